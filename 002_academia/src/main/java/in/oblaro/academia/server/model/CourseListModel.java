/*
 * Gives display text for a course's code, name, variant, program, batch and period, with its id
 * and a meeting join link.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseListModel {

	private String courseCode;
	private String courseName;
	private String courseVariant;
	private String program;
	private String batch;
	private String period;
	private Long courseId;
	private String meetingJoinUrl;
}
