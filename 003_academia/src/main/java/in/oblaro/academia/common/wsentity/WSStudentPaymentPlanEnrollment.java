package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPaymentPlanEnrollment {

	private Long studentsEnrolled;
	private Date effectiveIntrestDate;
	private WSNameValue enrolledBy;
	private String enrollmentStatus;
	private String paymentPlanId;
	private Long studentPaymentPlanEnrollmentId;
}
