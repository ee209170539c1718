/*
 * One row of a grade-wise report covering course, program, batch, period, grade and student
 * details, with Lombok accessors and no logic.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGradeWiseReportModel {

	private Boolean studentStatus;
	private Long id;
	private String courseGradeType;
	private Long courseId;
	private Long periodId;
	private Boolean whetherSpecialGrade;
	private String grade;
	private Double gradePoint;
	/**
	 * The range is kept as one String, not as two numbers.
	 */
	private String gradeRangeFromTo;
	private Long noOfStudent;
	private String programName;
	private Long programId;
	private String batchName;
	private Long batchId;
	private String periodName;
	private String courseCode;
	private String courseName;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long academyLocationId;
	private String status;
	private Long admissionId;
	private Long programCategoryId;
	private String sectionCode;
	private Double marksObtained;
	private Integer courseRank;
	private String enrollmentNo;
	private String studentName;
	private String studentCode;
	/**
	 * Holds nested rows of this same type, so rows can form a tree of any depth; it stays null
	 * unless a caller sets it.
	 */
	private List<WSGradeWiseReportModel> gradeWiseReportModel;
}
