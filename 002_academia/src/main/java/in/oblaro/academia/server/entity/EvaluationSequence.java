/*
 * Maps one row of evaluation_sequence as a JPA entity. It holds the sequence's settings: rule
 * text, weightage, logistics and marksheet flags, assessment counters, and rounding and publish
 * settings. It also links to a parent plan, a header and many child collections. Mapping
 * annotations sit on the getters, and every setter only stores its argument, so nothing here
 * validates, derives or cross-checks values. Envers writes each change to audited properties into
 * evaluation_sequence_history. The child sets are inverse sides, so their foreign keys are written
 * only through each child's own reference back to this entity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Registers evaluation_sequence_seq under the generator name "generator", so an id mapping that
 * names that generator draws its values from this sequence.
 */
@Audited
@AuditTable("evaluation_sequence_history")
@Entity
@Table(name = "evaluation_sequence")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_sequence_seq")
public class EvaluationSequence extends BaseEntity {

	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;

	private SequenceHeader sequenceHeader;

	/**
	 * Rule text is kept as plain strings, each with a separate description column; nothing in this
	 * class parses or checks the text.
	 */
	private String regularDroolsRule;

	private String regularDroolsRuleDesc;

	private String repetitionDroolsRule;

	private String repetitionDroolsRuleDesc;

	/**
	 * No range is enforced, so a negative weightage or null is stored as given.
	 */
	private Double evalSequenceWeightage;
	/**
	 * These flags are Boolean wrappers and stay null until set, so writing if
	 * (getWhetherStaffLogistics()) on an unset value throws NullPointerException on unboxing;
	 * Boolean.TRUE.equals(...) avoids that.
	 */
	private Boolean whetherStaffLogistics;
	private Boolean whetherQPApplicable;
	private Boolean whetherExamCenterLogistics;
	private Boolean whetherAttendanceRelevant;

	/**
	 * The three counters are independent values that no code here keeps consistent: setting
	 * numberOfAssessmentsCompleted to 5 while numberOfAssessments is 3 is accepted, and neither is
	 * tied to the size of evaluationSequenceDetails.
	 */
	private Integer numberOfAssessments;
	private Integer numberOfAssessmentsCompleted;
	private Integer numberOfAssessmentsClosed;
	private Boolean whetherPassingCritical;

	private String failMarksGradeToBeAwarded;

	/**
	 * The false default applies only to objects built with new; when a row is loaded, the stored
	 * column value, possibly null, replaces it through the setter.
	 */
	private Boolean isLongDistance = false;

	private Boolean contributeToDetention = false;

	/**
	 * Marks and grades are held as strings, so comparing them as numbers needs parsing first:
	 * lexically "10".compareTo("9") is negative, which would rank 10 below 9.
	 */
	private String marksOrGrade;

	private String minMarksOrGrade;

	private Boolean whetherShowInMarksheet;

	private String methodDroolRule;

	private String printNameInMarksheet;

	private String gradeType;

	private String maxMarksOrGrade;

	private String evalSequenceStatus;

	private Boolean whetherRemark;


	// ****Re Repeat -->
	private RepetitionTypeEnum repetitionType;
	/**
	 * A single detail row that the repetition settings point at, kept apart from the
	 * evaluationSequenceDetails set; nothing here checks that it belongs to this sequence.
	 */
	private EvaluationSequenceDetail repeatedEvent;

	// <--- Re Repeat ****

	private Set<QuestionProgramBatch> questionProgramBatches = new HashSet<>(0);
	private Set<RepeatingStudent> repeatingStudents = new HashSet<>(0);
	private Set<EvaluationSequenceDetail> evaluationSequenceDetails = new HashSet<>(0);
	private Set<DeficitCreditTransaction> deficitCreditTransactions = new HashSet<>(0);
	private Set<QuestionPaperTopicCoverage> questionPaperTopicCoverages = new HashSet<>(0);
	private Set<ExaminerFeedback> examinerFeedbacks = new HashSet<>(0);
	private Set<EvaluationSequenceLogistic> evaluationSequenceLogistics = new HashSet<>(0);
	private Set<ExamLogistic> examLogistics = new HashSet<>(0);
	private Set<MarkSheet> markSheets = new HashSet<>(0);

	private Set<EvaluationSequenceRank> evaluationSequenceRanks = new HashSet<>(0);
	private Set<EvaluationRule> evaluationRules = new HashSet<>(0);

	private Boolean whetherCalculateAverage;

	private Boolean remarkOnlyAssessment = false;

	// Rounding

	private Integer roundingCount = 2;

	/**
	 * New sequences start with a rounding count of 2, this HALF_UP mode and ADMIN_APPROVAL
	 * publishing; these are initial values only and are overwritten by whatever the loaded row
	 * holds.
	 */
	private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;

	// Result Publish

	private ResultPublishModeEnum resultPublishMode = ResultPublishModeEnum.ADMIN_APPROVAL ;

	private Double obeWeightage = 100d;
	private String supplementaryDrool;
	private Set<CourseVariantMethodMapping> courseVariantMethodMappings = new HashSet<CourseVariantMethodMapping>(0);



	public EvaluationSequence() {
	}

	/**
	 * Loaded lazily through evalPlanLevelTwoId, so the getter may return an uninitialised
	 * Hibernate proxy; reading its fields after the session has closed raises a
	 * lazy-initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return this.evaluationPlanLevelTwo;
	}

	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	/**
	 * The header is joined through a column named evalSequenceId, the same column name
	 * EvaluationSequenceLogistic uses in its own table to point back at this entity.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceId")
	public SequenceHeader getSequenceHeader() {
		return this.sequenceHeader;
	}

	public void setSequenceHeader(SequenceHeader sequenceHeader) {
		this.sequenceHeader = sequenceHeader;
	}

	@Column(name = "regularDroolsRule")
	public String getRegularDroolsRule() {
		return this.regularDroolsRule;
	}

	public void setRegularDroolsRule(String regularDroolsRule) {
		this.regularDroolsRule = regularDroolsRule;
	}

	@Column(name = "regularDroolsRuleDesc")
	public String getRegularDroolsRuleDesc() {
		return this.regularDroolsRuleDesc;
	}

	public void setRegularDroolsRuleDesc(String regularDroolsRuleDesc) {
		this.regularDroolsRuleDesc = regularDroolsRuleDesc;
	}

	@Column(name = "repetitionDroolsRuleDesc")
	public String getRepetitionDroolsRuleDesc() {
		return this.repetitionDroolsRuleDesc;
	}

	public void setRepetitionDroolsRuleDesc(String repetitionDroolsRuleDesc) {
		this.repetitionDroolsRuleDesc = repetitionDroolsRuleDesc;
	}

	@Column(name = "evalSequenceWeightage")
	public Double getEvalSequenceWeightage() {
		return evalSequenceWeightage;
	}

	public void setEvalSequenceWeightage(Double evalSequenceWeightage) {
		this.evalSequenceWeightage = evalSequenceWeightage;
	}

	@Column(name = "whetherStaffLogistics")
	public Boolean getWhetherStaffLogistics() {
		return whetherStaffLogistics;
	}

	public void setWhetherStaffLogistics(Boolean whetherStaffLogistics) {
		this.whetherStaffLogistics = whetherStaffLogistics;
	}

	@Column(name = "whetherQPApplicable")
	public Boolean getWhetherQPApplicable() {
		return whetherQPApplicable;
	}

	public void setWhetherQPApplicable(Boolean whetherQPApplicable) {
		this.whetherQPApplicable = whetherQPApplicable;
	}

	@Column(name = "whetherExamCenterLogistics")
	public Boolean getWhetherExamCenterLogistics() {
		return whetherExamCenterLogistics;
	}

	public void setWhetherExamCenterLogistics(Boolean whetherExamCenterLogistics) {
		this.whetherExamCenterLogistics = whetherExamCenterLogistics;
	}

	@Column(name = "whetherAttendanceRelevant")
	public Boolean getWhetherAttendanceRelevant() {
		return whetherAttendanceRelevant;
	}

	public void setWhetherAttendanceRelevant(Boolean whetherAttendanceRelevant) {
		this.whetherAttendanceRelevant = whetherAttendanceRelevant;
	}

	@Column(name = "numberOfAssessments")
	public Integer getNumberOfAssessments() {
		return numberOfAssessments;
	}

	public void setNumberOfAssessments(Integer numberOfAssessments) {
		this.numberOfAssessments = numberOfAssessments;
	}

	@Column(name = "numberOfAssessmentsCompleted")
	public Integer getNumberOfAssessmentsCompleted() {
		return numberOfAssessmentsCompleted;
	}

	public void setNumberOfAssessmentsCompleted(Integer numberOfAssessmentsCompleted) {
		this.numberOfAssessmentsCompleted = numberOfAssessmentsCompleted;
	}

	@Column(name = "numberOfAssessmentsClosed")
	public Integer getNumberOfAssessmentsClosed() {
		return numberOfAssessmentsClosed;
	}

	public void setNumberOfAssessmentsClosed(Integer numberOfAssessmentsClosed) {
		this.numberOfAssessmentsClosed = numberOfAssessmentsClosed;
	}

	@Column(name = "whetherPassingCritical")
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}

	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	@NotAudited
	public Set<QuestionProgramBatch> getQuestionProgramBatches() {
		return this.questionProgramBatches;
	}

	public void setQuestionProgramBatches(Set<QuestionProgramBatch> questionProgramBatches) {
		this.questionProgramBatches = questionProgramBatches;
	}

	/**
	 * The set is the inverse side, owned by RepeatingStudent's evaluationSequence property. Adding
	 * a child here without also setting that property on the child persists no link, and the same
	 * applies to every mappedBy = "evaluationSequence" set below.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<RepeatingStudent> getRepeatingStudents() {
		return this.repeatingStudents;
	}

	public void setRepeatingStudents(Set<RepeatingStudent> repeatingStudents) {
		this.repeatingStudents = repeatingStudents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<EvaluationSequenceDetail> getEvaluationSequenceDetails() {
		return this.evaluationSequenceDetails;
	}

	public void setEvaluationSequenceDetails(Set<EvaluationSequenceDetail> evaluationSequenceDetails) {
		this.evaluationSequenceDetails = evaluationSequenceDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<DeficitCreditTransaction> getDeficitCreditTransactions() {
		return this.deficitCreditTransactions;
	}

	public void setDeficitCreditTransactions(Set<DeficitCreditTransaction> deficitCreditTransactions) {
		this.deficitCreditTransactions = deficitCreditTransactions;
	}

	/**
	 * Also excluded from auditing, like questionProgramBatches.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	@NotAudited
	public Set<QuestionPaperTopicCoverage> getQuestionPaperTopicCoverages() {
		return this.questionPaperTopicCoverages;
	}

	public void setQuestionPaperTopicCoverages(Set<QuestionPaperTopicCoverage> questionPaperTopicCoverages) {
		this.questionPaperTopicCoverages = questionPaperTopicCoverages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<ExaminerFeedback> getExaminerFeedbacks() {
		return this.examinerFeedbacks;
	}

	public void setExaminerFeedbacks(Set<ExaminerFeedback> examinerFeedbacks) {
		this.examinerFeedbacks = examinerFeedbacks;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<EvaluationSequenceLogistic> getEvaluationSequenceLogistics() {
		return this.evaluationSequenceLogistics;
	}

	public void setEvaluationSequenceLogistics(Set<EvaluationSequenceLogistic> evaluationSequenceLogistics) {
		this.evaluationSequenceLogistics = evaluationSequenceLogistics;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<ExamLogistic> getExamLogistics() {
		return this.examLogistics;
	}

	public void setExamLogistics(Set<ExamLogistic> examLogistics) {
		this.examLogistics = examLogistics;
	}

	@Column(name = "repetitionDroolsRule")
	public String getRepetitionDroolsRule() {
		return this.repetitionDroolsRule;
	}

	public void setRepetitionDroolsRule(String repetitionDroolsRule) {
		this.repetitionDroolsRule = repetitionDroolsRule;
	}

	@Column(name = "marksOrGrade")
	public String getMarksOrGrade() {
		return this.marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	@Column(name = "minMarksOrGrade")
	public String getMinMarksOrGrade() {
		return this.minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	@Column(name = "whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return this.whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	@Column(name = "gradeType")
	public String getGradeType() {
		return this.gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	@Column(name = "maxMarksOrGrade")
	public String getMaxMarksOrGrade() {
		return this.maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	@Column(name = "evalSequenceStatus")
	public String getEvalSequenceStatus() {
		return evalSequenceStatus;
	}

	public void setEvalSequenceStatus(String evalSequenceStatus) {
		this.evalSequenceStatus = evalSequenceStatus;
	}

	@Column(name = "isLongDistance")
	public Boolean getIsLongDistance() {
		return this.isLongDistance;
	}

	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}

	/**
	 * Owned by MarkSheet's evaluationPlanThree property rather than an evaluationSequence
	 * property. That property must reference this entity type for the mapping to resolve, and it
	 * is the one to set when linking a marksheet.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanThree")
	public Set<MarkSheet> getMarkSheets() {
		return markSheets;
	}

	public void setMarkSheets(Set<MarkSheet> markSheets) {
		this.markSheets = markSheets;
	}

	@Column(name = "whetherRemark")
	public Boolean getWhetherRemark() {
		return this.whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

	@Column(name = "printNameInMarksheet")
	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	@Column(name = "methodDroolRule")
	public String getMethodDroolRule() {
		return this.methodDroolRule;
	}

	public void setMethodDroolRule(String methodDroolRule) {
		this.methodDroolRule = methodDroolRule;
	}

	public Boolean getContributeToDetention() {
		return this.contributeToDetention;
	}

	public void setContributeToDetention(Boolean contributeToDetention) {
		this.contributeToDetention = contributeToDetention;
	}

	public String getFailMarksGradeToBeAwarded() {
		return failMarksGradeToBeAwarded;
	}

	public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
		this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
	}

	/**
	 * Stored by constant name, so reordering RepetitionTypeEnum is harmless. Renaming a constant
	 * would leave existing rows holding a name that no longer maps.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "repetitionType")
	public RepetitionTypeEnum getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(RepetitionTypeEnum repetitionType) {
		this.repetitionType = repetitionType;
	}

	/**
	 * Lazily loaded through repeatedEventId; the setter's parameter is named repeatedEventId, but
	 * it takes the detail entity itself, not a key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "repeatedEventId")
	public EvaluationSequenceDetail getRepeatedEvent() {
		return repeatedEvent;
	}

	public void setRepeatedEvent(EvaluationSequenceDetail repeatedEventId) {
		this.repeatedEvent = repeatedEventId;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<EvaluationSequenceRank> getEvaluationSequenceRanks() {
		return this.evaluationSequenceRanks;
	}

	public void setEvaluationSequenceRanks(Set<EvaluationSequenceRank> evaluationSequenceRanks) {
		this.evaluationSequenceRanks = evaluationSequenceRanks;
	}

	/**
	 * Owned by EvaluationRule's ruleAppliedOnLevelThree property, so linking a rule means setting
	 * that property on the rule.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "ruleAppliedOnLevelThree")
	public Set<EvaluationRule> getEvaluationRules() {
		return evaluationRules;
	}

	public void setEvaluationRules(Set<EvaluationRule> evaluationRules) {
		this.evaluationRules = evaluationRules;
	}

	@Column(name = "whetherCalculateAverage")
	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}

	@Column(name = "remarkOnlyAssessment")
	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}


	@Column(name = "roundingMode")
	@Enumerated(EnumType.STRING)
	public RoundingModeEnum getRoundingMode() {
		return this.roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	public Integer getRoundingCount() {
		return this.roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	// Result Publish

	@Column(name = "resultPublishMode")
	@Enumerated(EnumType.STRING)
	public ResultPublishModeEnum getResultPublishMode() {
		return this.resultPublishMode;
	}

	/**
	 * Passing null replaces the ADMIN_APPROVAL default with null, which is then stored as given.
	 */
	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	// OBE

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSequence")
	public Set<CourseVariantMethodMapping> getCourseVariantMethodMappings() {
		return this.courseVariantMethodMappings;
	}

	public void setCourseVariantMethodMappings(Set<CourseVariantMethodMapping> courseVariantMethodMappings) {
		this.courseVariantMethodMappings = courseVariantMethodMappings;
	}

	public Double getObeWeightage() {
		return obeWeightage;
	}

	public void setObeWeightage(Double obeWeightage) {
		this.obeWeightage = obeWeightage;
	}

	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}

	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}



}
