/*
 * Flattens one student's place in a class distribution: academic location, term, campus, program,
 * course and variant codes, student details, and the matching numeric ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSClassDistributionModel {

	private String academicLocation;
	private String academicTerm;
	private String campus;
	private String courseCode;
	private String courseVariantCode;
	private String firstName;
	private String genderCode;
	private Boolean isOptional;
	private String lastName;
	private String nationalityCode;
	private String programCode;
	private Integer programPeriodSequence;
	private String studentEmail;
	/**
	 * studentId is text here, unlike the Long ids below it.
	 */
	private String studentId;
	private Long academyLocationId;
	private Long courseVariantId;
	private Long locationId;
	private Long programId;
	private Long userId;
}
