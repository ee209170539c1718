/*
 * Summarizes an application by code, status text and first name, plus a Boolean duplicate flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationModel extends WSBaseEntity {

	private Boolean isDuplicateApplication;
	private String applicationCode;
	private String applicationStatus;
	private String firstName;
}
