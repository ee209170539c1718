package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A course parameterized for a period, as StudentCourseEnrollmentDAO.findAllAvailableAndOptedCourse
 * projects it. Property names follow its WS counterpart WSTCCourseModel.
 */
@Getter
@Setter
public class TCCourseModel {

	private Long periodId;
	private String periodName;
	private Long batchId;
	private Long courseId;
	private String courseCode;
	private String courseName;
	private String courseType;
	private Boolean whetherOptional;
	private Long courseVariantId;
	private String courseGradeType;
	private String courseMarksGrades;
	private String courseMaxMark;
	private Float courseCredits;

}
