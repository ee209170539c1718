/*
 * Holds one billed fee-head line as plain data: a bill number and date, fee plan, head and stage
 * names, and five amounts held as boxed Double values. Each field has a getter and setter that
 * store or return it as given, with no validation, rounding or derived value. Any relation among
 * feeAmount, discountAmount, billableAmount, adjustedAmount and balanceAmount is left to whoever
 * fills the object. It extends BaseEntity, so instances also carry whatever state that type
 * declares.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class StudentPendingRefundedAmountHeadWiseDetails extends BaseEntity	{

	
	
	private String     billNo;
	
	/**
	 * The getter returns this same Date reference rather than a copy, so a caller that mutates it
	 * changes this object too.
	 */
	private Date       billingDate;
	
	private String     feePlanName;
	
	private String     feeHeadName;
	
	/**
	 * The amounts are Double, not double, so each starts as null and stays null until set; code
	 * that unboxes them must handle that.
	 */
	private Double     feeAmount;
	
	private String     stageName;
	
	private Double     discountAmount;
	
	private Double     billableAmount;
	
	private Double     adjustedAmount;
	
	private Double     balanceAmount;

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

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	
}
