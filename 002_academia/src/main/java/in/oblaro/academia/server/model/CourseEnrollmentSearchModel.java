/*
 * Describes one course offering for enrollment search: batch, program, period, section, course and
 * variant identity, credits, capacity and enrollment bounds, and two flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseEnrollmentSearchModel {

	private Long batchId;
	private String batchName;
	private String courseCode;
	private Float courseCredits;
	private Long courseId;
	private String courseName;
	/**
	 * A Boolean wrapper, so it has three states: true, false, or null when never set.
	 */
	private Boolean courseType;
	private String courseVariantCode;
	private Long courseVariantId;
	/**
	 * These four bounds are Integer wrappers; comparing one with an int unboxes it and throws
	 * NullPointerException when the field is null.
	 */
	private Integer maxCapacity;
	private Integer maxEnrollment;
	private Integer minCapacity;
	private Integer minEnrollment;
	private Long paramId;
	private Long periodId;
	private String periodName;
	private Long programId;
	private String programName;
	private String sectionCode;
	private Long sectionId;
	private String sectionType;
	private Boolean whetherRegularCourse;
}
