/*
 * Holds one scheduled fee amount with its scheduled and due dates and the ids of related fee
 * records, on top of whatever BaseEntity provides. All fields start null and are read and written
 * through plain accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class ProrataBillModel extends BaseEntity {

	private Long feeStageHeadConfigId;
	private Long feePlanSubmissionSchId;
	/**
	 * Boxed Double, so it is null until set, and unboxing it into a double before a value is
	 * stored throws NullPointerException.
	 */
	private Double scheduledAmount;
	/**
	 * Dates are stored and returned as the same mutable instance, so changing a Date after setting
	 * or getting it changes this object too.
	 */
	private Date scheduledDate;
	private Long parentFeeHeadId;
	private Date dueDate;
	private Long feePlanRuleId;

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getFeePlanSubmissionSchId() {
		return feePlanSubmissionSchId;
	}

	public void setFeePlanSubmissionSchId(Long feePlanSubmissionSchId) {
		this.feePlanSubmissionSchId = feePlanSubmissionSchId;
	}

	public Double getScheduledAmount() {
		return scheduledAmount;
	}

	public void setScheduledAmount(Double scheduledAmount) {
		this.scheduledAmount = scheduledAmount;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}

	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

}
