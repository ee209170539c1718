/*
 * Carries one student's fee plan bill line: plan, amount, currency and bill state. Unlike its
 * neighbours it does not extend BaseEntity, so it has only these fields and plain accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;

public class EvaluationGroupBillDetailsModel {
	private Long feePlanId;
	private Long studentId;
	private String feePlanName;
	/**
	 * Double keeps binary fractions, so adding amounts such as 0.1 + 0.2 gives
	 * 0.30000000000000004, not 0.3.
	 */
	private Double feeAmount;
	/**
	 * Separate from the enum status below; setting one leaves the other as it was, and this
	 * Boolean is null until set.
	 */
	private Boolean billStatus;
	private BillStatus status;
	/**
	 * The currency id, name and code are stored independently; the class does not look one up from
	 * another.
	 */
	private Long currencyId;
	private String currencyName;
	private String currencyCode;
	
	private RaiseBillType raiseBillType;

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}



	public Boolean getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Boolean billStatus) {
		this.billStatus = billStatus;
	}

	public BillStatus getStatus() {
		return status;
	}

	public void setStatus(BillStatus status) {
		this.status = status;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	
	
	

}
