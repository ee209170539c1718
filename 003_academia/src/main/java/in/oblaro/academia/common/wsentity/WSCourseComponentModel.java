/*
 * Pairs a component type with a course's id, code and name, and Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseComponentModel {

	private String componentType;
	private String courseCode;
	private Long courseId;
	private String courseName;
}
