package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPaymentPlanEnrollment {

	private Long studentsEnrolled;
	private Date effectiveIntrestDate;
	private Long enrolledBy;
	private EnrollmentStatus enrollmentStatus;
	private String paymentPlanId;
	private String studentPaymentPlanEnrollmentId;
}
