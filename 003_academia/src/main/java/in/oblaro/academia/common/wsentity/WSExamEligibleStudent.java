/*
 * Row for a student checked for exam eligibility, mixing admission, section, period, course and
 * result data with attendance figures. It has Lombok accessors and no base class, so id and
 * studentId are its own fields. A percentage range sits in fromPercentage and toPercentage as
 * Integers, while attendancePercentage is a Float.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamEligibleStudent {

	private Boolean whetherExamCompleted;
	private Long admissionId;
	private Long sectionId;
	private String sectionName;
	private String admissionCode;
	private String studentName;
	private Long periodId;
	private String periodName;
	private String batchName;
	private String programName;
	private String studentCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private String eventStatus;
	private Float attendancePercentage;
	private String status;
	private String evaluationPlanType;
	private Long evaluationSequenceDetailId;
	private Long courseVariantId;
	private String courseVariantName;
	private String eventName;
	private Long id;
	private Long examinationResultId;
	private Boolean activeStatus;
	private Date attendanceTillDate;
	private Long courseId;
	private String courseName;
	private String examResultStatus;
	private String finalGrade;
	private Double finalMarks;
	private Integer fromPercentage;
	/**
	 * Boolean wrapper; Lombok names its accessors getPartOfEvaluationGroup and
	 * setPartOfEvaluationGroup.
	 */
	private Boolean partOfEvaluationGroup;
	/**
	 * Enum-typed status from StudentProgramExamStatus, kept apart from the String fields status,
	 * eventStatus and examResultStatus.
	 */
	private StudentProgramExamStatus studentProgramExamStatus;
	private Integer toPercentage;
	private String academicStanding;
	private Long examDetentionCriteriaId;
	private Boolean whetherEvalAnonymous;
	private String academyLocation;
	private String courseCode;
	private String course;
	private String nonDetentionRemark;
	private String reasonForNonDetention;
	private Long studentId;
}
