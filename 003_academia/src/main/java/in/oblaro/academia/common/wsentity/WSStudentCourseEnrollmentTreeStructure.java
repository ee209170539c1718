/*
 * One node pairing a course group with a specialization, each given by id and name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentCourseEnrollmentTreeStructure {

	private Long courseGroupId;
	private String courseGroupName;
	private Long specializationId;
	private String specializationName;
}
