/*
 * A JPA entity for evaluation_plan_level_two. Each row is a child configuration under an
 * EvaluationPlanLevelOne, with its name and value, marks-or-grade limits and type, marksheet
 * display, repetition of an event, rounding, weightage and result-publish settings. It is the
 * inverse side of five lazy one-to-many collections: mark sheets, evaluation sequences, level-two
 * ranks, evaluation rules and course variant sub type mappings. The foreign keys for these live on
 * the other entities. Envers keeps a history of every change. Field initialisers give a new
 * instance its defaults, and values loaded from the database overwrite them.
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

/**
 * Revisions go to evaluation_plan_level_two_history. The generator named "generator" is backed by
 * evaluation_plan_level_two_seq.
 */
@Audited
@AuditTable(value = "evaluation_plan_level_two_history")
@Entity
@Table(name = "evaluation_plan_level_two")
@SequenceGenerator( name = "generator", sequenceName = "evaluation_plan_level_two_seq")
public class EvaluationPlanLevelTwo extends BaseEntity{
	
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private String levelName;
	private Double levelValue;
	/**
	 * whetherPassingCritical, whetherShowInMarksheet and whetherCalculateAverage have no
	 * initialiser, so they are null on new instances. Testing them with plain if unboxing throws
	 * NullPointerException.
	 */
	private Boolean whetherPassingCritical;
	private String failMarksGradeToBeAwarded;
	private String marksOrGrade;
	/**
	 * marksOrGrade and its min and max bounds are Strings, so any numeric comparison needs parsing
	 * by the caller.
	 */
	private String minMarksOrGrade;
	private Boolean whetherShowInMarksheet;
	private String printNameInMarksheet;
	private String gradeType;
	private String maxMarksOrGrade;
	private String evaluationPlan2LevelStatus;
	private Boolean isLongDistance = false;
	/**
	 * Each collection starts as an empty HashSet of capacity 0, so the getters never return null
	 * on a fresh instance. When an entity is loaded, Hibernate swaps in its own persistent
	 * collection.
	 */
	private Set<MarkSheet> markSheets = new HashSet<MarkSheet>(0);
	private Boolean whetherRemark = false;
	private Boolean contributeToDetention=false;
	private Set<EvaluationSequence> evaluationSequences = new HashSet<EvaluationSequence>(0);
	private Set<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks = new HashSet<EvaluationPlanLevelTwoRank>(0);
	private Set<EvaluationRule> evaluationRules = new HashSet<EvaluationRule>(0);
	private RepetitionTypeEnum repetitionType;
	private EvaluationSequenceDetail repeatedEvent;
	/**
	 * New instances get a weightage of 100.
	 */
	private Double obeWeightage = 100d;
	private Boolean whetherFinalPromotionLevel = false;
	private Boolean whetherCalculateAverage;
	private Boolean remarkOnlyAssessment = false;
	/**
	 * Rounding defaults to a count of 2 with RoundingModeEnum.HALF_UP. Either can be replaced,
	 * including with null, through its setter.
	 */
	private Integer roundingCount = 2;
	private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;
	private Boolean whetherZScore = false;
	/**
	 * Unless set otherwise, a new level uses the ADMIN_APPROVAL publish mode.
	 */
	private ResultPublishModeEnum resultPublishMode = ResultPublishModeEnum.ADMIN_APPROVAL;
	private EvaluationSubType evaluationSubType;
	private EvaluationPlanOtherSubCategory evaluationPlanOtherSubCategory;
	private Set<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = new HashSet<CourseVariantSubTypeMapping>(0);
	private String supplementaryDrool;
	private Boolean whetherLatest = false;
	
	/**
	 * This side owns the link to level one through the evalPlanLevelOneId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evalPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}
	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}

	@Column(name="levelName")
	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	@Column(name="whetherPassingCritical")
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}

	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}

	/**
	 * Inverse side, mapped by EvaluationSequence.evaluationPlanLevelTwo. Adding to this set alone
	 * writes no foreign key; the child's back-reference must be set for the link to persist.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelTwo")
	public Set<EvaluationSequence> getEvaluationSequences() {
		return this.evaluationSequences;
	}

	public void setEvaluationSequences(
			Set<EvaluationSequence> evaluationSequences) {
		this.evaluationSequences = evaluationSequences;
	}

	@Column(name="levelValue")
	public Double getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Double levelValue) {
		this.levelValue = levelValue;
	}

	@Column(name="marksOrGrade")
	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	@Column(name="minMarksOrGrade")
	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	@Column(name="whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}	

	@Column(name="gradeType")
	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	@Column(name="maxMarksOrGrade")
	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	@Column(name="evaluationPlan2LevelStatus")
	public String getEvaluationPlan2LevelStatus() {
		return evaluationPlan2LevelStatus;
	}

	public void setEvaluationPlan2LevelStatus(String evaluationPlan2LevelStatus) {
		this.evaluationPlan2LevelStatus = evaluationPlan2LevelStatus;
	}
	@Column(name="isLongDistance")
	public Boolean getIsLongDistance() {
		return isLongDistance;
	}

	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}

	/**
	 * Mapped by MarkSheet.evaluationPlanLevelTwo. As an inverse collection it is read-only for the
	 * database link, and loading it triggers a query only on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelTwo")
	public Set<MarkSheet> getMarkSheets() {
		return markSheets;
	}

	public void setMarkSheets(Set<MarkSheet> markSheets) {
		this.markSheets = markSheets;
	}
	
	@Column(name="whetherRemark")
	public Boolean getWhetherRemark() {
		return whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

	@Column(name="printNameInMarksheet")
	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	public Boolean getContributeToDetention() {
		return contributeToDetention;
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
	 * EnumType.STRING stores the constant's name, so reordering the enum is harmless. Renaming a
	 * constant breaks existing rows that hold the old name.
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
	 * Joined through repeatedEventId to an EvaluationSequenceDetail and loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="repeatedEventId")
	public EvaluationSequenceDetail getRepeatedEvent() {
		return repeatedEvent;
	}
	/**
	 * The parameter is named repeatedEventId but takes the entity itself, not an id.
	 */
	public void setRepeatedEvent(EvaluationSequenceDetail repeatedEventId) {
		this.repeatedEvent = repeatedEventId;
	}
/**
 * Mapped by EvaluationPlanLevelTwoRank.evaluationPlanLevelTwo. Rank rows must point back here to
 * appear in this set after a reload.
 */
@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelTwo")
	
	public Set<EvaluationPlanLevelTwoRank> getEvaluationPlanLevelTwoRanks() {
		return this.evaluationPlanLevelTwoRanks;
	}

	public void setEvaluationPlanLevelTwoRanks(Set<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks) {
		this.evaluationPlanLevelTwoRanks = evaluationPlanLevelTwoRanks;
	}

/**
 * Unlike the other collections, this one is mapped by EvaluationRule.ruleAppliedOnLevelTwo, so
 * that property is what links a rule to this level.
 */
@OneToMany(fetch = FetchType.LAZY, mappedBy = "ruleAppliedOnLevelTwo")
	public Set<EvaluationRule> getEvaluationRules() {
		return evaluationRules;
	}
	public void setEvaluationRules(Set<EvaluationRule> evaluationRules) {
		this.evaluationRules = evaluationRules;
	}
	@Column(name="whetherCalculateAverage")
	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}
	@Column(name="remarkOnlyAssessment")
	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}
	
	/**
	 * Stored by constant name, as with repetitionType.
	 */
	@Column(name = "roundingMode")
	@Enumerated(EnumType.STRING)
	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}
	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	/**
	 * The count has no column annotation, so its column name follows the defaults.
	 */
	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}
	@Column(name="whetherZScore")
	public Boolean getWhetherZScore() {
		return whetherZScore;
	}

	public void setWhetherZScore(Boolean whetherZScore) {
		this.whetherZScore = whetherZScore;
	}

	/**
	 * Stored as the enum name, so the default ADMIN_APPROVAL appears in new rows as that text.
	 */
	@Column(name="resultPublishMode")
	@Enumerated(EnumType.STRING)
	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}
	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}
	/**
	 * Both sub type and other sub category are optional lazy many-to-one links, each with its own
	 * join column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evaluationSubTypeId")
	public EvaluationSubType getEvaluationSubType() {
		return evaluationSubType;
	}

	public void setEvaluationSubType(EvaluationSubType evaluationSubType) {
		this.evaluationSubType = evaluationSubType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evaluationPlanOtherSubCategoryId")
	public EvaluationPlanOtherSubCategory getEvaluationPlanOtherSubCategory() {
		return evaluationPlanOtherSubCategory;
	}

	public void setEvaluationPlanOtherSubCategory(
			EvaluationPlanOtherSubCategory evaluationPlanOtherSubCategory) {
		this.evaluationPlanOtherSubCategory = evaluationPlanOtherSubCategory;
	}
	/**
	 * Mapped by CourseVariantSubTypeMapping.evaluationPlanLevelTwo. Membership in this HashSet
	 * depends on that class's equals and hashCode.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanLevelTwo")
	public Set<CourseVariantSubTypeMapping> getCourseVariantSubTypeMappings() {
		return courseVariantSubTypeMappings;
	}

	public void setCourseVariantSubTypeMappings(
			Set<CourseVariantSubTypeMapping> courseVariantSubTypeMappings) {
		this.courseVariantSubTypeMappings = courseVariantSubTypeMappings;
	}

	public Double getObeWeightage() {
		return obeWeightage;
	}

	public void setObeWeightage(Double obeWeightage) {
		this.obeWeightage = obeWeightage;
	}

	/**
	 * Held as an unannotated String column; the value is stored and returned unchanged.
	 */
	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}

	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}

	public Boolean getWhetherFinalPromotionLevel() {
		return whetherFinalPromotionLevel;
	}

	public void setWhetherFinalPromotionLevel(Boolean whetherFinalPromotionLevel) {
		this.whetherFinalPromotionLevel = whetherFinalPromotionLevel;
	}

	/**
	 * New instances start as false. Nothing in this class clears the flag on other levels when one
	 * is set.
	 */
	public Boolean getWhetherLatest() {
		return whetherLatest;
	}

	public void setWhetherLatest(Boolean whetherLatest) {
		this.whetherLatest = whetherLatest;
	}

	
	
}
