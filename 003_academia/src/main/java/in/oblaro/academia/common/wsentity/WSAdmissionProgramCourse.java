/*
 * Lombok-accessed link of a course id and name to an application and a period.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionProgramCourse extends WSBaseEntity {

	private Long courseId;
	private Long applicationId;
	private String period;
	private String courseName;
}
