/*
 * A plain bean with hand-written accessors. Each getter returns its field unchanged and each
 * setter replaces it, with no validation, so all five fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * One instalment of a fee plan as printed: when it is billed, when it falls due and how much.
 */
public class FeePlanPrintScheduleModel {

    private Long feePlanSubmissionScheduleId;
    private Date billingDate;
    /**
     * Stored apart from billingDate and dueDays. Nothing here computes one from the others, so the
     * caller must keep the three consistent.
     */
    private Date dueDate;
    /**
     * An Integer wrapper; unboxing it while it is still null throws NullPointerException.
     */
    private Integer dueDays;
    private Double amount;

    public Long getFeePlanSubmissionScheduleId() {
        return feePlanSubmissionScheduleId;
    }

    public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
        this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * Keeps the caller's Date object without copying, so changing that object later changes this
     * bean too.
     */
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it alters this bean's due date.
     */
    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getDueDays() {
        return dueDays;
    }

    public void setDueDays(Integer dueDays) {
        this.dueDays = dueDays;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
