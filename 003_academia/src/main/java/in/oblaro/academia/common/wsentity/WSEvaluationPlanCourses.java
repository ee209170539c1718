/*
 * One course within an evaluation plan, given by raw ids and codes, with its marking type and a
 * primary-course flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanCourses extends WSBaseEntity {

	private Long courseId;
	private String courseCode;
	private String courseName;
	private Long evaluationPlanId;
	private String evaluationPlanNumber;
	private String markingType;
	private Boolean isPrimaryCourse;
}
