/*
 * Pairs a value string with a maximum count of programs allowed.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNameValueActiveProgramGroup {

	private Long maxProgramsAllowed;
	private String value;
}
