/*
 * Describes one student's enrollment in a payment plan, mixing plain ids and names with name-value
 * references for the student, admission, seat and period configurations and the unenrolling user.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPaymentPlanEnrollment extends WSBaseEntity {

	private Long studentsEnrolled;
	private Date effectiveIntrestDate;
	private Long enrolledBy;
	private EnrollmentStatus enrollmentStatus;
	private Long paymentPlanId;
	/**
	 * Text id held beside the numeric studentPaymentPlanEnrollId below; the two are separate
	 * fields and nothing here keeps them in step.
	 */
	private String studentPaymentPlanEnrollmentId;
	private String paymentPlanName;
	private Long noOfInstallments;
	private Long studentPaymentPlanEnrollId;
	private String studentCode;
	private String aadmissionId;
	private String studentName;
	private Date enrollmentDate;
	private WSNameValue student;
	private WSNameValue admission;
	private WSNameValue progBatchSeatConfig;
	private WSNameValue progBatchPeriodConfig;
	private WSNameValue unenrolledBy;
}
