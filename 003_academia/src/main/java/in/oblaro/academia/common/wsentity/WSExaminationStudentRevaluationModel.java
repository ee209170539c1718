/*
 * Revaluation request for one admission and result, carrying previous marks, grade, grade point
 * and status. documentId is a String here. revalType and revaluationTypeEnum share the
 * RevaluationType enum and are set independently.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationStudentRevaluationModel {

	private Boolean restrictPaymentForMultipleCostCenters;
	private Long admissionId;
	private Long courseVariantId;
	private String documentId;
	private Long eventId;
	private Long examRevalRuleMappingId;
	private Long examinationResultId;
	private Long periodId;
	private String previousGrade;
	private Double previousGradePoint;
	private Double previousMarks;
	private String previousResultStatus;
	private RevaluationType revalType;
	private RevaluationType revaluationTypeEnum;
	private RepetitionTypeEnum revaluationFor;
}
