/*
 * Carries the add or update data for one level-one entry of an evaluation plan, using plain
 * getter/setter pairs and no logic. The entry is tied to its plan by evaluationPlanId and holds a
 * name, value, rank, marks or grade bounds, rounding, repetition and publish settings. Many fields
 * share names with the plan details model, such as gradeType, the min and max bounds, rounding,
 * remark flags and resultPublishMode. Nothing here copies, inherits or reconciles them between a
 * plan and its levels. No field has an initializer, so every value starts as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

public class WSEvaluationPlanLevelOneAddUpdate extends WSBaseEntity {
	/**
	 * Links this level to a plan's evaluationPlanId; nothing here checks that the plan exists.
	 */
	private Long evaluationPlanId;
	private String levelName;
	/**
	 * A Double, so adding level values such as 0.1 and 0.2 gives 0.30000000000000004 rather than
	 * 0.3, and equality checks on totals need a tolerance.
	 */
	private Double levelValue;
	private Boolean whetherPassingCritical;
	/**
	 * Kept as free text, like the other marks-or-grade values here, and not checked against the
	 * bounds below.
	 */
	private String failMarksGradeToBeAwarded;
	
	/**
	 * An Integer with no range or uniqueness check, so two levels of one plan can carry the same
	 * rank or none.
	 */
	private Integer rank;
    private String marksOrGrade;
    /**
     * The award bounds and the minMarksOrGrade/maxMarksOrGrade bounds are two separate pairs of
     * text values, and this class keeps no ordering between them.
     */
    private String minMarksOrGradeAward;
    private String maxMarksOrGradeAward;
    private String minMarksOrGrade;
    private Boolean whetherShowInMarksheet;
    private String gradeType;
    private String maxMarksOrGrade;
    private String evalPlanLevelOneStatus;
    private Boolean whetherRemark;
    private String printNameInMarksheet;
    private Boolean whetherCalculateAverage;
    /**
     * The repetition type and repeatedEventId are set independently, so a type can arrive without
     * an event id or the reverse.
     */
    private RepetitionTypeEnum repetitionType;
    private Long repeatedEventId;
    private Boolean remarkOnlyAssessment;
    /**
     * The mode and count may be set separately or left null, and no relation between them is
     * enforced here.
     */
    private RoundingModeEnum roundingMode;
    private Integer roundingCount;

	private ResultPublishModeEnum resultPublishMode;
	private Long evaluationTypeId;
	private Long evaluationPlanOtherCategoryId;
	
	/**
	 * A Double with no range check, and it is independent of levelValue.
	 */
	private Double obeWeightage;

	/**
	 * Stored as a nullable Boolean, so a consumer must treat null apart from false or unbox with
	 * care.
	 */
	private Boolean whetherFinalPromotionLevel;

	/**
	 * Plain text held as given; the level neither parses it nor links it to a rule id.
	 */
	private String supplementaryDrool;

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	/**
	 * Returns the boxed Double as set, which may be null; unboxing it directly would throw
	 * NullPointerException.
	 */
	public Double getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Double levelValue) {
		this.levelValue = levelValue;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}

	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getMinMarksOrGradeAward() {
		return minMarksOrGradeAward;
	}

	public void setMinMarksOrGradeAward(String minMarksOrGradeAward) {
		this.minMarksOrGradeAward = minMarksOrGradeAward;
	}

	public String getMaxMarksOrGradeAward() {
		return maxMarksOrGradeAward;
	}

	public void setMaxMarksOrGradeAward(String maxMarksOrGradeAward) {
		this.maxMarksOrGradeAward = maxMarksOrGradeAward;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public String getEvalPlanLevelOneStatus() {
		return evalPlanLevelOneStatus;
	}

	public void setEvalPlanLevelOneStatus(String evalPlanLevelOneStatus) {
		this.evalPlanLevelOneStatus = evalPlanLevelOneStatus;
	}

	public Boolean getWhetherRemark() {
		return whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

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

	public RepetitionTypeEnum getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(RepetitionTypeEnum repetitionType) {
		this.repetitionType = repetitionType;
	}

	public Long getRepeatedEventId() {
		return repeatedEventId;
	}

	public void setRepeatedEventId(Long repeatedEventId) {
		this.repeatedEventId = repeatedEventId;
	}

	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}

	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}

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

	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	public Long getEvaluationTypeId() {
		return evaluationTypeId;
	}

	public void setEvaluationTypeId(Long evaluationTypeId) {
		this.evaluationTypeId = evaluationTypeId;
	}

	public Long getEvaluationPlanOtherCategoryId() {
		return evaluationPlanOtherCategoryId;
	}

	public void setEvaluationPlanOtherCategoryId(Long evaluationPlanOtherCategoryId) {
		this.evaluationPlanOtherCategoryId = evaluationPlanOtherCategoryId;
	}

	public Double getObeWeightage() {
		return obeWeightage;
	}

	public void setObeWeightage(Double obeWeightage) {
		this.obeWeightage = obeWeightage;
	}

	/**
	 * Returns null until the setter runs, since the field has no default.
	 */
	public Boolean getWhetherFinalPromotionLevel() {
		return whetherFinalPromotionLevel;
	}

	public void setWhetherFinalPromotionLevel(Boolean whetherFinalPromotionLevel) {
		this.whetherFinalPromotionLevel = whetherFinalPromotionLevel;
	}

	/**
	 * Returns the stored string as given, or null if it was never set.
	 */
	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}

	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}

}
