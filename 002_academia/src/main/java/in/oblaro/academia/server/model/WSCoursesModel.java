/*
 * A course's code and name with its studentCourseEnrollmentId and programBatchStudentId.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCoursesModel {

	private String courseCode;
	private String courseName;
	private Long studentCourseEnrollmentId;
	private Long programBatchStudentId;
}
