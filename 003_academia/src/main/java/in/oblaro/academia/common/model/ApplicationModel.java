/*
 * Holds an application and its applicant's contact details, with accessors from Lombok. The mobile
 * number is kept twice: as text in mobileNumber and as a Long in mobileNumberValue.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationModel {

	private String applicationCode;
	private String applicationStatus;
	private String firstName;
	private Long id;
	private String middleName;
	private String lastName;
	private Long personId;
	private String code;
	private String emailId;
	private String mobileNumber;
	private String mobileCountryCode;
	private String phoneNo;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String phoneAreaCodeInt;
	private Long mobileNumberValue;
}
