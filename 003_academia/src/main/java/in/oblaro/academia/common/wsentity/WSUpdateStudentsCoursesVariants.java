package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Change in Course Offering Variant for students
 */
@Getter
@Setter
public class WSUpdateStudentsCoursesVariants {

	/**
	 * List of StudentCourseVariant
	 */
	private List<WSStudentCourseVariantModel> studentCourseVariantsList;
}
