/*
 * Holds one fee-head line of a sponsor's billing details: the fee plan, stage and head names, and
 * the total, sponsored, pending and generated bill amounts. It also holds the sponsorship terms
 * and the bill currency. Values are only stored and returned, and no amount is computed from
 * another here.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AmountType;

public class SponsorBillingDetailsModel {

	private String		feePlanName;
	private String		stageName;
	private String		feeHeadName;
	private Double		totalAmount;
	private Double		amountSponsored;
	/**
	 * pendingAmount is whatever the caller sets, so it need not equal totalAmount minus
	 * amountSponsored. For example, setting those two to 1000.0 and 400.0 leaves pendingAmount
	 * null until setPendingAmount is called.
	 */
	private Double		pendingAmount;
	private AmountType 	amountType;
	/**
	 * The percentage and sponsorAmount are Float, while the other amounts are Double. Arithmetic
	 * that mixes them widens the Float to double, but the Float itself holds only about seven
	 * significant digits.
	 */
	private Float	   	sponsorshipPercentage;
	private Float		sponsorAmount;
	private Double      generatedBillAmount;
	private Long		billCurrencyId;
	
	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getAmountSponsored() {
		return amountSponsored;
	}

	public void setAmountSponsored(Double amountSponsored) {
		this.amountSponsored = amountSponsored;
	}

	public Double getPendingAmount() {
		return pendingAmount;
	}

	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public AmountType getAmountType() {
		return amountType;
	}

	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	public Float getSponsorshipPercentage() {
		return sponsorshipPercentage;
	}

	public void setSponsorshipPercentage(Float sponsorshipPercentage) {
		this.sponsorshipPercentage = sponsorshipPercentage;
	}

	public Float getSponsorAmount() {
		return sponsorAmount;
	}

	public void setSponsorAmount(Float sponsorAmount) {
		this.sponsorAmount = sponsorAmount;
	}

	public Double getGeneratedBillAmount() {
		return generatedBillAmount;
	}

	public void setGeneratedBillAmount(Double generatedBillAmount) {
		this.generatedBillAmount = generatedBillAmount;
	}

	public Long getBillCurrencyId() {
		return billCurrencyId;
	}

	public void setBillCurrencyId(Long billCurrencyId) {
		this.billCurrencyId = billCurrencyId;
	}
	
}
