/*
 * Holds a course's link to a period with optional and repeatable flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramCourseLoaderModel {

	private Long courseId;
	private Long periodId;
	private Boolean whetherOptional;
	private Boolean whetherRepeatable;
	private Long id;
}
