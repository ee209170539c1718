/*
 * Persists the first level of an evaluation plan. Each row gives one EvaluationPlan a named level
 * with a numeric levelValue, a marks-or-grade range, pass-critical and marksheet flags, repetition
 * settings, rounding and result-publishing options. The row owns the foreign keys to the plan, the
 * repeated event, the evaluation type and the other category. Level-two rows, marksheets, ranks,
 * evaluation rules and course variant mappings each point back to it and appear here only as
 * inverse sets. Envers writes each persisted property change to evaluation_plan_level_one_history,
 * and rank is the one transient value kept out of both tables.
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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "evaluation_plan_level_one")
@Audited
@AuditTable(value = "evaluation_plan_level_one_history")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_level_one_seq")
public class EvaluationPlanLevelOne extends BaseEntity {

	private EvaluationPlan evaluationPlan;
	private String levelName;
	private Double levelValue;
	/**
	 * Booleans without an initialiser start null: whetherPassingCritical, whetherShowInMarksheet,
	 * whetherRemark and whetherCalculateAverage. Unboxing one of them in an if throws
	 * NullPointerException, so tests such as Boolean.TRUE.equals avoid that.
	 */
	private Boolean whetherPassingCritical;
	private String failMarksGradeToBeAwarded;
	/**
	 * Transient. It is filled in memory only and is null after every load.
	 */
	private Integer rank;
	/**
	 * The three marks-or-grade fields are text so a number or a grade label fits. Numeric checks
	 * must parse them, because string order puts "9" after "10".
	 */
	private String marksOrGrade;
	private String minMarksOrGrade;
	private Boolean whetherShowInMarksheet;
	private String printNameInMarksheet;
	private String gradeType;
	private String maxMarksOrGrade;
	private String evalPlanLevelOneStatus;
	/**
	 * Field initialisers here and below apply only to instances built with new. On load, Hibernate
	 * overwrites them with the stored column values, including null where a column holds null.
	 */
	private Boolean isLongDistance = false;
	private Boolean whetherRemark;

	/**
	 * Empty sets let a new level be iterated without null checks. On load, Hibernate replaces them
	 * through the setters with its own lazily filled collections.
	 */
	private Set<EvaluationPlanLevelTwo> evaluationPlanLevelTwos = new HashSet<EvaluationPlanLevelTwo>(0);
	private Set<MarkSheet> markSheets = new HashSet<MarkSheet>(0);
	private Set<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks = new HashSet<>(0);
	private Set<EvaluationRule> evaluationRules = new HashSet<EvaluationRule>(0);

	private RepetitionTypeEnum repetitionType;
	private EvaluationSequenceDetail repeatedEvent;

	private Boolean whetherCalculateAverage;
	private Boolean remarkOnlyAssessment = false;

	/**
	 * These defaults, 2, HALF_UP and ADMIN_APPROVAL, are only carried here. The entity itself does
	 * no rounding or publishing.
	 */
	private Integer roundingCount = 2;
	private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;
	private ResultPublishModeEnum resultPublishMode = ResultPublishModeEnum.ADMIN_APPROVAL;
	private EvaluationType evaluationType;
	private EvaluationPlanOtherCategory evaluationPlanOtherCategory;

	/**
	 * 100.0 on new instances, and kept as given. No check here bounds it to a range.
	 */
	private Double obeWeightage = 100.0;
	private Boolean whetherFinalPromotionLevel = false;
	private String supplementaryDrool;

	private Set<CourseVariantTypeMapping> courseVariantTypeMappings = new HashSet<>(0);

	/**
	 * Lazy many-to-one: the getter returns a proxy whose fields load on first access inside an
	 * open session. The join column is nullable, so a level can be stored without a plan.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@Column(name = "levelName")
	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	@Column(name = "levelValue")
	public Double getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Double levelValue) {
		this.levelValue = levelValue;
	}

	@Column(name = "whetherPassingCritical")
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}

	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}

	/**
	 * Inverse side: the foreign key lives on EvaluationPlanLevelTwo's evaluationPlanLevelOne
	 * property. Adding a child to this set alone writes nothing; the child's reference must be set
	 * and the child saved. The other mappedBy sets below follow the same rule.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelOne")
	public Set<EvaluationPlanLevelTwo> getEvaluationPlanLevelTwos() {
		return evaluationPlanLevelTwos;
	}

	public void setEvaluationPlanLevelTwos(Set<EvaluationPlanLevelTwo> evaluationPlanLevelTwos) {
		this.evaluationPlanLevelTwos = evaluationPlanLevelTwos;
	}

	@Transient
	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	@Column(name = "marksOrGrade")
	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	@Column(name = "minMarksOrGrade")
	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	@Column(name = "whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	@Column(name = "gradeType")
	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	@Column(name = "maxMarksOrGrade")
	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	@Column(name = "evalPlanLevelOneStatus")
	public String getEvalPlanLevelOneStatus() {
		return evalPlanLevelOneStatus;
	}

	public void setEvalPlanLevelOneStatus(String evalPlanLevelOneStatus) {
		this.evalPlanLevelOneStatus = evalPlanLevelOneStatus;
	}

	@Column(name = "isLongDistance")
	public Boolean getIsLongDistance() {
		return isLongDistance;
	}

	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelOne")
	public Set<MarkSheet> getMarkSheets() {
		return markSheets;
	}

	public void setMarkSheets(Set<MarkSheet> markSheets) {
		this.markSheets = markSheets;
	}

	@Column(name = "whetherRemark")
	public Boolean getWhetherRemark() {
		return whetherRemark;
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

	public String getFailMarksGradeToBeAwarded() {
		return failMarksGradeToBeAwarded;
	}

	public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
		this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
	}

	/**
	 * Stored as the constant's name, as are roundingMode and resultPublishMode. Renaming a
	 * constant leaves existing rows unreadable, while reordering constants is harmless.
	 */
	@Column(name = "repetitionType")
	@Enumerated(EnumType.STRING)
	public RepetitionTypeEnum getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(RepetitionTypeEnum repetitionType) {
		this.repetitionType = repetitionType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "repeatedEventId")
	public EvaluationSequenceDetail getRepeatedEvent() {
		return repeatedEvent;
	}

	/**
	 * Takes the EvaluationSequenceDetail itself despite the parameter name. Its id is written to
	 * repeatedEventId when the session flushes.
	 */
	public void setRepeatedEvent(EvaluationSequenceDetail repeatedEventId) {
		this.repeatedEvent = repeatedEventId;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelOne")
	public Set<EvaluationPlanLevelOneRank> getEvaluationPlanLevelOneRanks() {
		return evaluationPlanLevelOneRanks;
	}

	public void setEvaluationPlanLevelOneRanks(Set<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks) {
		this.evaluationPlanLevelOneRanks = evaluationPlanLevelOneRanks;
	}

	/**
	 * Mapped by ruleAppliedOnLevelOne rather than evaluationPlanLevelOne, so the back-reference on
	 * EvaluationRule has that different name.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "ruleAppliedOnLevelOne")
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

	@Column(name = "resultPublishMode")
	@Enumerated(EnumType.STRING)
	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationTypeId")
	public EvaluationType getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(EvaluationType evaluationType) {
		this.evaluationType = evaluationType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanOtherCategoryId")
	public EvaluationPlanOtherCategory getEvaluationPlanOtherCategory() {
		return evaluationPlanOtherCategory;
	}

	public void setEvaluationPlanOtherCategory(EvaluationPlanOtherCategory evaluationPlanOtherCategory) {
		this.evaluationPlanOtherCategory = evaluationPlanOtherCategory;
	}

	/**
	 * The owning property on CourseVariantTypeMapping is evaluationPlanLevelOne. Like the other
	 * inverse sets, it is filled only on first access within a session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelOne")
	public Set<CourseVariantTypeMapping> getCourseVariantTypeMappings() {
		return courseVariantTypeMappings;
	}

	public void setCourseVariantTypeMappings(Set<CourseVariantTypeMapping> courseVariantTypeMappings) {
		this.courseVariantTypeMappings = courseVariantTypeMappings;
	}

	public Double getObeWeightage() {
		return obeWeightage;
	}

	public void setObeWeightage(Double obeWeightage) {
		this.obeWeightage = obeWeightage;
	}

	/**
	 * Starts false on new instances, unlike the null-defaulted flags above, so callers may unbox
	 * it unless null was set or loaded.
	 */
	public Boolean getWhetherFinalPromotionLevel() {
		return whetherFinalPromotionLevel;
	}

	public void setWhetherFinalPromotionLevel(Boolean whetherFinalPromotionLevel) {
		this.whetherFinalPromotionLevel = whetherFinalPromotionLevel;
	}

	/**
	 * Plain text persisted as given. Nothing in this entity reads or checks its content.
	 */
	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}

	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}
}
