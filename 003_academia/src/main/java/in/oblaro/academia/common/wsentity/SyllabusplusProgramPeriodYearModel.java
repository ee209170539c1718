/*
 * Links a program and a year to a course and an academy location, with codes and names for each
 * and a flag marking whether the course is optional.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SyllabusplusProgramPeriodYearModel {

	private String academyCode;
	private Long academyLocationId;
	private String academyName;
	private String courseCode;
	private Long courseId;
	private String programCode;
	private Long programId;
	private String programName;
	private String programShortName;
	private Boolean whetherOptional;
	private Long yearId;
	private String yearName;
}
