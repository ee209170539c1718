/*
 * Carries a person's code, name parts, salutation, email, mobile numbers with country codes and a
 * photo URL, all as text, next to the inherited id; every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBasicDetailsModel extends WSBaseEntity {

	private String userCode;
	private String printName;
	private String firstName;
	private String lastName;
	private String middleName;
	private String salutation;
	private String shortName;
	private String emailId;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternetMobileCountryCode;
	private String alternateMobileNo;
	private String photoUrl;
}
