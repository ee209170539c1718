/*
 * Holds a parent user's first, middle and last names, person and user ids, user code, email, birth
 * date, and mobile number with its country code.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSParentDetail {

	private String firstName;
	private String middleName;
	private String lastName;
	private Long personId;
	private String userCode;
	private String emailId;
	private Date dateOfBirth;
	private String mobileCountryCode;
	private String mobileNumber;
	private Long userId;
}
