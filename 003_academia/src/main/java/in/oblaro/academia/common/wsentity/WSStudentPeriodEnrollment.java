/*
 * Identifies one student's enrollment in a period through four numeric ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPeriodEnrollment {

	private Long admissionId;
	private Long pbsId;
	private Long periodId;
	private Long studentId;
}
