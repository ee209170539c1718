/*
 * One course's attendance percentage for a student, with the session start and end times, via
 * Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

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
	private Date sessionEndTime;
	private Date sessionStartTime;
}
