/*
 * Data holder with Lombok accessors; courseRankConsidered is a String and sectionAtComponentLevel
 * is a nullable Boolean.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParentCourseModel {

	private String courseCode;
	private String courseMarksGrades;
	private String courseName;
	private String courseRankConsidered;
	private Long id;
	private Boolean sectionAtComponentLevel;
	private Long userId;
}
