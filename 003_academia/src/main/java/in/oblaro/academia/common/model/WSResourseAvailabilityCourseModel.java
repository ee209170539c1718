/*
 * Describes a course variant with its location, program, batch, period and section assignment type
 * as text, plus an id; Lombok generates the accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourseAvailabilityCourseModel {

	private String academyLocationName;
	private String assignSectionType;
	private String batchName;
	private String courseCode;
	private String courseName;
	private String courseVariantName;
	private Long id;
	private String periodName;
	private String programName;
}
