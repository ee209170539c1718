/*
 * Describes one sponsorship award under a student's admission: ids for the sponsor, fee plan,
 * program, stage and head it applies to, the totals involved, how the sponsored amount is
 * expressed, and the WSSponsorshipInstallment records that split it. It is the element type of the
 * sets held by WSSponsorshipAwardee and WSSponsorshipHeader. Accessors only store and return
 * values, and the installment set starts empty and is replaced whole by its setter. When JSON is
 * read, awardedDate goes through DateDeserializer. @XmlRootElement marks the class as a JAXB root
 * element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.FeePlanRule;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSponsorshipAwardeeItem extends WSBaseEntity {
    private Long admissionId;
    private Long studentId;
    private Long sponsorId;
    private Date awardedDate;
    private Long feeHeadId;
    /**
     * This is held as an id, while WSSponsorshipAwardee holds items as objects in its set; setting
     * one side does not set the other.
     */
    private Long sponsorshipAwardeeId;
    private Long feePlanId;
    private Long programId;
    /**
     * The name differs from feeStageHeadConfigId in WSSponsorshipAwardedItem, so name-based
     * mapping between the two classes will not carry this value over.
     */
    private Long feeStageHeadConfigurationId;
    /**
     * totalFeeHeadAmount and totalSponsoredAmount are Float values that are set independently;
     * nothing here derives one from the other or from amountSponsored.
     */
    private Float totalFeeHeadAmount;
    private Float totalSponsoredAmount;
    private Long feeSequenceId;
    /**
     * HashSet membership uses WSSponsorshipInstallment's equals and hashCode, so two installments
     * that compare equal are kept only once and iteration order is not their sequence.
     */
    private Set<WSSponsorshipInstallment> sponsorshipInstallments = new HashSet<>();
    private Long feePlanRuleStageId;
    private Long feeStageId;
    private Long programBatchSeatConfigId;

    public FeePlanRule getFeePlanRule() {
        return feePlanRule;
    }

    public void setFeePlanRule(FeePlanRule feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    /**
     * This holds the server-side FeePlanRule object itself, not an id like the other references,
     * and the getter returns that same instance, so changing it through this item changes that
     * entity object.
     */
    private FeePlanRule feePlanRule;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getFeeSequenceId() {
        return feeSequenceId;
    }

    public void setFeeSequenceId(Long feeSequenceId) {
        this.feeSequenceId = feeSequenceId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Float getTotalFeeHeadAmount() {
        return totalFeeHeadAmount;
    }

    public void setTotalFeeHeadAmount(Float totalFeeHeadAmount) {
        this.totalFeeHeadAmount = totalFeeHeadAmount;
    }

    public Float getTotalSponsoredAmount() {
        return totalSponsoredAmount;
    }

    public void setTotalSponsoredAmount(Float totalSponsoredAmount) {
        this.totalSponsoredAmount = totalSponsoredAmount;
    }

    public Set<WSSponsorshipInstallment> getSponsorshipInstallments() {
        return sponsorshipInstallments;
    }

    public void setSponsorshipInstallments(Set<WSSponsorshipInstallment> sponsorshipInstallments) {
        this.sponsorshipInstallments = sponsorshipInstallments;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public Date getAwardedDate() {
        return awardedDate;
    }

    /**
     * Only JSON reading of awardedDate goes through DateDeserializer; the getter and direct setter
     * calls from Java are unaffected.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setAwardedDate(Date awardedDate) {
        this.awardedDate = awardedDate;
    }

    public Long getFeeHeadId() {
        return feeHeadId;
    }

    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }

    public Long getSponsorshipAwardeeId() {
        return sponsorshipAwardeeId;
    }

    public void setSponsorshipAwardeeId(Long sponsorshipAwardeeId) {
        this.sponsorshipAwardeeId = sponsorshipAwardeeId;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public Long getFeeStageHeadConfigurationId() {
        return feeStageHeadConfigurationId;
    }

    public void setFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId) {
        this.feeStageHeadConfigurationId = feeStageHeadConfigurationId;
    }

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public Long getFeeStageId() {
        return feeStageId;
    }

    public void setFeeStageId(Long feeStageId) {
        this.feeStageId = feeStageId;
    }

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Long getFeePlanTypeId() {
        return feePlanTypeId;
    }

    public void setFeePlanTypeId(Long feePlanTypeId) {
        this.feePlanTypeId = feePlanTypeId;
    }

    /**
     * feePlanTypeId is declared here, after its accessors; Java allows fields to be declared
     * anywhere in the class body.
     */
    private Long feePlanTypeId;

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

    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    /**
     * These three describe the whole item, and each installment carries its own amountType,
     * amountSponsored and sponsorshipPercentage; nothing here keeps the installment values in line
     * with the item's.
     */
    private Float amountSponsored;
    private Float sponsorshipPercentage;
    private AmountType amountType;
}
