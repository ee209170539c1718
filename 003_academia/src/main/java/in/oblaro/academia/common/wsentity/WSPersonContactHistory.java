/*
 * Holds primary and alternate email and mobile details with country codes, linked through
 * name-value references to a person, an applicant person and a fee payer.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonContactHistory extends WSBaseEntity {

	private String emailId;
	private String mobileNumber;
	private String mobileCountryCode;
	private String alternateEmailId;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private WSNameValue person;
	private WSNameValue applicantPerson;
	private WSNameValue feePayer;
}
