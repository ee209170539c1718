/*
 * Lombok bean on WSBaseEntity describing one transfer-credit request: applicant, program, batch
 * and period-config ids and names, course details, the equivalence course, grades, remarks,
 * exemption type, and the approval status, date and approver.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditExemptionType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantTransferCreditRequest extends WSBaseEntity {

	private String gradeType;
	private Long applicantId;
	private String applicantRemark;
	private Long batchId;
	private Date completionDate;
	private String courseGradeType;
	private Long courseId;
	private String courseType;
	/**
	 * docId is numeric while documentId is a String; both are kept side by side.
	 */
	private Long docId;
	private String documentId;
	private String equivalenceCourseCode;
	/**
	 * Credit is a String here, unlike courseCredits (Float) and programExemptedCreditLimit
	 * (Double), so comparing them needs parsing first.
	 */
	private String equivalenceCourseCredit;
	private String equivalenceCourseName;
	private String facultyRemark;
	private Double gradePoint;
	private String institueName;
	private String obtainedMarkGrade;
	private Long progBatchPeriodConfigId;
	private Long programId;
	private Date lastUpdate;
	private String programCode;
	private String programName;
	private String batchName;
	private String programPeriodName;
	private String courseName;
	private String courseCode;
	private Float courseCredits;
	private ApplicantTransferCreditStatus applicantTransferCreditStatus;
	private Date approveRejectDate;
	private Long approveById;
	private Double programExemptedCreditLimit;
	private String approverBy;
	private ApplicantTransferCreditExemptionType exemptionType;
	private String markType;
}
