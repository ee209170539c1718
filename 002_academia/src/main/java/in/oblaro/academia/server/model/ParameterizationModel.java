/*
 * Data holder with Lombok accessors and no logic.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParameterizationModel {

	private Long approverId;
	private Long batchId;
	private Boolean canStudentWithdraw;
	private Date ceasingLastDate;
	private Float courseCredits;
	/**
	 * courseCutOff, courseMaxMark and courseMarksGrades are Strings, not numbers, so any numeric
	 * use needs parsing elsewhere.
	 */
	private String courseCutOff;
	private Integer courseEvaluationTotal;
	private String courseGradeType;
	private Long courseId;
	private String courseMarksGrades;
	private String courseMaxMark;
	private Long courseVariantId;
	private String enrollmentCriteria;
	private Boolean isEnrollmentBasedOnCourseCategory;
	/**
	 * No code here checks that minSectionEnrollment is at most maxSectionEnrollment; both are
	 * nullable Integers.
	 */
	private Integer maxSectionEnrollment;
	private Integer minSectionEnrollment;
	private Long periodId;
	private Long sectionId;
	private Boolean whetherCourseRepeatable;
	private Boolean whetherOptional;
	private Boolean whetherPrimary;
	private Boolean whetherRegularCourse;
	private Boolean whetherStudentSelectionOption;
}
