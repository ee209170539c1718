/*
 * Search criteria for finding an enquiry by intake year, program, location, delivery and
 * registration types, and student identity fields; Lombok accessors, and any criterion may be
 * null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquiryDetailCriteria {

	private Long intakeYearId;
	private Long programId;
	private Long academyLocationId;
	private WSNameValue modeOfDeliveryCSM;
	private WSNameValue registrationTypeCSM;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String nationalId;
	private String studentEmail;
	private String mobileCountryCode;
	private String mobileNumber;
	private Date studentDateOfBirth;
	private Long enquiryTypeId;
}
