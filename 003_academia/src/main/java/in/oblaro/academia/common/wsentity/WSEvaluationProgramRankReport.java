/*
 * Rank report row combining student, program, batch, course and grade data, extending WSBaseEntity
 * with Lombok accessors. Marks mix text and numbers: outOfMarks and obtainedMarks are Strings
 * while obtainedMark and marksObtainedFrom are Doubles, so the text forms need parsing before any
 * arithmetic.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationProgramRankReport extends WSBaseEntity {

	private Long totalStudent;
	private Long programId;
	private Long batchId;
	private Long programBatchPeriodId;
	private Long admissionId;
	private String studentName;
	private String programName;
	private String batchName;
	private String grade;
	private Double gradePoint;
	/**
	 * Wrapper Integer, so null is a legal unset rank; rank, courseRank, programRank and
	 * sectionRank are each set independently.
	 */
	private Integer rank;
	private String status;
	private String admissionCode;
	private Long courseId;
	private String courseName;
	private String evaluationPlanType;
	private Long evalGroupId;
	private Long evalPlanId;
	private Long evalSequenceDetailId;
	private String name;
	private String nameForOtherPlan;
	private Integer courseRank;
	private String studentCode;
	private String outOfMarks;
	private String penultyMarksGiven;
	private String graceMarksGiven;
	private String obtainedMarks;
	private String examResultStatus;
	private Double sgpa;
	private Double cgpa;
	private Double creditGradePointSum;
	private Double obtainedGradePointSum;
	/**
	 * Credit sums use Float while the grade-point sums above use Double.
	 */
	private Float obtainedCreditSum;
	private String sectionName;
	private Double marksObtainedFrom;
	private Double obtainedMark;
	private Integer programRank;
	private Integer sectionRank;
	private String programMarkGrade;
	private Double planLevelAverage;
	private String firstName;
	private String middleName;
	private String lastName;
	private Double percentage;
	private Boolean userStatus;
	private String activeInactiveStatus;
	private Long studentId;
	private String gradeObtainedFrom;
	private Float creditSum;
}
