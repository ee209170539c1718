/*
 * One course entry in a program and batch listing: program code and name, batch name, course id
 * and an optional flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramCourseList {

	private String programCode;
	private String programName;
	private String batchName;
	private Boolean whetherOptional;
	private Long courseId;
}
