/*
 * Flat exam report row with Lombok accessors covering student, course, plan and marks data. Many
 * values appear twice with different types or names, such as gradePoint as a String and
 * gradePoints as a Double, or evaluationMethodName and evalMethodName, and each is set on its own.
 * roundingMode and roundingCount are held as a RoundingModeEnum and an Integer and are not applied
 * to any mark here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamReport {

	private Long admissionId;
	private String admissionCode;
	private String courseName;
	private String courseVariantName;
	private String evaluationTypeName;
	/**
	 * Text rather than numeric, so these need parsing before any arithmetic; finalMarks and
	 * marksObtained are the Double forms.
	 */
	private String outOfMarks;
	private String obtainedMarks;
	private String gradeObtainedFrom;
	private String grade;
	private String evaluationPlanName;
	private String effectiveMarks;
	private Integer courseRank;
	private Integer sectionRank;
	private String gradePoint;
	private String examResultStatus;
	private String studentName;
	private String studentCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private String programName;
	private String batchName;
	private String sectionName;
	private String attendanceStatus;
	private String evaluationMethodName;
	private String evaluationSubTypeName;
	private String marksOrGrade;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	private String revisedGrade;
	private String academyLocationName;
	private String courseMaxMarksOrGrade;
	private String evalMethodName;
	private String evalSubTypeName;
	private String evalTypeName;
	private String evaluationEventName;
	private Double eventMaxMarks;
	private String examEventName;
	private String finalGrade;
	private Double finalMarks;
	private Double graceMarks;
	private Double gradePoints;
	private Double marksObtained;
	private String methodMaxMarksOrGrade;
	private String newMaxGrade;
	private Double newMaxMarks;
	private Double penultyMarks;
	/**
	 * periodId is a String here, unlike the Long admissionId, batchId and evaluationPlanId in this
	 * class.
	 */
	private String periodId;
	private String periodName;
	private Double planEffectiveMarks;
	private String planMaxMarksOrGrade;
	private Integer roundingCount;
	private RoundingModeEnum roundingMode;
	private String subTypeMaxMarksOrGrade;
	private String typeMaxMarksOrGrade;
	private Boolean whetherDynamicScheme;
	private Boolean whetherExamAttended;
	private String penultyMarksGiven;
	private String graceMarksGiven;
	private Long batchId;
	private String courseCode;
	private Long evaluationPlanId;
	private String courseMarksGrades;
}
