/*
 * Describes one fee concession or waiver request against an installment. It records the amount
 * asked for, the amount approved, the request date, what the request is for, its fee category and
 * its approval status. It extends BaseEntity, so it also carries that type's members. The
 * requested and approved amounts sit in separate fields, so setting one leaves the other
 * unchanged.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class FeeConcessionDetailsModel extends BaseEntity {

	private Double waiverAmountRequested;

	private Double waiverAmountApproved;

	/**
	 * The date fields keep the caller's java.util.Date instance, and because Date is mutable,
	 * changing that object later also changes what this model returns.
	 */
	private Date requestDate;

	private RequestFor requestFor;

	private FeeRelatedCategory category;

	private Long installmentId;

	private Date installmentDueDate;

	/**
	 * Amounts are nullable Doubles with no default, so readers must handle null before doing
	 * arithmetic.
	 */
	private Double amount;

	private ApprovalStatus status;

	private Long feeStageHeadConfigId;
	
	public Long getInstallmentId() {
		return installmentId;
	}

	public void setInstallmentId(Long installmentId) {
		this.installmentId = installmentId;
	}

	public Double getWaiverAmountRequested() {
		return waiverAmountRequested;
	}

	public void setWaiverAmountRequested(Double waiverAmountRequested) {
		this.waiverAmountRequested = waiverAmountRequested;
	}

	public Double getWaiverAmountApproved() {
		return waiverAmountApproved;
	}

	public void setWaiverAmountApproved(Double waiverAmountApproved) {
		this.waiverAmountApproved = waiverAmountApproved;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public RequestFor getRequestFor() {
		return requestFor;
	}

	public void setRequestFor(RequestFor requestFor) {
		this.requestFor = requestFor;
	}

	public FeeRelatedCategory getCategory() {
		return category;
	}

	public void setCategory(FeeRelatedCategory category) {
		this.category = category;
	}

	public Date getInstallmentDueDate() {
		return installmentDueDate;
	}

	public void setInstallmentDueDate(Date installmentDueDate) {
		this.installmentDueDate = installmentDueDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public ApprovalStatus getStatus() {
		return status;
	}

	public void setStatus(ApprovalStatus status) {
		this.status = status;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

}
