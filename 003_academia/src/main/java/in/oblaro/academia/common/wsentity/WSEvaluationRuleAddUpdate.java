/*
 * Carries the fields of an evaluation rule that is being added or updated. These are its name,
 * description and business-rule text, the ids of the levels it is applied for (zero to four) and
 * on (one to four), a plan id and a derived sequence id. It extends WSBaseEntity and adds only
 * plain getters and setters. Each value is whatever the caller last set, or null if it was never
 * set. Nothing here checks that the ids exist or that the level fields agree with one another.
 */
package in.oblaro.academia.common.wsentity;

public class WSEvaluationRuleAddUpdate extends WSBaseEntity {
	private String ruleName;
	private String description;
	private String businessRule;
	/**
	 * Each level id is a nullable Long, so an unset level reads back as null rather than 0, and
	 * callers must tell the two apart.
	 */
	private Long ruleAppliedForLevelZeroId;
	private Long ruleAppliedForLevelOneId;
	private Long ruleAppliedForLevelTwoId;
	private Long ruleAppliedForLevelThreeId;
	private Long ruleAppliedForLevelFourId;
	
	/**
	 * The 'On' ids run from level one to four only; unlike ruleAppliedForLevelZeroId, there is no
	 * level-zero counterpart.
	 */
	private Long ruleAppliedOnLevelOneId;
	private Long ruleAppliedOnLevelTwoId;
	private Long ruleAppliedOnLevelThreeId;
	private Long ruleAppliedOnLevelFourId;
	
	private Long evaluationPlanId;

	/**
	 * It is stored and returned as given; no code in this class derives it from the level or plan
	 * fields.
	 */
	private Long sequenceIdDerived;
	
	/**
	 * The no-argument constructor only delegates to the superclass, so an instance starts empty
	 * and is filled through the setters in any order.
	 */
	public WSEvaluationRuleAddUpdate() {
		super();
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

	public Long getRuleAppliedOnLevelOneId() {
		return ruleAppliedOnLevelOneId;
	}

	public void setRuleAppliedOnLevelOneId(Long ruleAppliedOnLevelOneId) {
		this.ruleAppliedOnLevelOneId = ruleAppliedOnLevelOneId;
	}

	public Long getRuleAppliedOnLevelTwoId() {
		return ruleAppliedOnLevelTwoId;
	}

	public void setRuleAppliedOnLevelTwoId(Long ruleAppliedOnLevelTwoId) {
		this.ruleAppliedOnLevelTwoId = ruleAppliedOnLevelTwoId;
	}

	public Long getRuleAppliedOnLevelThreeId() {
		return ruleAppliedOnLevelThreeId;
	}

	public void setRuleAppliedOnLevelThreeId(Long ruleAppliedOnLevelThreeId) {
		this.ruleAppliedOnLevelThreeId = ruleAppliedOnLevelThreeId;
	}

	public Long getRuleAppliedOnLevelFourId() {
		return ruleAppliedOnLevelFourId;
	}

	public void setRuleAppliedOnLevelFourId(Long ruleAppliedOnLevelFourId) {
		this.ruleAppliedOnLevelFourId = ruleAppliedOnLevelFourId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	/**
	 * The level-zero accessors sit apart from the level one to four accessors above, but they
	 * follow the same plain store-and-return pattern.
	 */
	public Long getRuleAppliedForLevelZeroId() {
		return ruleAppliedForLevelZeroId;
	}

	public void setRuleAppliedForLevelZeroId(Long ruleAppliedForLevelZeroId) {
		this.ruleAppliedForLevelZeroId = ruleAppliedForLevelZeroId;
	}

	public Long getSequenceIdDerived() {
		return sequenceIdDerived;
	}

	public void setSequenceIdDerived(Long sequenceIdDerived) {
		this.sequenceIdDerived = sequenceIdDerived;
	}

}
