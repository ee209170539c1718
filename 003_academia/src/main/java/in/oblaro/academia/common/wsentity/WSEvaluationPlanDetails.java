/*
 * Summary of one evaluation plan: its number, type and status, its academy location ids, and Long
 * totals of locations, courses, events and other parts. Accessors come from Lombok, and the totals
 * stay null until filled.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanDetails extends WSBaseEntity {

	private String evaluationPlanNumber;
	private String evaluationPlanStatus;
	private Long evaluationPlanId;
	private List<Long> academyLocationIds;
	private Long totalAcademyLocation;
	private Long totalCourse;
	private Long totalCourseVariant;
	private Long totalEvaluationType;
	private Long totalEvaluationSubType;
	private Long totalEvaluationMethod;
	private Long totalEvent;
	private Long totalProgram;
	private Long totalSection;
	private String evaluationPlanType;
}
