/*
 * Describes one course variant section under an evaluation plan, with program, batch, period and
 * location names, a parameter id, an exam completion flag and a section count.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationTypeCourseModel {

	private Long courseVariantId;
	private Long periodId;
	private String programCode;
	private Long sectionId;
	private String courseName;
	private String courseCode;
	private String courseVariantName;
	private String sectionName;
	private String periodName;
	private String batchName;
	private String programName;
	private String academyLocationName;
	private Long programBatchCourseParamId;
	private Long id;
	private Long evaluationPlanId;
	/**
	 * A Boolean wrapper that can be true, false or null.
	 */
	private Boolean whetherExamCompleted;
	/**
	 * A Long count, null until set.
	 */
	private Long sectionCount;
}
