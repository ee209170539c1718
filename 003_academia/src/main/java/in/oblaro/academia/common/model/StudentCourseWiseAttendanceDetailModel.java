package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseWiseAttendanceDetailModel {

	private Float attendancePercentage;
	private Long attendanceId;
	private String courseCode;
	private Long courseId;
	private String courseName;
}
