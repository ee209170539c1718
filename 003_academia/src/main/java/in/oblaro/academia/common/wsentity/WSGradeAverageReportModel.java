/*
 * One row of a grade average report, holding student, course, section, evaluation plan and
 * sequence names, a student count and an average mark.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGradeAverageReportModel {

	private Boolean studentStatus;
	private Long id;
	private Long courseId;
	private String evaluationPlanLevelOneName;
	private String evaluationPlanLevelTwoName;
	private String evaluationPlanName;
	private String evaluationSequenceName;
	private Long noOfStudent;
	private String sectionName;
	private String assessmentLevelName;
	private String studentName;
	private String studentCode;
	private String firstName;
	private String lastName;
	private String middleName;
	private String courseCode;
	private String courseName;
	private Long evaluationPlanId;
	private Long periodId;
	/**
	 * Stored as given; the class computes no average from its other fields.
	 */
	private Double averageMarks;
}
