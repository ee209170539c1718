package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExaminationResultReportGridModel {

	private String germanGradeScale;
	private String gradeObtained;
}
