/*
 * Links an admission to a course group and its parent, with matching rule ids, course and variant
 * ids, marks and an enrollment id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseGroupEnrollmentModel {

	private Long admissionId;
	private Long courseGroupId;
	private Long parentCourseGroupId;
	private Long droolId;
	private Long parentDroolId;
	private Long courseVariantId;
	private Long courseId;
	private Long parenCourseId;
	/**
	 * Marks are held as text, not as a number.
	 */
	private String marksObtained;
	private Long studentCourseEnrollmentId;
}
