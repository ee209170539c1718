package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseCreditGradeModel {

	private String courseMarksGrades;
	private String faculty;
	private Long programBatchCourseParamId;
}
