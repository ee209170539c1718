/*
 * Assigns a course to a course group, with Float credits, mandatory and major flags, and a text
 * cluster id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAssignedCoursesToCourseGroupsCRUD {

	private Long courseGroupId;
	private Long courseId;
	private Float courseCredits;
	private Boolean whetherMandatory;
	private String enrollmentCriteria;
	private String courseClusterId;
	private Boolean whetherMajor;
}
