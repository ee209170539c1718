/*
 * Identity lookup result held entirely as strings, dates and age included, with a result code and
 * message.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIdentityInfo {

	private String traceID;
	private String firstNames;
	private String surname;
	private String gender;
	private String dateOfBirth;
	private String age;
	private String deathDate;
	private String citizenship;
	private String dateOfIssue;
	private String resultCode;
	private String message;
}
