/*
 * Carries a course's code and name over the base entity fields, and Lombok generates each getter
 * and setter.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseAngularPortal extends WSBaseEntity {

	private String courseCode;
	private String courseName;
}
