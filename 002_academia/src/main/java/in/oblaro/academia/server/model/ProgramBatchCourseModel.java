/*
 * Holds one course's placement in a program batch and period, with Lombok getters and setters:
 * course identity, group, enrollment criteria and several flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchCourseModel {

	private Long courseId;
	private Boolean courseRepeatable;
	private Long id;
	/**
	 * For Boolean wrappers such as this one, Lombok generates getIsOfferedYearly. The
	 * whether-prefixed flags get getWhether... accessors.
	 */
	private Boolean isOfferedYearly;
	private Long periodId;
	private String periodName;
	private Long periodYearId;
	private Long progCoursePeriodId;
	private Long batchId;
	private Boolean whetherOptional;
	private String courseCode;
	private String courseName;
	private String enrollmentCriteria;
	private String courseGroupName;
	private Long courseGroupId;
	private Boolean whetherMajor;
	private Boolean whetherLMSCourse;
}
