/*
 * Typed form of the same twenty-six fields that WSAADStudentDetailModel holds: there every value
 * but isAutomaticExchange is a String, while here admissionIDStatus is a Byte, studentIdStatus a
 * Boolean and admissionInactiveReason an AdmissionInactiveReason enum.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAADStudentDetails {

	private String academicTerm;
	private String academyLocation;
	private String addedStatus;
	/**
	 * Byte holds only -128 to 127, so a status outside that range cannot be stored here.
	 */
	private Byte admissionIDStatus;
	private AdmissionInactiveReason admissionInactiveReason;
	private String batch;
	private String campus;
	private String classNumber;
	private String companyName;
	private String enrollmentStatus;
	private String firstName;
	private String inStudentIDLRCM;
	private String inStudentIDLRM;
	private String inStudentIdGIHE;
	private Boolean isAutomaticExchange;
	private String lastName;
	private String nationalId;
	private String nickName;
	private String program;
	private String programBatchPeriod;
	private String programCode;
	private String programIdentifier;
	private String studentEmail;
	private String studentGroup;
	private String studentId;
	private Boolean studentIdStatus;
}
