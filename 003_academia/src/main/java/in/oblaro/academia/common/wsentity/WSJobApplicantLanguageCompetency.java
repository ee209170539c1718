/*
 * Holds a language name with numeric speak, write and read values.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSJobApplicantLanguageCompetency {

	private Long speak;
	private Long write;
	private Long read;
	private String language;
}
