/*
 * Student details captured when the student registers an enquiry, with the salutation as a raw id;
 * Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquiryRegByStudentDtl {

	private Long salutationId;
	private Long studentId;
	private String printName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String emailId;
	private String mobileCountryCode;
	private String phoneNo;
}
