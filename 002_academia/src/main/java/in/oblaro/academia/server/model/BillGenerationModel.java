/*
 * Groups, in one mutable bean with no base class, a set of ids for a bill line: fee plan rule
 * stage, program batch seat config, fee stage head config and application. It also holds the fee
 * plan's id and type, the stage's name and id, a currency pair and the fee head amount. There is
 * no logic, so every field is null until set.
 */
package in.oblaro.academia.server.model;

public class BillGenerationModel {
	private Long feePlanRuleStageId;
	private Long programBatchSeatConfigId;
	private Long feeStageHeadConfigId;
	private Long applicationId;
	/**
	 * Unlike the other ids here, feePlanId is a String, so callers compare it with equals and get
	 * no numeric ordering.
	 */
	private String feePlanId;
	private String feePlanType;
	private String stageName;
	private Long feeStageId;
	/**
	 * currencyId and baseCurrencyId are independent fields, and nothing here converts
	 * feeHeadAmount from one to the other.
	 */
	private Long currencyId;
	private Long baseCurrencyId;
	private Double feeHeadAmount;



	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public String getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public Long getFeeStageId() {
		return feeStageId;
	}

	public void setFeeStageId(Long feeStageId) {
		this.feeStageId = feeStageId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}


	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}
}
