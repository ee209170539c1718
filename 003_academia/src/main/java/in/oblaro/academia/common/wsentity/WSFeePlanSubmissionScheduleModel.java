/*
 * Holds one row of a fee plan submission schedule as shown to or sent back from a client:
 * sequence, amount, billing and due dates, the related fee head, plan and config ids, plus status
 * flags. Unlike most fields, the three Boolean flags start as FALSE, so an untouched instance
 * reports every flag false rather than null. Dates arriving as JSON pass through DateDeserializer
 * through the setter annotations. No method does more than store or return its field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeePlanSubmissionScheduleModel extends WSBaseEntity {
	private Integer sequence;
	private Double amount;
	private Date billingDate;
	private Date dueDate;
	private Long feeStageHeadConfigId;
	private Long feeHeadId;
	private Long feePlanId;
	/**
	 * Initialised to FALSE so the getters return false, not null, when no one sets them; the
	 * setters still accept null and will overwrite this default.
	 */
	private Boolean isBillingDatePassed = Boolean.FALSE;
	private Boolean isAlreadySponsored = Boolean.FALSE;
	private Boolean isBillingDone = Boolean.FALSE;
	/**
	 * Plain text, with no check that it is filled only when a flag is true.
	 */
	private String disableReason;
	private String feeHeadName;
	/**
	 * Held separately from amount; the class does not relate the two, so each must be set on its
	 * own.
	 */
	private Double feeAmount;
	private Long feePlanSubmissionScheduleId;
	/**
	 * A Float while the other money fields are Double; widening loses nothing but shows float's
	 * rounding, e.g. 0.1f becomes 0.10000000149011612 as a double.
	 */
	private Float sponsoredAmount;
	private Long feePlanRuleStageId;
	private Long programBatchSeatConfigId;
	
	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
	
	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * Jackson binds this property from JSON through DateDeserializer; setDueDate below uses the
	 * same deserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	
	public Date getDueDate() {
		return dueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}
	
	public Boolean getIsBillingDatePassed() {
		return isBillingDatePassed;
	}

	public void setIsBillingDatePassed(Boolean isBillingDatePassed) {
		this.isBillingDatePassed = isBillingDatePassed;
	}

	public Boolean getIsAlreadySponsored() {
		return isAlreadySponsored;
	}

	public Boolean getIsBillingDone() {
		return isBillingDone;
	}

	public String getDisableReason() {
		return disableReason;
	}

	public void setIsAlreadySponsored(Boolean isAlreadySponsored) {
		this.isAlreadySponsored = isAlreadySponsored;
	}

	public void setIsBillingDone(Boolean isBillingDone) {
		this.isBillingDone = isBillingDone;
	}

	public void setDisableReason(String disableReason) {
		this.disableReason = disableReason;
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

	public Long getFeePlanSubmissionScheduleId() {
		return feePlanSubmissionScheduleId;
	}

	public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
		this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
	}

	public Float getSponsoredAmount() {
		return sponsoredAmount;
	}

	public void setSponsoredAmount(Float sponsoredAmount) {
		this.sponsoredAmount = sponsoredAmount;
	}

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
}
