/*
 * Holds student, contact, program, batch, location and seat type values matched when checking for
 * a duplicate enquiry.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckDuplicateEnquiryModel {

	private Long programBatchSeatTypeId;
	private Long academyLocationId;
	private Long batchId;
	private String dateOfBirth;
	private String emailId;
	private String mobileCountryCode;
	private String mobileNo;
	private Long programId;
	private String studentFirstName;
	private String studentLastName;
	private String studentMiddleName;
}
