package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RevaluationType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationStudentRevaluationModel {

	private Boolean restrictPaymentForMultipleCostCenters;
	private Long admissionId;
	private Long courseVariantId;
	private Long documentId;
	private Long eventId;
	private Long examRevalRuleMappingId;
	private Long examinationResultId;
	private Long periodId;
	private String previousGrade;
	private Double previousGradePoint;
	private Double previousMarks;
	private String previousResultStatus;
	private RevaluationType revalType;
	private String revaluationTypeEnum;
	private String revaluationFor;
}
