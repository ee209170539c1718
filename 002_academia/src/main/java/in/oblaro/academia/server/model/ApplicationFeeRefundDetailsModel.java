/*
 * Describes one fee-head line on an application's fee receipt, with its charged and refunded
 * amounts and refund flag. It also carries ids and labels for the fee plan, stage and stage-head
 * configuration the line belongs to. It extends BaseEntity, so it inherits whatever state that
 * type declares. Its own fields are independent mutable properties with no logic or validation.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ApplicationFeeRefundDetailsModel extends BaseEntity {

	/**
	 * receiptNumber and billNo are separate strings. Neither is derived from the other.
	 */
	private String receiptNumber;
	private String feeHead;
	/**
	 * Amounts are boxed Doubles that start null. Nothing checks that refundedAmount stays within
	 * feeAmount or that either value is non-negative.
	 */
	private Double feeAmount;
	private Double refundedAmount;
	/**
	 * refundStatus is a Boolean with three states (null, true, false). It is not computed from
	 * refundedAmount, so a caller must set it in step with the amounts.
	 */
	private Boolean refundStatus;
	private Long applicantId;
	private Long feePlanId;
	private String stageName;
	private String feePlanType;
	private String billNo;
	/**
	 * Only the stage-head configuration's id is kept here. The readable stage name is held
	 * separately in stageName.
	 */
	private Long feeStageHeadConfigId;

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getRefundedAmount() {
		return refundedAmount;
	}

	public void setRefundedAmount(Double refundedAmount) {
		this.refundedAmount = refundedAmount;
	}

	public Boolean getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(Boolean refundStatus) {
		this.refundStatus = refundStatus;
	}

}
