/*
 * Describes one entry in a fee plan's submission schedule: its place in the sequence, amount,
 * billing and due dates, the fee head and plan it belongs to, and three status flags with a text
 * reason. The flags default to false and, like every other field, change only through setters.
 * Nothing here compares billingDate with the current date or sets disableReason from the flags, so
 * callers must keep them consistent.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class FeePlanSubmissionScheduleModel extends BaseEntity {

    /**
     * Nullable Integer; no method sorts entries by it or checks that sequences are unique.
     */
    private Integer sequence;
    private Double amount;
    private Date billingDate;
    private Date dueDate;
    private Long feeStageHeadConfigId;
    private Long feeHeadId;
    private Long feePlanId;
    /**
     * These three start as Boolean.FALSE rather than null, so a freshly built entry reads as not
     * passed, not sponsored and not billed; the setters can still store null.
     */
    private Boolean isBillingDatePassed = Boolean.FALSE;
    private Boolean isAlreadySponsored = Boolean.FALSE;
    private Boolean isBillingDone = Boolean.FALSE;
    private String disableReason;
    private String feeHeadName;
    /**
     * Separate from amount above; neither is derived from the other here.
     */
    private Double feeAmount;
    private Long feePlanSubmissionScheduleId;
    /**
     * Float, unlike the Double amounts; in arithmetic with amount it widens to double, so 0.1f
     * becomes 0.10000000149011612.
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

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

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

    public Boolean getIsBillingDatePassed() {
        return isBillingDatePassed;
    }

    /**
     * The parameter drops the is prefix, so the unqualified assignment targets the field; the
     * accessors keep the getIs and setIs form for these wrapper flags.
     */
    public void setIsBillingDatePassed(Boolean billingDatePassed) {
        isBillingDatePassed = billingDatePassed;
    }

    public Boolean getIsAlreadySponsored() {
        return isAlreadySponsored;
    }

    public void setIsAlreadySponsored(Boolean alreadySponsored) {
        isAlreadySponsored = alreadySponsored;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    public Boolean getIsBillingDone() {
        return isBillingDone;
    }

    public void setIsBillingDone(Boolean billingDone) {
        isBillingDone = billingDone;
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
