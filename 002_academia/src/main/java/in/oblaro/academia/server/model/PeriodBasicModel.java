/*
 * Holds one course row inside a program period for a student, with Lombok getters and setters. It
 * covers course code, name, credit and status, pass or fail flags, the term, group, period and
 * program ids, and the student and user identities.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodBasicModel {

	private Long courseId;
	private String courseCode;
	private String coursePrintName;
	private Float courseCredit;
	private String courseStatus;
	/**
	 * whetherFailed and whetherPassed are separate Boolean wrappers, each of which may be null.
	 * Lombok names their getters getWhetherFailed and getWhetherPassed, not is-prefixed.
	 */
	private Boolean whetherFailed;
	private Long academicTermId;
	private Long courseGroupId;
	private Boolean hasChildCourses;
	private Long periodId;
	private Long programId;
	private Integer programPeriodSeq;
	private Long relatedCourse;
	private Boolean whetherPassed;
	private String courseMarksObtained;
	private String programName;
	private String batchName;
	private String periodName;
	/**
	 * studentId is a String here, unlike the Long ids in the other fields.
	 */
	private String studentId;
	private String studentName;
	private Long userId;
	private String suNumber;
}
