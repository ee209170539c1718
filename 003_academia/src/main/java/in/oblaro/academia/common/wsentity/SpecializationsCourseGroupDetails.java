/*
 * Lombok generates accessors, equals, hashCode, toString, both constructors and a builder for a
 * specialization code and name with its list of course details.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SpecializationsCourseGroupDetails{

	private String specializationCode;
	private String specializationName;
	private List<CourseGroupCoursesDetail> coursesDetails;
	
}
