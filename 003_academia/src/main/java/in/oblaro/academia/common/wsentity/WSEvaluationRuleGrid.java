/*
 * Holds one row of evaluation-rule data made of ids paired with readable names. It has the rule's
 * text fields, an id and a name for each level it is applied for (zero to four), the plan id and
 * level, a status, and the name of what the rule is applied on. Unlike WSEvaluationRuleAddUpdate,
 * it does not extend WSBaseEntity and keeps no per-level 'On' ids, only the single
 * ruleAppliedOnName string. Every member is a plain field with a getter and setter. Each id and
 * its matching name are therefore set independently, and nothing keeps them in step.
 */
package in.oblaro.academia.common.wsentity;

public class WSEvaluationRuleGrid {
	private String ruleName;
	private String description;
	private String businessRule;
	/**
	 * Each id for levels one to four pairs by level with a Name field below. Both are nullable,
	 * and either can be set without the other, so a row may carry an id with a null name or the
	 * reverse.
	 */
	private Long ruleAppliedForLevelOneId;
	private Long ruleAppliedForLevelTwoId;
	private Long ruleAppliedForLevelThreeId;
	private Long ruleAppliedForLevelFourId;
	private String ruleAppliedForLevelOneName;
	private String ruleAppliedForLevelTwoName;
	private String ruleAppliedForLevelThreeName;
	private String ruleAppliedForLevelFourName;
	/**
	 * evaluationPlanLevel is a String kept beside the Long plan id; this class does not link or
	 * check the two.
	 */
	private Long evaluationPlanId;
	private String evaluationPlanLevel;
	/**
	 * The level-zero id and name are declared after the other levels, yet their accessors come
	 * first in the class; they follow the same id-and-name pairing.
	 */
	private Long ruleAppliedForLevelZeroId;
	private String ruleAppliedForLevelZeroName;
	/**
	 * status is free text here; no enum or fixed set of values limits what a caller stores.
	 */
	private String status;
	/**
	 * A single String rather than the per-level 'On' ids used for add and update. A row therefore
	 * records what the rule is applied on only as a name.
	 */
	private String ruleAppliedOnName;
	
	/**
	 * The explicit super() reaches Object's constructor, because this class declares no
	 * superclass.
	 */
	public WSEvaluationRuleGrid() {
		super();
	}
	
	public Long getRuleAppliedForLevelZeroId() {
		return ruleAppliedForLevelZeroId;
	}

	public void setRuleAppliedForLevelZeroId(Long ruleAppliedForLevelZeroId) {
		this.ruleAppliedForLevelZeroId = ruleAppliedForLevelZeroId;
	}

	public String getRuleAppliedForLevelZeroName() {
		return ruleAppliedForLevelZeroName;
	}

	public void setRuleAppliedForLevelZeroName(String ruleAppliedForLevelZeroName) {
		this.ruleAppliedForLevelZeroName = ruleAppliedForLevelZeroName;
	}

	/**
	 * @return the ruleName
	 */
	public String getRuleName() {
		return ruleName;
	}

	/**
	 * @param ruleName the ruleName to set
	 */
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the businessRule
	 */
	public String getBusinessRule() {
		return businessRule;
	}

	/**
	 * @param businessRule the businessRule to set
	 */
	public void setBusinessRule(String businessRule) {
		this.businessRule = businessRule;
	}

	/**
	 * @return the ruleAppliedForLevelOneId
	 */
	public Long getRuleAppliedForLevelOneId() {
		return ruleAppliedForLevelOneId;
	}

	/**
	 * @param ruleAppliedForLevelOneId the ruleAppliedForLevelOneId to set
	 */
	public void setRuleAppliedForLevelOneId(Long ruleAppliedForLevelOneId) {
		this.ruleAppliedForLevelOneId = ruleAppliedForLevelOneId;
	}

	/**
	 * @return the ruleAppliedForLevelTwoId
	 */
	public Long getRuleAppliedForLevelTwoId() {
		return ruleAppliedForLevelTwoId;
	}

	/**
	 * @param ruleAppliedForLevelTwoId the ruleAppliedForLevelTwoId to set
	 */
	public void setRuleAppliedForLevelTwoId(Long ruleAppliedForLevelTwoId) {
		this.ruleAppliedForLevelTwoId = ruleAppliedForLevelTwoId;
	}

	/**
	 * @return the ruleAppliedForLevelThreeId
	 */
	public Long getRuleAppliedForLevelThreeId() {
		return ruleAppliedForLevelThreeId;
	}

	/**
	 * @param ruleAppliedForLevelThreeId the ruleAppliedForLevelThreeId to set
	 */
	public void setRuleAppliedForLevelThreeId(Long ruleAppliedForLevelThreeId) {
		this.ruleAppliedForLevelThreeId = ruleAppliedForLevelThreeId;
	}

	/**
	 * @return the ruleAppliedForLevelFourId
	 */
	public Long getRuleAppliedForLevelFourId() {
		return ruleAppliedForLevelFourId;
	}

	/**
	 * @param ruleAppliedForLevelFourId the ruleAppliedForLevelFourId to set
	 */
	public void setRuleAppliedForLevelFourId(Long ruleAppliedForLevelFourId) {
		this.ruleAppliedForLevelFourId = ruleAppliedForLevelFourId;
	}

	/**
	 * @return the ruleAppliedForLevelOneName
	 */
	public String getRuleAppliedForLevelOneName() {
		return ruleAppliedForLevelOneName;
	}

	/**
	 * @param ruleAppliedForLevelOneName the ruleAppliedForLevelOneName to set
	 */
	public void setRuleAppliedForLevelOneName(String ruleAppliedForLevelOneName) {
		this.ruleAppliedForLevelOneName = ruleAppliedForLevelOneName;
	}

	/**
	 * @return the ruleAppliedForLevelTwoName
	 */
	public String getRuleAppliedForLevelTwoName() {
		return ruleAppliedForLevelTwoName;
	}

	/**
	 * @param ruleAppliedForLevelTwoName the ruleAppliedForLevelTwoName to set
	 */
	public void setRuleAppliedForLevelTwoName(String ruleAppliedForLevelTwoName) {
		this.ruleAppliedForLevelTwoName = ruleAppliedForLevelTwoName;
	}

	/**
	 * @return the ruleAppliedForLevelThreeName
	 */
	public String getRuleAppliedForLevelThreeName() {
		return ruleAppliedForLevelThreeName;
	}

	/**
	 * @param ruleAppliedForLevelThreeName the ruleAppliedForLevelThreeName to set
	 */
	public void setRuleAppliedForLevelThreeName(String ruleAppliedForLevelThreeName) {
		this.ruleAppliedForLevelThreeName = ruleAppliedForLevelThreeName;
	}

	/**
	 * @return the ruleAppliedForLevelFourName
	 */
	public String getRuleAppliedForLevelFourName() {
		return ruleAppliedForLevelFourName;
	}

	/**
	 * @param ruleAppliedForLevelFourName the ruleAppliedForLevelFourName to set
	 */
	public void setRuleAppliedForLevelFourName(String ruleAppliedForLevelFourName) {
		this.ruleAppliedForLevelFourName = ruleAppliedForLevelFourName;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getEvaluationPlanLevel() {
		return evaluationPlanLevel;
	}

	public void setEvaluationPlanLevel(String evaluationPlanLevel) {
		this.evaluationPlanLevel = evaluationPlanLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRuleAppliedOnName() {
		return ruleAppliedOnName;
	}

	public void setRuleAppliedOnName(String ruleAppliedOnName) {
		this.ruleAppliedOnName = ruleAppliedOnName;
	}

}
