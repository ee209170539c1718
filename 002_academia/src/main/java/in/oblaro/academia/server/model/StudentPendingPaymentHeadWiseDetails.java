/*
 * Holds one fee-head line of a pending bill: the fee plan and head names, the stage, and the fee,
 * discount, billable, adjusted and balance amounts. Each amount is stored as set, and the class
 * computes none from another or checks any sums, so callers must supply consistent values.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class StudentPendingPaymentHeadWiseDetails extends BaseEntity {	
	private String feePlanName;
	private String feeHeadName;
	/**
	 * Boxed Doubles, so null marks an amount that was not supplied, and unboxing a null throws
	 * NullPointerException.
	 */
	private Double feeAmount;
	private String stageName;
	private Double discountAmount;
	private Double billableAmount; 
	private Double adjustedAmount; 
	/**
	 * The balance is stored directly, not worked out from the adjusted or billable amounts.
	 */
	private Double balanceAmount;
	
	
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public String getFeeHeadName() {
		return feeHeadName;
	}
	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public Double getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public Double getBillableAmount() {
		return billableAmount;
	}
	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}
	public Double getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	} 
	
	
	
}
