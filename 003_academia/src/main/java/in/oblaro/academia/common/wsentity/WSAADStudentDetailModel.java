/*
 * Lombok generates a getter and setter for each field; the Boolean isAutomaticExchange gets
 * getIsAutomaticExchange, not an is-prefixed getter, because Lombok keeps that prefix for
 * primitive boolean.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAADStudentDetailModel {

	/**
	 * Status is held as text here, while WSAADStudentDetails holds it as a Byte, so any copy
	 * between the two has to convert.
	 */
	private String admissionIDStatus;
	private String studentIdStatus;
	private Boolean isAutomaticExchange;
	private String academicTerm;
	private String admissionInactiveReason;
	private String batch;
	private String campus;
	private String companyName;
	private String enrollmentStatus;
	private String firstName;
	private String inStudentIdGIHE;
	private String inStudentIDLRCM;
	private String inStudentIDLRM;
	private String lastName;
	private String nickName;
	private String programBatchPeriod;
	private String studentEmail;
	private String studentGroup;
	private String studentId;
	private String program;
	private String nationalId;
	private String programCode;
	private String programIdentifier;
	private String academyLocation;
	private String addedStatus;
	private String classNumber;
}
