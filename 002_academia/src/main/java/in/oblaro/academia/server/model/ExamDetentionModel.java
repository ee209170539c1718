/*
 * Gathers one evaluation event's progress for a course section: counts of mark and remark entries,
 * total students, plan and level names and flags, course, section, period, program and batch
 * identity, and event status.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamDetentionModel {

	private String levelName;
	private String facultyName;
	/**
	 * Several faculty ids packed into one String; this class does not split or check them.
	 */
	private String facultyIds;
	/**
	 * markEntryDone, savedMarkEntries, markEntriesCount and the two remaining counts are separate
	 * Longs; none is computed from another in this class.
	 */
	private Long markEntryDone;
	private Long savedMarkEntries;
	private Long remarkEntryDone;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelOneId;
	private Long admissionId;
	private String classTeacherName;
	private Long courseId;
	private Long courseVariantId;
	private Long dynamicEventId;
	private Long evaluationPlanId;
	private Long eventId;
	private Long markEntriesCount;
	private String methodLevelName;
	/**
	 * Each level remark flag is a Boolean wrapper paired with a level name, and null is possible
	 * for each.
	 */
	private Boolean methodLevelRemark;
	private Long periodId;
	private Long sectionId;
	private String status;
	private String subTypeLevelName;
	private Boolean subTypeLevelRemark;
	/**
	 * An EvaluationLevelEnum constant.
	 */
	private EvaluationLevelEnum templateType;
	private Long totalStudents;
	private String typeLevelName;
	private Boolean typeLevelRemark;
	/**
	 * Text, while planLevelValue below is a Double; both are set separately.
	 */
	private String levelValue;
	private Long remainingMarkEntries;
	private Long remainingRemarkEntries;
	private Long id;
	private String value;
	private String eventName;
	private String courseCode;
	private String courseVariantName;
	private String courseName;
	private String sectionName;
	private String evaluationPlanName;
	private String evalPlanType;
	private String evalPlanStage;
	private String periodName;
	private String programName;
	/**
	 * Being a Boolean wrapper with an is prefix, it gets getIsLongDistanceProgram and
	 * setIsLongDistanceProgram.
	 */
	private Boolean isLongDistanceProgram;
	private Long programId;
	private String batchName;
	private Long batchId;
	private Long otherCategoryId;
	private Boolean whetherEvalAnonymous;
	/**
	 * A PendingCompletedStatusEnum constant, unlike the free-text status field above.
	 */
	private PendingCompletedStatusEnum examEventStatus;
	private Boolean whetherDynamicScheme;
	private String examEventName;
	private Long academicTermId;
	private String planLevelName;
	private Double planLevelValue;
}
