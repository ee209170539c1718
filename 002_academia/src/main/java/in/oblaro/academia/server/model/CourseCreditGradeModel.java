/*
 * Holder for one course's credit and grading setup in a program, batch and period.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseCreditGradeModel {

	private String courseMarksGrades;
	private String faculty;
	private Long programBatchCourseParamId;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseName;
	private String courseCode;
	private String courseVariantDescription;
	private Float courseCredit;
	private String courseGradeType;
	/**
	 * The cut-off and maximum mark are Strings, while courseCredit and weightGPA are numeric.
	 */
	private String courseCutOff;
	private String courseMaxMark;
	private Integer courseSequence;
	private Double weightGPA;
}
