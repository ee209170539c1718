/*
 * Carries a program's name and code with its list of course groups; Lombok generates the
 * accessors, equals/hashCode, a builder and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProgramCourseGroupsIntergrationModel implements Serializable {

	private String programName;
	private String programCode;
	/**
	 * Java serialization of this model also needs the list and every CourseGroupDetails element to
	 * be serializable.
	 */
	private List<CourseGroupDetails> courseGroupDetails;
}
