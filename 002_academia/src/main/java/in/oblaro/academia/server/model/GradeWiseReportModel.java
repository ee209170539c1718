package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GradeWiseReportModel {

	private Boolean studentStatus;
	private List<GradeWiseReportModel> gradeWiseReportModel;
	private Long id;
	private String courseGradeType;
	private Long courseId;
	private Long periodId;
	private Boolean whetherSpecialGrade;
	private String grade;
	private Double gradePoint;
	private String gradeRangeFromTo;
	private Long noOfStudent;
}
