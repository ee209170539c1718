/*
 * Holds one examiner nomination: the examiner, examiner type, person and exam type as WSNameValue
 * references, plus a description and contact details. Lombok generates the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNominateExaminers extends WSBaseEntity {

	private WSNameValue examinerName;
	private WSNameValue examinerType;
	private WSNameValue person;
	private WSNameValue examType;
	private String description;
	private String mobileNumber;
	private String mobileCountryCode;
	private String emailId;
}
