/*
 * Holds the data for revising one admission's grade in a course variant and plan. It bundles the
 * grade list and plan rank entities with effective marks and the revised grade and grade point.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.Grade;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamRevisedGrade {

	private List<Grade> gradeList;
	private EvaluationPlanRank planRank;
	private Long admissionId;
	private Long courseVariantId;
	private Double effectiveMarks;
	private String gradeType;
	private Long id;
	private Long periodId;
	private String remark;
	private String revisedGrade;
	private Double revisedGradePoint;
	private String ruleApplicable;
	private Double subTypeEffectiveMarks;
	private Double subTypeSessionalEffectiveMarks;
	private Long courseId;
	/**
	 * Ids held in one String, beside the single Long courseVariantId above. Its format is whatever
	 * the caller sets.
	 */
	private String courseVariantIds;
	private Long evaluationPlanId;
}
