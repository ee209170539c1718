/*
 * Course-wise dashboard row for one student, holding marks, rank, grade and credit data with
 * Lombok accessors. A course can point to a parent through parentCourseId, parentCourseName,
 * parentCourseCode and parentCourseEffectiveMarks, and nothing here links the two rows.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationDashboardCourseWiseDetails {

	private Long id;
	private Long courseId;
	private String courseName;
	private Long sectionId;
	private String sectionName;
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private Long evaluationPlanId;
	private String evaluationPlanName;
	private Double obtainedMarks;
	private Integer courseRank;
	private Double gradePoint;
	private String grade;
	private String status;
	private String courseCode;
	private String courseVariantCode;
	private String subjectType;
	/**
	 * Credits are Float, unlike the Double marks and grade point.
	 */
	private Float childCredits;
	private Float courseCredits;
	private String courseMarksGrades;
	private String courseGradeType;
	private Boolean isPromotionalPeriod;
	private Boolean whetherOptional;
	private Long courseGroupId;
	private Long periodId;
	private Long parentCourseId;
	private Double parentCourseEffectiveMarks;
	private Long levelId;
	/**
	 * Cut-off and max mark are Strings, while obtainedMarks is a Double.
	 */
	private String courseCutOff;
	private String courseMaxMark;
	private String studentCode;
	private String batchName;
	private String programName;
	private String levelValue;
	private String parentCourseName;
	private String parentCourseCode;
}
