package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAADStudentDetails {

	private String academicTerm;
	private WSNameValue academyLocation;
	private String addedStatus;
	private String admissionIDStatus;
	private String admissionInactiveReason;
	private WSNameValue batch;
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
	private WSNameValue program;
	private String programBatchPeriod;
	private String programCode;
	private String programIdentifier;
	private String studentEmail;
	private String studentGroup;
	private Long studentId;
	private String studentIdStatus;
}
