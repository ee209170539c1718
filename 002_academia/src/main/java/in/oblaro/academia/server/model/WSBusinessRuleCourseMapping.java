/*
 * Maps a business rule to a course and course variant within a term, location, department,
 * sub-department and faculty. It also holds a value String and display names for the course,
 * variant and faculty.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBusinessRuleCourseMapping {

	private Long academicTermId;
	private Long academyLocationId;
	private Long businessRuleId;
	private Long courseId;
	private Long courseVariantId;
	private Long departmentId;
	private Long facultyId;
	private Long subDepartmentId;
	private String value;
	private String courseCode;
	private Long id;
	private String courseName;
	private String courseVariantName;
	private String facultyName;
}
