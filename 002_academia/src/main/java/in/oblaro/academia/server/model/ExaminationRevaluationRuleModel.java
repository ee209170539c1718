/*
 * Describes a revaluation rule as a mutable bean over BaseEntity: its RevaluationType, the fee
 * plan type, rule and plan it refers to, how many revaluers take part, the cap on revaluations,
 * and fee details. Each getter returns exactly what its setter stored. Nothing ties the id fields
 * to the name fields or checks the counts and amounts.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.BaseEntity;

public class ExaminationRevaluationRuleModel extends BaseEntity{

	private RevaluationType revaluationType;
	/**
	 * The fee plan type and rule appear twice, as a name for display and as an id. They are set
	 * separately and can disagree if only one of the pair is updated.
	 */
	private String feePlanTypeName;
	private String feePlanRuleName;
	private Long feePlanTypeId;
	private Long feePlanRuleId;
	/**
	 * noOfRevaluers and maxRevaluationToApply are Integers with no range check, so null, zero or
	 * negative values pass through unchanged.
	 */
	private Integer noOfRevaluers;
	private Integer maxRevaluationToApply;
	/**
	 * ruleApplicable is a free String, not an enum, so any text is accepted.
	 */
	private String ruleApplicable;
	/**
	 * mappedProgramCount is a Long supplied from outside; the class counts nothing itself.
	 */
	private Long mappedProgramCount;
	/**
	 * feeAmount is kept as set even when whetherRevalFeeApplicable is false or null; nothing here
	 * clears one when the other changes.
	 */
	private Double feeAmount;
	private Long feePlanId;
	private Boolean whetherRevalFeeApplicable;
		
	public RevaluationType getRevaluationType() {
		return revaluationType;
	}
	public void setRevaluationType(RevaluationType revaluationType) {
		this.revaluationType = revaluationType;
	}
	public String getFeePlanTypeName() {
		return feePlanTypeName;
	}
	public void setFeePlanTypeName(String feePlanTypeName) {
		this.feePlanTypeName = feePlanTypeName;
	}
	public String getFeePlanRuleName() {
		return feePlanRuleName;
	}
	public void setFeePlanRuleName(String feePlanRuleName) {
		this.feePlanRuleName = feePlanRuleName;
	}
	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}
	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	public Integer getNoOfRevaluers() {
		return noOfRevaluers;
	}
	public void setNoOfRevaluers(Integer noOfRevaluers) {
		this.noOfRevaluers = noOfRevaluers;
	}
	public Integer getMaxRevaluationToApply() {
		return maxRevaluationToApply;
	}
	public void setMaxRevaluationToApply(Integer maxRevaluationToApply) {
		this.maxRevaluationToApply = maxRevaluationToApply;
	}
	public String getRuleApplicable() {
		return ruleApplicable;
	}
	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}
	public Long getMappedProgramCount() {
		return mappedProgramCount;
	}
	public void setMappedProgramCount(Long mappedProgramCount) {
		this.mappedProgramCount = mappedProgramCount;
	}
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public Boolean getWhetherRevalFeeApplicable() {
		return whetherRevalFeeApplicable;
	}
	public void setWhetherRevalFeeApplicable(Boolean whetherRevalFeeApplicable) {
		this.whetherRevalFeeApplicable = whetherRevalFeeApplicable;
	}

}
