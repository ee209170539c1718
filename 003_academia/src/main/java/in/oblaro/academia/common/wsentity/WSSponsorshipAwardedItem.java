/*
 * Carries one sponsorship award line: the sponsor and student, the fee plan, stage and head it
 * covers, how the amount is expressed, and the billable split between sponsor and student.
 * Accessors only pass values through and nothing is computed, so the billable amounts are whatever
 * the caller set. When JSON is read, the billingDate setter routes through DateDeserializer, and
 * @XmlRootElement lets JAXB bind the class as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
        
public class WSSponsorshipAwardedItem extends WSBaseEntity{
    private Long sponsorId;
    private Long studentId;
    private Long feePlanId;
    /**
     * This property is named feeStageHeadConfigId here but feeStageHeadConfigurationId in
     * WSSponsorshipAwardeeItem, so name-based copying between the two classes will not pair them.
     */
    private Long feeStageHeadConfigId;
    private Long feeHeadId;
    /**
     * amountType, amount and sponsorshipPercentage are independent fields, and the class does not
     * enforce which of amount or percentage is filled for a given type.
     */
    private AmountType amountType;
    private Float amount;
    private Float sponsorshipPercentage;
    private String stageName;
    private Date billingDate;

    public Double getFeeSubSchAmount() {
        return feeSubSchAmount;
    }

    public void setFeeSubSchAmount(Double feeSubSchAmount) {
        this.feeSubSchAmount = feeSubSchAmount;
    }

    /**
     * feeSubSchAmount and the two billable amounts are Double while amount and
     * sponsorshipPercentage are Float; widening Float to Double is exact, but narrowing Double to
     * Float can lose digits.
     */
    private Double feeSubSchAmount;

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    private String feeHeadName;

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * The annotation sits on the setter, so Jackson uses DateDeserializer only when it writes this
     * property from JSON; the getter's output is not changed by it.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public Long getFeeHeadId() {
        return feeHeadId;
    }

    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }

    /**
     * This JPA annotation maps the enum by its constant name rather than its ordinal position
     * wherever this property is persisted through JPA.
     */
    @Enumerated(EnumType.STRING)
    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Float getSponsorshipPercentage() {
        return sponsorshipPercentage;
    }

    public void setSponsorshipPercentage(Float sponsorshipPercentage) {
        this.sponsorshipPercentage = sponsorshipPercentage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public Double getBillableAmountForSponsor() {
        return billableAmountForSponsor;
    }

    public void setBillableAmountForSponsor(Double billableAmountForSponsor) {
        this.billableAmountForSponsor = billableAmountForSponsor;
    }

    public Double getBillableAmountForStudent() {
        return billableAmountForStudent;
    }

    public void setBillableAmountForStudent(Double billableAmountForStudent) {
        this.billableAmountForStudent = billableAmountForStudent;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    /**
     * The sponsor and student billable amounts are stored separately, and nothing checks them
     * against amount or feeSubSchAmount.
     */
    private Double billableAmountForSponsor;
    private Double billableAmountForStudent;
    private String feePlanType;

}
