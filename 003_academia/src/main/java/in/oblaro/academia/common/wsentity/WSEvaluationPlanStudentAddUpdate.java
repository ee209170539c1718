/*
 * Student add or update payload on WSBaseEntity; plannedDate and plannedTime are separate
 * java.util.Date fields with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanStudentAddUpdate extends WSBaseEntity {

	private WSNameValue admission;
	private WSNameValue evaluationSequenceDetail;
	private String groupNumber;
	private Date plannedDate;
	private Date plannedTime;
}
