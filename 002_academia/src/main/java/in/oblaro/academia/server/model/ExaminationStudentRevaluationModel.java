/*
 * Holds a student's revaluation application and the rule behind it. That covers application and
 * approval dates, fees and currency, bill and document references, and limits on how many
 * revaluations may be applied for. It also holds the course, event, marks and grade concerned.
 * Lombok generates the accessors; there is no logic, so all fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExaminationStudentRevaluationModel {

	private String currencyCode;
	private Date startDate;
	private Date endDate;
	private Date appliedDate;
	private Double feeAmount;
	/**
	 * Two fields use the RevaluationType enum, this one and revalType below. They are set
	 * independently and nothing keeps them equal.
	 */
	private RevaluationType revaluationTypeEnum;
	private String billNo;
	private Long examRevaluationId;
	/**
	 * Counts such as this one, count, maxCourseEventToApply and maxRevaluationToApply are only
	 * stored; no limit is enforced here.
	 */
	private Integer maxMasterCount;
	private String documentId;
	private Long studentRevalId;
	private String approvalStatus;
	private String revaluationStatus;
	private Double obtainedMarks;
	private String finalGrade;
	private String resultStatus;
	private String remark;
	private String facultyName;
	private Date approvalEndDate;
	/**
	 * A String beside the Double feeAmount above. It is not converted into, or checked against,
	 * that amount.
	 */
	private String newFeeAmount;
	private Boolean whetherRevalFeeApplicable;
	private Integer count;
	private Long admissionId;
	private Long courseVariantId;
	private Long eventId;
	private Long examRevalRuleMappingId;
	private Long feePlanRuleStageId;
	private Long id;
	private Integer maxCourseEventToApply;
	private Long periodId;
	private RepetitionTypeEnum revaluationFor;
	private String documentPath;
	private String documentName;
	private Long examRevalRuleId;
	private Integer maxRevaluationToApply;
	private RevaluationType revalType;
	private Long costCenterId;
	private String costCenterName;
	private Long currencyId;
	private String currencyName;
	private String courseCode;
	private String courseName;
	private Long courseId;
	private String courseVariant;
	private String event;
	private Double maxMarks;
	private String maxGrade;
	private String marksOrGrade;
	private Double gradePoints;
	private String studentCode;
	private String studentName;
	private Long studentId;
	private String firstName;
	private String lastName;
	private String mobileCountryCode;
	private String mobileNumber;
	private String emailId;
	private String programName;
	private String batchName;
	private Long batchId;
	private String periodName;
	private Long examinationResultId;
}
