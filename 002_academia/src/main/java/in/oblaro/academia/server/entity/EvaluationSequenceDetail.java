/*
 * Maps one evaluation event row of table eval_seq_detail as a JPA entity audited by Hibernate
 * Envers, holding its scheduling, question-paper, marking, rounding, absence, detention,
 * publishing and fee settings. Scalar settings map to columns through annotated getters. Lazily
 * loaded many-to-one links point at its parent EvaluationSequence, a FeePlan, an approving User,
 * an AttendanceRule and, in four places, at other rows of this same entity. Every one-to-many set
 * is the inverse side of a link owned by the child entity, so the child's field decides what is
 * stored. Transient properties carry working values in memory only and are neither persisted nor
 * audited.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("eval_seq_detail_history")
@Entity
@Table(name = "eval_seq_detail")
@SequenceGenerator(name = "generator", sequenceName = "eval_seq_detail_seq")
public class EvaluationSequenceDetail extends BaseEntity {

	/**
	 * Parent method this event belongs to; persisted through the owning many-to-one in column
	 * evalSequenceId, so setting this field is what links the rows.
	 */
	private EvaluationSequence evaluationSequence;
	/**
	 * Held as text, so ordering by this column is textual: "10" sorts before "9". The getter's
	 * column is declared non-null, so generated DDL rejects an insert without it.
	 */
	private String detailSequenceNumber;
	private String detailSequenceDesc;
	/**
	 * Paired with secondaryDetailSequence below, which points at another row of this same entity
	 * type; the flag and the link are stored separately and are not kept in step by this class.
	 */
	private Boolean whetherPrimaryDetailSequence;
	private EvaluationSequenceDetail secondaryDetailSequence;
	private Boolean whetherWrittenTest;
	private Boolean whetherSurpriseTest;
	/**
	 * plannedDate is a date-only column, while plannedOn and plannedTill keep a full timestamp, so
	 * only the last two can carry a time of day.
	 */
	private Date plannedDate;
	private Date plannedOn;
	private Date plannedTill;
	private Boolean mandatoryForEvaluation;
	private Boolean mandatoryForAttendance;
	private Integer noOfQPRequired;
	/**
	 * Plain text, not an enum, so any string is accepted and compared as written;
	 * testAdministrationMode below is a separate column with the same kind of value.
	 */
	private String modeOfAdministration; // Online/Offline
	private Boolean whetherObjectTypeQuestions;
	private Boolean randomSelectionApplicable;
	private Boolean whetherBatches;
	private Boolean whetherLimitedSetOfStudent;
	/**
	 * Flag kept apart from the evalDetailSeqEquivalent link and the ruleForEquivalentEvent text;
	 * each is written to its own column and none is derived from the others here.
	 */
	private Boolean whetherDetailSeqEquivalent;
	private EvaluationSequenceDetail evalDetailSeqEquivalent;
	private String ruleForEquivalentEvent;
	private Boolean whetherAnsAvailableForReview;
	private Boolean whetherEvalAnonymous;
	private String revaluationType;
	private String notificationType;
	private Integer notificationNoOfDays;
	/**
	 * Boxed Double, so an unset weightage is null rather than 0.0; callers doing arithmetic on it
	 * must handle null first.
	 */
	private Double weightage;
	/**
	 * Property name and column name differ: JPQL uses marksOrGrade, while SQL against the table
	 * uses evalInMarksOrGrade.
	 */
	private String marksOrGrade;
	private String gradeType;
	/**
	 * Approval flag and the approvedBy user link are stored independently; setting one does not
	 * set the other.
	 */
	private Boolean whetherResultApproved;
	private User approvedBy;
	/**
	 * Duration in minutes held apart from starttime; nothing in this class derives an end time
	 * from the two.
	 */
	private Integer timeInMinutes;
	private Date starttime;
	private Boolean whetherExceptionToTime;
	private String exceptionRuleAgenda;
	private String exceptionRuleAgendaDescription;
	/**
	 * minMarks and maxMarks are boxed Doubles stored as given; null means unset.
	 */
	private Double minMarks;
	private Double maxMarks;
	private Boolean whetherPassingCritical;
	private String failMarksGradeToBeAwarded;
	private Boolean partOfEvaluationGroup;
	/**
	 * Column feePlanId is declared non-null on the getter, so generated DDL requires every row to
	 * reference a FeePlan.
	 */
	private FeePlan feePlan;
	private Date feeBillingDate;
	private String status;
	private String feedbackQuestionnaire;
	private String testAdministrationMode;	// Online/Offline
	private Boolean whetherShowInMarksheet;
	private String minGrade;
	private String maxGrade;	
	/**
	 * New instances start as false; a row loaded from the database replaces the value through the
	 * setter, and that stored value may be null.
	 */
	private Boolean calculationDone=false;
	/**
	 * Defaults to false for a newly built instance, matching the other boxed flags below that
	 * start false.
	 */
	private Boolean whetherAutoEnrollStudent=false; //If true, the students will be auto enrolled to this event
	
	private Date createdDate;

	/**
	 * Four detention flags, each defaulting to false on a new instance and each stored in its own
	 * column with no link between them in this class.
	 */
	private Boolean contributeToDetention=false;
	private Boolean whetherDetentionApplicable=false;
	private Boolean attendanceBasedDetention=false;
	private Boolean evaluationBasedDetention=false;
	/**
	 * Starts false; mapped explicitly to column whetherRevaluationApplicable, and independent of
	 * the revaluationType text.
	 */
	private Boolean whetherRevaluationApplicable=false;
	/**
	 * Stored as the code string from RuleForAbsentsEnum, not as the enum itself, so the column
	 * holds whatever getCodeName returns for MINIMUM_MARKS_GRADES by default.
	 */
	private String ruleForAbsents = RuleForAbsentsEnum.MINIMUM_MARKS_GRADES.getCodeName();
	/**
	 * Kept as text so it can hold either a mark or a grade; the default "0" pairs with the default
	 * absent rule above.
	 */
	private String minMarksOrGradeForAbsents = "0";
	/**
	 * Free text rather than an enum, so the listed method names must be matched exactly as spelled
	 * by whoever reads this column.
	 */
	private String resultCalculationMethod;			//Max, Avg, Biggest Max, Biggest Avg
	private Boolean whetherDynamicEvent = false;
	private Boolean whetherATKTRequired = false;
	private Boolean isAssignmentEvaluation = false;
	/**
	 * Defaults used for rounding: a count of 2 and mode HALF_UP; roundingMode is stored by
	 * constant name, roundingCount under a default column name.
	 */
	private Integer roundingCount = 2;
	private RoundingModeEnum roundingMode=RoundingModeEnum.HALF_UP;
	
	@Transient
	private Long evaluationSequenceId;				//TODO: Method Id
	/**
	 * Three detention links at different levels: another row of this entity, an
	 * EvaluationSequence, and an EvaluationPlanLevelTwo; each has its own join column and any mix
	 * of them may be set.
	 */
	private EvaluationSequenceDetail eventLevelEvelDetention;
	private EvaluationSequence methodLevelEvelDetention;
	private EvaluationPlanLevelTwo subTypeLevelEvelDetention;
	/**
	 * Stored by enum constant name; the existing comment names its two intended values.
	 */
	private RepetitionTypeEnum repetitionType;			//By Datesheet/Anytime
	
	/**
	 * Every collection starts as an empty HashSet, so a new instance never returns null from its
	 * getters unless a setter is handed null.
	 */
	private Set<ExaminerAllocation> examinerAllocations = new HashSet<>(0);
	private Set<QuestionProgramBatch> questionProgramBatches = new HashSet<>(0);
	private Set<CourseEvaluationQuestionPaper> courseEvaluationQuestionPapers = new HashSet<>(0);
	private Set<EvaluationPlanBatch> evaluationPlanBatches = new HashSet<>(0);
	private Set<RepeatingStudent> repeatingStudents = new HashSet<>(0);
	private Set<EvaluationGroupCenter> evaluationGroupCenters = new HashSet<>(0);
	private Set<EvaluationPlanTopic> evaluationPlanTopics = new HashSet<>(0);
	private Set<GroupScheduleBatch> groupScheduleBatches = new HashSet<>(0);
	private Set<DeficitCreditTransaction> deficitCreditTransactions = new HashSet<>(0);
	private Set<RepeatStudentDetailSequence> repeatStudentDetailSequences = new HashSet<>(0);
	private Set<QuestionPaperTopicCoverage> questionPaperTopicCoverages = new HashSet<>(0);
	private Set<EvaluationSecondarySequence> evaluationSecondarySequences = new HashSet<>(0);
	private Set<EvaluationGroupScheduleDate> evaluationGroupScheduleDates = new HashSet<>(0);
	private Set<EvaluationPlanStudent> evaluationPlanStudents = new HashSet<>(0);
	private Set<ExaminationResult> examinationResults = new HashSet<>(0);
	private Set<ExamLogistic> examLogistics = new HashSet<>(0);
	private Set<QuestionPaperStructure> questionPaperStructures = new HashSet<>(0);
	private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<>(0);
	private Set<MarkSheet> markSheets = new HashSet<>(0);
	private Set<DraftGradeDistribution> draftGradeDistributions = new HashSet<>(0);
	private Set<ExamEventDetail> examEventDetails = new HashSet<>(0);
	private Set<EvaluationRule> evaluationRules = new HashSet<>(0);
	private Set<ExamResultEventStudents> examResultEventStudents = new HashSet<>(0);
	private Set<CourseVariantEventMapping> courseVariantEventMappings = new HashSet<>(0);
	private Set<HomeworkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails = new HashSet<>(0);
	private Set<PreExaminationDetail> preExaminationDetails = new HashSet<>(0);
	
	//New properties
	private String eventName;
	/**
	 * Transient working copies beside the stored weightage, minMarks, maxMarks, minGrade and
	 * maxGrade; they are lost when the entity is reloaded and never reach the database unless
	 * copied into the stored fields.
	 */
	private Double weightageNew;
	private Double minMarksNew;
	private Double maxMarksNew;
	private String minGradeNew;
	private String maxGradeNew;
	/**
	 * New instances publish results by default in ADMIN_APPROVAL mode; both values are written to
	 * their own columns.
	 */
	private Boolean isResultPublish=true;
	private ResultPublishModeEnum resultPublishMode=ResultPublishModeEnum.ADMIN_APPROVAL;
	private Boolean whetherShowPenaltyMarks;
	private Boolean whetherShowGraceMarks;
	private Boolean whetherShowHallTicketNo;
	/**
	 * Defaults to true, unlike most boxed flags here, which start null or false.
	 */
	private Boolean isVisibleForFaculty = true;
	/**
	 * Flag defaulting to false, stored separately from the attendanceRule link below; a rule can
	 * be linked while this flag stays false.
	 */
	private Boolean isAttendanceRuleApplicable= false;
	private AttendanceRule attendanceRule;
	private String supplementaryDrool;
	private Double maxCappingMark;
	
	/**
	 * copyMethod and copyEvent are lazy many-to-one links, one to a parent method and one to
	 * another row of this entity, each in its own join column.
	 */
	private EvaluationSequence copyMethod;
	private EvaluationSequenceDetail copyEvent;
	private Boolean requireacademicStanding=false;
	private Boolean appliedExamMarkEntry;
	private Boolean whetherTimetableRequired=false;
	
	private Boolean autoConfigureATKTEvent=false;
	private Boolean autoDetainTheStudent=false;
	
	/**
	 * Defaults to false and is stored independently of roundingCount and roundingMode.
	 */
	private Boolean whetherRoundedMark=false;
	/**
	 * Held as a raw Long id with no association mapping, so no join or foreign key is declared for
	 * it and loading it never fetches another entity.
	 */
	private Long csmEventId;
	
	
	
	
	
	
	/**
	 * Column name matches the property name exactly, lower-case a included.
	 */
	@Column(name = "requireacademicStanding")
	public Boolean getRequireacademicStanding() {
		return requireacademicStanding;
	}
	public void setRequireacademicStanding(Boolean requireacademicStanding) {
		this.requireacademicStanding = requireacademicStanding;
	}
	/**
	 * Lazy many-to-one: the parent is a proxy until first touched, so reading its fields after the
	 * Hibernate session closes raises LazyInitializationException unless it was fetched
	 * beforehand.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}
	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}
	
	/**
	 * Owning side of a one-to-one kept in column attendanceRuleId and loaded lazily like the other
	 * links.
	 */
	@OneToOne(fetch= FetchType.LAZY)
	@JoinColumn(name = "attendanceRuleId")
	public AttendanceRule getAttendanceRule() {
		return attendanceRule;
	}
	public void setAttendanceRule(AttendanceRule attendanceRule) {
		this.attendanceRule = attendanceRule;
	}
	
	/**
	 * Self-reference to another row of this entity; nullable = false makes generated DDL declare
	 * secondaryDetailSequenceId NOT NULL.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secondaryDetailSequenceId", nullable = false)
	public EvaluationSequenceDetail getSecondaryDetailSequence() {
		return secondaryDetailSequence;
	}
	public void setSecondaryDetailSequence(EvaluationSequenceDetail secondaryDetailSequence) {
		this.secondaryDetailSequence = secondaryDetailSequence;
	}
	/**
	 * Self-reference used with whetherDetailSeqEquivalent; the column may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalDetailSeqEquivalentId")
	public EvaluationSequenceDetail getEvalDetailSeqEquivalent() {
		return evalDetailSeqEquivalent;
	}
	public void setEvalDetailSeqEquivalent(EvaluationSequenceDetail evalDetailSeqEquivalent) {
		this.evalDetailSeqEquivalent = evalDetailSeqEquivalent;
	}
	/**
	 * Lazy link to the approving User, stored in column approvedBy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}
	
	/**
	 * nullable = false makes generated DDL declare feePlanId NOT NULL.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId", nullable = false)
	public FeePlan getFeePlan() {
		return feePlan;
	}
	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	/**
	 * nullable = false makes generated DDL declare this column NOT NULL.
	 */
	@Column(name = "detailSequenceNumber", nullable = false)
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	@Column(name = "detailSequenceDesc")
	public String getDetailSequenceDesc() {
		return detailSequenceDesc;
	}
	public void setDetailSequenceDesc(String detailSequenceDesc) {
		this.detailSequenceDesc = detailSequenceDesc;
	}

	@Column(name = "whetherPrimaryDetailSequence")
	public Boolean getWhetherPrimaryDetailSequence() {
		return whetherPrimaryDetailSequence;
	}
	public void setWhetherPrimaryDetailSequence(Boolean whetherPrimaryDetailSequence) {
		this.whetherPrimaryDetailSequence = whetherPrimaryDetailSequence;
	}
	@Column(name = "whetherWrittenTest")
	public Boolean getWhetherWrittenTest() {
		return whetherWrittenTest;
	}
	public void setWhetherWrittenTest(Boolean whetherWrittenTest) {
		this.whetherWrittenTest = whetherWrittenTest;
	}
	@Column(name = "whetherSurpriseTest")
	public Boolean getWhetherSurpriseTest() {
		return whetherSurpriseTest;
	}
	public void setWhetherSurpriseTest(Boolean whetherSurpriseTest) {
		this.whetherSurpriseTest = whetherSurpriseTest;
	}
	/**
	 * DATE drops the time of day: a value set to 14:30 on some day is stored as that day alone and
	 * reads back at midnight.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "plannedDate")
	public Date getPlannedDate() {
		return plannedDate;
	}
	public void setPlannedDate(Date plannedDate) {
		this.plannedDate = plannedDate;
	}
	/**
	 * TIMESTAMP keeps date and time, unlike plannedDate above.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "plannedOn")
	public Date getPlannedOn() {
		return plannedOn;
	}
	public void setPlannedOn(Date plannedOn) {
		this.plannedOn = plannedOn;
	}
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "plannedTill")
	public Date getPlannedTill() {
		return plannedTill;
	}
	public void setPlannedTill(Date plannedTill) {
		this.plannedTill = plannedTill;
	}
	@Column(name = "mandatoryForEvaluation")
	public Boolean getMandatoryForEvaluation() {
		return mandatoryForEvaluation;
	}
	public void setMandatoryForEvaluation(Boolean mandatoryForEvaluation) {
		this.mandatoryForEvaluation = mandatoryForEvaluation;
	}
	@Column(name = "mandatoryForAttendance")
	public Boolean getMandatoryForAttendance() {
		return mandatoryForAttendance;
	}
	public void setMandatoryForAttendance(Boolean mandatoryForAttendance) {
		this.mandatoryForAttendance = mandatoryForAttendance;
	}
	@Column(name = "noOfQPRequired")
	public Integer getNoOfQPRequired() {
		return noOfQPRequired;
	}
	public void setNoOfQPRequired(Integer noOfQPRequired) {
		this.noOfQPRequired = noOfQPRequired;
	}
	
	@Column(name = "modeOfAdministration")
	public String getModeOfAdministration() {
		return modeOfAdministration;
	}
	public void setModeOfAdministration(String modeOfAdministration) {
		this.modeOfAdministration = modeOfAdministration;
	}
	
	@Column(name = "whetherObjectTypeQuestions")
	public Boolean getWhetherObjectTypeQuestions() {
		return whetherObjectTypeQuestions;
	}
	public void setWhetherObjectTypeQuestions(Boolean whetherObjectTypeQuestions) {
		this.whetherObjectTypeQuestions = whetherObjectTypeQuestions;
	}
	
	@Column(name = "randomSelectionApplicable")
	public Boolean getRandomSelectionApplicable() {
		return randomSelectionApplicable;
	}
	public void setRandomSelectionApplicable(Boolean randomSelectionApplicable) {
		this.randomSelectionApplicable = randomSelectionApplicable;
	}
	@Column(name = "whetherBatches")
	public Boolean getWhetherBatches() {
		return whetherBatches;
	}
	public void setWhetherBatches(Boolean whetherBatches) {
		this.whetherBatches = whetherBatches;
	}
	@Column(name = "whetherLimitedSetOfStudent")
	public Boolean getWhetherLimitedSetOfStudent() {
		return whetherLimitedSetOfStudent;
	}
	public void setWhetherLimitedSetOfStudent(Boolean whetherLimitedSetOfStudent) {
		this.whetherLimitedSetOfStudent = whetherLimitedSetOfStudent;
	}
	@Column(name = "whetherDetailSeqEquivalent")
	public Boolean getWhetherDetailSeqEquivalent() {
		return whetherDetailSeqEquivalent;
	}
	public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
		this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
	}
	@Column(name = "whetherAnsAvailableForReview")
	public Boolean getWhetherAnsAvailableForReview() {
		return whetherAnsAvailableForReview;
	}
	public void setWhetherAnsAvailableForReview(Boolean whetherAnsAvailableForReview) {
		this.whetherAnsAvailableForReview = whetherAnsAvailableForReview;
	}
	@Column(name = "whetherEvalAnonymous")
	public Boolean getWhetherEvalAnonymous() {
		return whetherEvalAnonymous;
	}
	public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
		this.whetherEvalAnonymous = whetherEvalAnonymous;
	}
	@Column(name = "revaluationType")
	public String getRevaluationType() {
		return revaluationType;
	}
	public void setRevaluationType(String revaluationType) {
		this.revaluationType = revaluationType;
	}
	@Column(name = "notificationType")
	public String getNotificationType() {
		return notificationType;
	}
	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}
	@Column(name = "notificationNoOfDays")
	public Integer getNotificationNoOfDays() {
		return notificationNoOfDays;
	}
	public void setNotificationNoOfDays(Integer notificationNoOfDays) {
		this.notificationNoOfDays = notificationNoOfDays;
	}
	/**
	 * Column is evalInMarksOrGrade; the setter's parameter carries the column name while the
	 * property is marksOrGrade.
	 */
	@Column(name = "evalInMarksOrGrade")
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String evalInMarksOrGrade) {
		this.marksOrGrade = evalInMarksOrGrade;
	}
	@Column(name = "gradeType")
	public String getGradeType() {
		return gradeType;
	}
	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}
	@Column(name = "whetherResultApproved")
	public Boolean getWhetherResultApproved() {
		return whetherResultApproved;
	}
	public void setWhetherResultApproved(Boolean whetherResultApproved) {
		this.whetherResultApproved = whetherResultApproved;
	}
	@Column(name = "timeInMinutes")
	public Integer getTimeInMinutes() {
		return timeInMinutes;
	}
	public void setTimeInMinutes(Integer timeInMinutes) {
		this.timeInMinutes = timeInMinutes;
	}
	/**
	 * TIMESTAMP keeps the time of day, which the start of a timed test needs.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "starttime")
	public Date getStarttime() {
		return starttime;
	}
	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}
	@Column(name = "whetherExceptionToTime")
	public Boolean getWhetherExceptionToTime() {
		return whetherExceptionToTime;
	}
	public void setWhetherExceptionToTime(Boolean whetherExceptionToTime) {
		this.whetherExceptionToTime = whetherExceptionToTime;
	}
	@Column(name = "exceptionRuleAgenda")
	public String getExceptionRuleAgenda() {
		return exceptionRuleAgenda;
	}
	public void setExceptionRuleAgenda(String exceptionRuleAgenda) {
		this.exceptionRuleAgenda = exceptionRuleAgenda;
	}
	@Column(name = "exceptionRuleAgendaDescription")
	public String getExceptionRuleAgendaDescription() {
		return exceptionRuleAgendaDescription;
	}
	public void setExceptionRuleAgendaDescription(String exceptionRuleAgendaDescription) {
		this.exceptionRuleAgendaDescription = exceptionRuleAgendaDescription;
	}
	@Column(name = "minMarks")
	public Double getMinMarks() {
		return minMarks;
	}
	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}
	@Column(name = "maxMarks")
	public Double getMaxMarks() {
		return maxMarks;
	}
	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}
	@Column(name = "whetherPassingCritical")
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}
	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}
	@Column(name = "partOfEvaluationGroup")
	public Boolean getPartOfEvaluationGroup() {
		return partOfEvaluationGroup;
	}
	public void setPartOfEvaluationGroup(Boolean partOfEvaluationGroup) {
		this.partOfEvaluationGroup = partOfEvaluationGroup;
	}
	/**
	 * DATE keeps only the day; any time of day set here is dropped on storage.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "feeBillingDate")
	public Date getFeeBillingDate() {
		return feeBillingDate;
	}
	public void setFeeBillingDate(Date feeBillingDate) {
		this.feeBillingDate = feeBillingDate;
	}
	@Column(name = "status")
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Column(name = "feedbackQuestionnaire")
	public String getFeedbackQuestionnaire() {
		return feedbackQuestionnaire;
	}
	public void setFeedbackQuestionnaire(String feedbackQuestionnaire) {
		this.feedbackQuestionnaire = feedbackQuestionnaire;
	}
	
	@Column(name = "testAdministrationMode")
	public String getTestAdministrationMode() {
		return testAdministrationMode;
	}
	public void setTestAdministrationMode(String testAdministrationMode) {
		this.testAdministrationMode = testAdministrationMode;
	}
	
	/**
	 * Inverse side: ExaminerAllocation's evaluationSequenceDetail field owns the foreign key, so
	 * adding an element to this set alone writes nothing; the child's field must be set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<ExaminerAllocation> getExaminerAllocations() {
		return examinerAllocations;
	}
	public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
		this.examinerAllocations = examinerAllocations;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	@NotAudited
	public Set<QuestionProgramBatch> getQuestionProgramBatches() {
		return questionProgramBatches;
	}
	public void setQuestionProgramBatches(Set<QuestionProgramBatch> questionProgramBatches) {
		this.questionProgramBatches = questionProgramBatches;
	}

	/**
	 * Inverse side owned by CourseEvaluationQuestionPaper.evaluationSequenceDetail; changes must
	 * be made on the child.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<CourseEvaluationQuestionPaper> getCourseEvaluationQuestionPapers() {
		return courseEvaluationQuestionPapers;
	}
	public void setCourseEvaluationQuestionPapers(Set<CourseEvaluationQuestionPaper> courseEvaluationQuestionPapers) {
		this.courseEvaluationQuestionPapers = courseEvaluationQuestionPapers;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationPlanBatch> getEvaluationPlanBatches() {
		return evaluationPlanBatches;
	}
	public void setEvaluationPlanBatches(Set<EvaluationPlanBatch> evaluationPlanBatches) {
		this.evaluationPlanBatches = evaluationPlanBatches;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<RepeatingStudent> getRepeatingStudents() {
		return repeatingStudents;
	}
	public void setRepeatingStudents(Set<RepeatingStudent> repeatingStudents) {
		this.repeatingStudents = repeatingStudents;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationGroupCenter> getEvaluationGroupCenters() {
		return evaluationGroupCenters;
	}
	public void setEvaluationGroupCenters(Set<EvaluationGroupCenter> evaluationGroupCenters) {
		this.evaluationGroupCenters = evaluationGroupCenters;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationPlanTopic> getEvaluationPlanTopics() {
		return evaluationPlanTopics;
	}
	public void setEvaluationPlanTopics(Set<EvaluationPlanTopic> evaluationPlanTopics) {
		this.evaluationPlanTopics = evaluationPlanTopics;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<GroupScheduleBatch> getGroupScheduleBatches() {
		return groupScheduleBatches;
	}
	public void setGroupScheduleBatches(Set<GroupScheduleBatch> groupScheduleBatches) {
		this.groupScheduleBatches = groupScheduleBatches;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<DeficitCreditTransaction> getDeficitCreditTransactions() {
		return deficitCreditTransactions;
	}
	public void setDeficitCreditTransactions(Set<DeficitCreditTransaction> deficitCreditTransactions) {
		this.deficitCreditTransactions = deficitCreditTransactions;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<RepeatStudentDetailSequence> getRepeatStudentDetailSequences() {
		return repeatStudentDetailSequences;
	}
	public void setRepeatStudentDetailSequences(Set<RepeatStudentDetailSequence> repeatStudentDetailSequences) {
		this.repeatStudentDetailSequences = repeatStudentDetailSequences;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	@NotAudited
	public Set<QuestionPaperTopicCoverage> getQuestionPaperTopicCoverages() {
		return questionPaperTopicCoverages;
	}
	public void setQuestionPaperTopicCoverages(Set<QuestionPaperTopicCoverage> questionPaperTopicCoverages) {
		this.questionPaperTopicCoverages = questionPaperTopicCoverages;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationSecondarySequence> getEvaluationSecondarySequences() {
		return evaluationSecondarySequences;
	}
	public void setEvaluationSecondarySequences(Set<EvaluationSecondarySequence> evaluationSecondarySequences) {
		this.evaluationSecondarySequences = evaluationSecondarySequences;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationGroupScheduleDate> getEvaluationGroupScheduleDates() {
		return evaluationGroupScheduleDates;
	}
	public void setEvaluationGroupScheduleDates(Set<EvaluationGroupScheduleDate> evaluationGroupScheduleDates) {
		this.evaluationGroupScheduleDates = evaluationGroupScheduleDates;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationPlanStudent> getEvaluationPlanStudents() {
		return evaluationPlanStudents;
	}
	public void setEvaluationPlanStudents(Set<EvaluationPlanStudent> evaluationPlanStudents) {
		this.evaluationPlanStudents = evaluationPlanStudents;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<ExaminationResult> getExaminationResults() {
		return examinationResults;
	}
	public void setExaminationResults(Set<ExaminationResult> examinationResults) {
		this.examinationResults = examinationResults;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<ExamLogistic> getExamLogistics() {
		return examLogistics;
	}
	public void setExamLogistics(Set<ExamLogistic> examLogistics) {
		this.examLogistics = examLogistics;
	}
	
	/**
	 * Left out of audit history; the set still loads lazily from
	 * QuestionPaperStructure.evaluationSequenceDetail.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	@NotAudited
	public Set<QuestionPaperStructure> getQuestionPaperStructures() {
		return questionPaperStructures;
	}
	public void setQuestionPaperStructures(Set<QuestionPaperStructure> questionPaperStructures) {
		this.questionPaperStructures = questionPaperStructures;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
		return evaluationGroupSequences;
	}
	public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
		this.evaluationGroupSequences = evaluationGroupSequences;
	}
	/**
	 * Mapped column weightage; the transient weightageNew is never written here.
	 */
	@Column(name = "weightage")
	public Double getWeightage() {
		return weightage;
	}
	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}
	
	@Column(name = "whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}
	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}
	@Column(name = "minGrade")
	public String getMinGrade() {
		return minGrade;
	}
	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}
	@Column(name = "maxGrade")
	public String getMaxGrade() {
		return maxGrade;
	}
	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}
	/**
	 * Column calculationDone; a new instance starts false.
	 */
	@Column(name = "calculationDone")
	public Boolean getCalculationDone() {
		return calculationDone;
	}
	public void setCalculationDone(Boolean calculationDone) {
		this.calculationDone = calculationDone;
	}
	
	/**
	 * Owned by a MarkSheet field named evaluationPlanFour, not evaluationSequenceDetail as on most
	 * other sets, so queries and updates must use that name.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanFour")
	public Set<MarkSheet> getMarkSheets() {
		return markSheets;
	}
	public void setMarkSheets(Set<MarkSheet> markSheets) {
		this.markSheets = markSheets;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<DraftGradeDistribution> getDraftGradeDistributions() {
		return draftGradeDistributions;
	}
	public void setDraftGradeDistributions(Set<DraftGradeDistribution> draftGradeDistributions) {
		this.draftGradeDistributions = draftGradeDistributions;
	}
	@Column(name = "ruleForEquivalentEvent")
	public String getRuleForEquivalentEvent() {
		return ruleForEquivalentEvent;
	}
	public void setRuleForEquivalentEvent(String ruleForEquivalentEvent) {
		this.ruleForEquivalentEvent = ruleForEquivalentEvent;
	}
	@Column(name = "whetherAutoEnrollStudent")
	public Boolean getWhetherAutoEnrollStudent() {
		return whetherAutoEnrollStudent;
	}
	public void setWhetherAutoEnrollStudent(Boolean whetherAutoEnrollStudent) {
		this.whetherAutoEnrollStudent = whetherAutoEnrollStudent;
	}
	/**
	 * No mapping annotation, so this property maps under its default name and Hibernate's default
	 * treatment of java.util.Date.
	 */
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public Boolean getContributeToDetention() {
		return contributeToDetention;
	}
	public void setContributeToDetention(Boolean contributeToDetention) {
		this.contributeToDetention = contributeToDetention;
	}
	public Boolean getWhetherDetentionApplicable() {
		return whetherDetentionApplicable;
	}
	public void setWhetherDetentionApplicable(Boolean whetherDetentionApplicable) {
		this.whetherDetentionApplicable = whetherDetentionApplicable;
	}
	public Boolean getAttendanceBasedDetention() {
		return attendanceBasedDetention;
	}
	public void setAttendanceBasedDetention(Boolean attendanceBasedDetention) {
		this.attendanceBasedDetention = attendanceBasedDetention;
	}
	public Boolean getEvaluationBasedDetention() {
		return evaluationBasedDetention;
	}
	public void setEvaluationBasedDetention(Boolean evaluationBasedDetention) {
		this.evaluationBasedDetention = evaluationBasedDetention;
	}
	/**
	 * Event-level detention reference to another row of this entity, stored in
	 * eventLevelEvelDetentionId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventLevelEvelDetentionId")
	public EvaluationSequenceDetail getEventLevelEvelDetention() {
		return eventLevelEvelDetention;
	}
	public void setEventLevelEvelDetention(EvaluationSequenceDetail eventLevelEvelDetention) {
		this.eventLevelEvelDetention = eventLevelEvelDetention;
	}
	/**
	 * Method-level detention reference stored in methodLevelEvelDetentionId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "methodLevelEvelDetentionId")
	public EvaluationSequence getMethodLevelEvelDetention() {
		return methodLevelEvelDetention;
	}
	public void setMethodLevelEvelDetention(EvaluationSequence methodLevelEvelDetention) {
		this.methodLevelEvelDetention = methodLevelEvelDetention;
	}
	/**
	 * Sub-type-level detention reference stored in subTypeLevelEvelDetentionId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subTypeLevelEvelDetentionId")
	public EvaluationPlanLevelTwo getSubTypeLevelEvelDetention() {
		return subTypeLevelEvelDetention;
	}
	public void setSubTypeLevelEvelDetention(EvaluationPlanLevelTwo subTypeLevelEvelDetention) {
		this.subTypeLevelEvelDetention = subTypeLevelEvelDetention;
	}
	public String getFailMarksGradeToBeAwarded() {
		return failMarksGradeToBeAwarded;
	}
	public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
		this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
	}
	
	@Enumerated(EnumType.STRING)
	public RepetitionTypeEnum getRepetitionType() {
		return repetitionType;
	}
	public void setRepetitionType(RepetitionTypeEnum repetitionType) {
		this.repetitionType = repetitionType;
	}
	@Column(name = "whetherRevaluationApplicable")
	public Boolean getWhetherRevaluationApplicable() {
		return whetherRevaluationApplicable;
	}
	public void setWhetherRevaluationApplicable(Boolean whetherRevaluationApplicable) {
		this.whetherRevaluationApplicable = whetherRevaluationApplicable;
	}
	@Column(name = "whetherDynamicEvent")
	public Boolean getWhetherDynamicEvent() {
		return whetherDynamicEvent;
	}
	public void setWhetherDynamicEvent(Boolean whetherDynamicEvent) {
		this.whetherDynamicEvent = whetherDynamicEvent;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<ExamEventDetail> getExamEventDetails() {
		return examEventDetails;
	}
	public void setExamEventDetails(Set<ExamEventDetail> examEventDetails) {
		this.examEventDetails = examEventDetails;
	}
	
	/**
	 * Transient, so the name set here is never persisted and is null again on every reload.
	 */
	@Transient
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	@Transient
	public Double getWeightageNew() {
		return weightageNew;
	}
	public void setWeightageNew(Double weightageNew) {
		this.weightageNew = weightageNew;
	}
	@Transient
	public Double getMinMarksNew() {
		return minMarksNew;
	}
	public void setMinMarksNew(Double minMarksNew) {
		this.minMarksNew = minMarksNew;
	}
	@Transient
	public Double getMaxMarksNew() {
		return maxMarksNew;
	}
	public void setMaxMarksNew(Double maxMarksNew) {
		this.maxMarksNew = maxMarksNew;
	}
	@Transient
	public String getMinGradeNew() {
		return minGradeNew;
	}
	public void setMinGradeNew(String minGradeNew) {
		this.minGradeNew = minGradeNew;
	}
	@Transient
	public String getMaxGradeNew() {
		return maxGradeNew;
	}
	public void setMaxGradeNew(String maxGradeNew) {
		this.maxGradeNew = maxGradeNew;
	}
	/**
	 * Owned by an EvaluationRule field named ruleAppliedOnLevelFour; set that field to link a
	 * rule.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "ruleAppliedOnLevelFour")
	public Set<EvaluationRule> getEvaluationRules() {
		return evaluationRules;
	}
	public void setEvaluationRules(Set<EvaluationRule> evaluationRules) {
		this.evaluationRules = evaluationRules;
	}
	/**
	 * Stored as a code string; a new instance defaults to the MINIMUM_MARKS_GRADES code.
	 */
	@Column(name = "ruleForAbsents")
	public String getRuleForAbsents() {
		return ruleForAbsents;
	}
	public void setRuleForAbsents(String ruleForAbsents) {
		this.ruleForAbsents = ruleForAbsents;
	}
	@Column(name = "minMarksOrGradeForAbsents")
	public String getMinMarksOrGradeForAbsents() {
		return minMarksOrGradeForAbsents;
	}
	public void setMinMarksOrGradeForAbsents(String minMarksOrGradeForAbsents) {
		this.minMarksOrGradeForAbsents = minMarksOrGradeForAbsents;
	}
	@Column(name = "resultCalculationMethod")
	public String getResultCalculationMethod() {
		return resultCalculationMethod;
	}
	public void setResultCalculationMethod(String resultCalculationMethod) {
		this.resultCalculationMethod = resultCalculationMethod;
	}
	
	/**
	 * Stored by constant name, so renaming a RoundingModeEnum constant breaks rows that hold the
	 * old name.
	 */
	@Column(name = "roundingMode")
	@Enumerated(EnumType.STRING)
	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}
	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}
	public Integer getRoundingCount() {
		return roundingCount;
	}
	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}
	public Boolean getWhetherATKTRequired() {
		return whetherATKTRequired;
	}
	public void setWhetherATKTRequired(Boolean whetherATKTRequired) {
		this.whetherATKTRequired = whetherATKTRequired;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<ExamResultEventStudents> getExamResultEventStudents() {
		return examResultEventStudents;
	}
	public void setExamResultEventStudents(Set<ExamResultEventStudents> examResultEventStudents) {
		this.examResultEventStudents = examResultEventStudents;
	}
	
	/**
	 * Stored by constant name; new instances default to ADMIN_APPROVAL.
	 */
	@Column(name = "resultPublishMode")
	@Enumerated(EnumType.STRING)
	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}
	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}
	
	/**
	 * Column isResultPublish; the getter's Is prefix makes the property name isResultPublish as
	 * well.
	 */
	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}
	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}
	
	/**
	 * Transient getter matching the transient field, so the id is never read from or written to
	 * the table.
	 */
	@Transient
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<CourseVariantEventMapping> getCourseVariantEventMappings() {
		return courseVariantEventMappings;
	}
	public void setCourseVariantEventMappings(Set<CourseVariantEventMapping> courseVariantEventMappings) {
		this.courseVariantEventMappings = courseVariantEventMappings;
	}
	/**
	 * No mapping annotation; maps by default to a column named after the property.
	 */
	public Boolean getWhetherShowPenaltyMarks() {
		return whetherShowPenaltyMarks;
	}
	public void setWhetherShowPenaltyMarks(Boolean whetherShowPenaltyMarks) {
		this.whetherShowPenaltyMarks = whetherShowPenaltyMarks;
	}
	public Boolean getWhetherShowGraceMarks() {
		return whetherShowGraceMarks;
	}
	public void setWhetherShowGraceMarks(Boolean whetherShowGraceMarks) {
		this.whetherShowGraceMarks = whetherShowGraceMarks;
	}
	
	public Boolean getIsAssignmentEvaluation() {
		return isAssignmentEvaluation;
	}
	public void setIsAssignmentEvaluation(Boolean isAssignmentEvaluation) {
		this.isAssignmentEvaluation = isAssignmentEvaluation;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	public Set<HomeworkAssignmentSequentialDetail> getHomeworkAssignmentSequentialDetails() {
		return homeworkAssignmentSequentialDetails;
	}
	public void setHomeworkAssignmentSequentialDetails(Set<HomeworkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails) {
		this.homeworkAssignmentSequentialDetails = homeworkAssignmentSequentialDetails;
	}
	public Boolean getWhetherShowHallTicketNo() {
		return whetherShowHallTicketNo;
	}
	public void setWhetherShowHallTicketNo(Boolean whetherShowHallTicketNo) {
		this.whetherShowHallTicketNo = whetherShowHallTicketNo;
	}
	public Boolean getIsVisibleForFaculty() {
		return isVisibleForFaculty;
	}
	public void setIsVisibleForFaculty(Boolean isVisibleForFaculty) {
		this.isVisibleForFaculty = isVisibleForFaculty;
	}
	public Boolean getIsAttendanceRuleApplicable() {
		return isAttendanceRuleApplicable;
	}
	public void setIsAttendanceRuleApplicable(Boolean isAttendanceRuleApplicable) {
		this.isAttendanceRuleApplicable = isAttendanceRuleApplicable;
	}
	
	/**
	 * Plain text mapped by default to a column named after the property.
	 */
	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}
	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}
	
	public Double getMaxCappingMark() {
		return maxCappingMark;
	}
	public void setMaxCappingMark(Double maxCappingMark) {
		this.maxCappingMark = maxCappingMark;
	}

	/**
	 * Lazy link to an EvaluationSequence in column copyMethodId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "copyMethodId")
	public EvaluationSequence getCopyMethod() {
		return copyMethod;
	}
	public void setCopyMethod(EvaluationSequence copyMethod) {
		this.copyMethod = copyMethod;
	}
	/**
	 * Lazy self-reference to another row of this entity in column copyEventId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "copyEventId")
	public EvaluationSequenceDetail getCopyEvent() {
		return copyEvent;
	}
	public void setCopyEvent(EvaluationSequenceDetail copyEvent) {
		this.copyEvent = copyEvent;
	}
	public Boolean getAppliedExamMarkEntry() {
		return appliedExamMarkEntry;
	}
	public void setAppliedExamMarkEntry(Boolean appliedExamMarkEntry) {
		this.appliedExamMarkEntry = appliedExamMarkEntry;
	}
	public Boolean getWhetherTimetableRequired() {
		return whetherTimetableRequired;
	}
	public void setWhetherTimetableRequired(Boolean whetherTimetableRequired) {
		this.whetherTimetableRequired = whetherTimetableRequired;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequenceDetail")
	@NotAudited
	public Set<PreExaminationDetail> getPreExaminationDetails() {
		return preExaminationDetails;
	}
	public void setPreExaminationDetails(Set<PreExaminationDetail> preExaminationDetails) {
		this.preExaminationDetails = preExaminationDetails;
	}
	/**
	 * New instances start false; mapped by default under the property name.
	 */
	public Boolean getAutoConfigureATKTEvent() {
		return autoConfigureATKTEvent;
	}
	public void setAutoConfigureATKTEvent(Boolean autoConfigureATKTEvent) {
		this.autoConfigureATKTEvent = autoConfigureATKTEvent;
	}
	public Boolean getAutoDetainTheStudent() {
		return autoDetainTheStudent;
	}
	public void setAutoDetainTheStudent(Boolean autoDetainTheStudent) {
		this.autoDetainTheStudent = autoDetainTheStudent;
	}
	public Boolean getWhetherRoundedMark() {
		return whetherRoundedMark;
	}
	public void setWhetherRoundedMark(Boolean whetherRoundedMark) {
		this.whetherRoundedMark = whetherRoundedMark;
	}

	/**
	 * Explicit column csmEventId holding a bare id value rather than a join.
	 */
	@Column(name = "csmEventId")
	public Long getCsmEventId() {
		return csmEventId;
	}

	public void setCsmEventId(Long csmEventId) {
		this.csmEventId = csmEventId;
	}
}
