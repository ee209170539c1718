package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamResultDeletionModel {

	private Long admissionId;
	private Long periodId;
	private Long courseVariantId;
	private Long batchId;
	private Long courseId;
	private Long evaluationPlanId;
	private Long methodId;
	private Long sectionId;
	private Long subTypeId;
	private Long typeId;
}
