/*
 * Flattens one student row for bulk hostel allocation: admission, person and student ids, personal
 * and contact details, program and residence fields, the number of check-ins and the required
 * credits. It has no base class, so it has no inherited id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBulkHostelAllocationWithOutApplication {

	private Long admissionId;
	private Date birthDate;
	private String casteCategory;
	private String checkedInHostelCode;
	private String checkedInHostelName;
	private String city;
	private String emailId;
	private String externalReferenceNumber1;
	private String firstName;
	private String gender;
	private String lastName;
	private String mobileNumber;
	private Integer numberOfCheckIn;
	private Long personId;
	private String programCode;
	private String programEnrolled;
	private String residenceType;
	private String state;
	private String studentCode;
	private Long studentId;
	private String studentName;
	private Float requiredCredits;
}
