/*
 * Holds one installment of a sponsored amount: its sequence, billing and due dates, the amount and
 * how it is expressed, plus ids for a fee plan submission schedule and an awarded item. Accessors
 * only store and return values, so no field is derived from another. Instances live in the
 * installment set of WSSponsorshipAwardeeItem, and @XmlRootElement lets JAXB bind one as a
 * top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsorshipInstallment extends WSBaseEntity {
    private AmountType amountType;
    private Float amountSponsored;
    private Float sponsorshipPercentage;
    private Long feePlanSubmissionScheduleId;
    /**
     * This is an id only, while WSSponsorshipAwardeeItem holds installments as objects in its set,
     * so the two sides are set separately.
     */
    private Long sponsorshipAwardedItemId;

    /**
     * Neither date setter here has a DateDeserializer annotation, unlike the date setters in
     * WSSponsorshipAwardedItem and WSSponsorshipAwardeeItem, so JSON dates are read the way the
     * mapper reads Date by default.
     */
    private Date billingDate;

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    private Date dueDate;
    /**
     * sequence is an Integer and may be null, so code that sorts installments by it must handle
     * null, because unboxing null throws NullPointerException.
     */
    private Integer sequence;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Double getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(Double installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    /**
     * installmentAmount is a Double while amountSponsored is a Float, and nothing here keeps them
     * consistent with each other or with sponsorshipPercentage.
     */
    private Double installmentAmount;

    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    public Float getAmountSponsored() {
        return amountSponsored;
    }

    public void setAmountSponsored(Float amountSponsored) {
        this.amountSponsored = amountSponsored;
    }

    public Float getSponsorshipPercentage() {
        return sponsorshipPercentage;
    }

    public void setSponsorshipPercentage(Float sponsorshipPercentage) {
        this.sponsorshipPercentage = sponsorshipPercentage;
    }

    public Long getFeePlanSubmissionScheduleId() {
        return feePlanSubmissionScheduleId;
    }

    public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
        this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
    }

    public Long getSponsorshipAwardedItemId() {
        return sponsorshipAwardedItemId;
    }

    public void setSponsorshipAwardedItemId(Long sponsorshipAwardedItemId) {
        this.sponsorshipAwardedItemId = sponsorshipAwardedItemId;
    }



}
