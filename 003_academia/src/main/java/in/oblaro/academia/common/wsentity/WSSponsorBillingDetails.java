/*
 * Carries one billing line for a sponsor: fee plan, stage and fee head names, several amounts, an
 * amount type, a percentage and a currency id. The class only holds values and computes none of
 * them.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;

public class WSSponsorBillingDetails {
	
	private String feePlanName;
	private String stageName;
	private String feeHeadName;
	/**
	 * The class computes and checks no relation among totalAmount, amountSponsored and
	 * pendingAmount. Whoever fills them decides whether they agree.
	 */
	private Double totalAmount;
	private Double amountSponsored;
	private Double pendingAmount;
	private AmountType amountType;
	/**
	 * This field and sponsorAmount are Float while the other amounts are Double. A Float keeps
	 * about 7 significant digits: for example, 1234567.89 stored as Float becomes 1234567.875,
	 * because floats between 2^20 and 2^21 are spaced 0.125 apart.
	 */
	private Float sponsorshipPercentage;
	private Float sponsorAmount;
	private Double generatedBillAmount;
	/**
	 * The currency is held only as a Long id. Nothing here resolves the id or ties it to the
	 * amounts above.
	 */
	private Long billCurrencyId;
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
