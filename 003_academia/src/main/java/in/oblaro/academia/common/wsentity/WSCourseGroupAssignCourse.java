/*
 * Course row for group assignment, holding the name, code, credits and a separate courseCodeName
 * string.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseGroupAssignCourse extends WSBaseEntity {

	private String courseName;
	private String courseCode;
	private Float courseCredits;
	private String courseCodeName;
}
