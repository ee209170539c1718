package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GradeAverageReportModel {

	private Boolean studentStatus;
	private Long id;
	private Long courseId;
	private String evaluationPlanLevelOneName;
	private String evaluationPlanLevelTwoName;
	private String evaluationPlanName;
	private String evaluationSequenceName;
	private Long noOfStudent;
	private String sectionName;
	private String assessmentLevelName;
}
