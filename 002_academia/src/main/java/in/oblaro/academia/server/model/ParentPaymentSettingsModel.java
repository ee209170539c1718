/*
 * Holds a student's fee plan and fee rule selection alongside yes-or-no answers, free-text
 * feedback and reason, bursary and sibling flags, an approval status and three pairs of start and
 * end dates. It extends BaseEntity, so it also carries whatever state that class defines, while
 * everything declared here is a private field with a getter and setter. There is no constructor
 * and no defaulting, so every field declared here starts as null until set, and no method checks
 * one field against another.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class ParentPaymentSettingsModel extends BaseEntity {

    private Long studentId;
    /**
     * Only the plan and rule ids are held here, not names or rule lists as in
     * ParentFeePlanSelectionModel, so showing details requires looking them up elsewhere.
     */
    private Long feePlanId;
    private Long feeRuleId;
    /**
     * The flags in this class are Boolean objects, not primitives, so each has three states: true,
     * false and null for unset. Code that unboxes a null flag into a boolean throws
     * NullPointerException.
     */
    private Boolean whetherStudentContinueInNAY;
    private Long nextPBSId;
    private String parentFeedback;
    private String parentReason;
    private Boolean whetherRead;
    private Boolean whetherMedical;
    private Boolean whetherFeePayerDetailReviewed;
    private Boolean forNextYearHaveSibiling;
    private Boolean currentYearBursary;
    private Boolean nextYearBursary;
    /**
     * Registration status, returning-to-school, transferred location, fee plan type and operating
     * system are free strings; no set of allowed values is enforced here.
     */
    private String registrationStatus;
    /**
     * Each period is a separate start and end Date; nothing here requires the start to fall before
     * the end or both ends to be set together.
     */
    private Date newPaymentTermStartDate;
    private Date newPaymentTermEndDate;
    private Date changingCurrentTermStartDate;
    private Date changingCurrentTermEndDate;
    private Date newRegisteredStudentStartDate;
    private Date newRegisteredStudentEndDate;
    /**
     * The fee stage head config id and fee head id are stored independently of feePlanId and
     * feeRuleId, with no check that they belong together.
     */
    private Long feeStageHeadConfigId;
    private Long feeHeadId;
    /**
     * Typed as the PaymentTermSettingsStatus enumeration, so only its constants or null can be
     * stored, unlike the free string in registrationStatus.
     */
    private PaymentTermSettingsStatus approvalStatus;
    private String transfferdAcademyLocation;
    private String returningToSchool;
    private String feePlanType;
    private String operatingSystem;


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

    public Long getFeeRuleId() {
        return feeRuleId;
    }

    public void setFeeRuleId(Long feeRuleId) {
        this.feeRuleId = feeRuleId;
    }

    public Boolean getWhetherStudentContinueInNAY() {
        return whetherStudentContinueInNAY;
    }

    public void setWhetherStudentContinueInNAY(Boolean whetherStudentContinueInNAY) {
        this.whetherStudentContinueInNAY = whetherStudentContinueInNAY;
    }

    public Long getNextPBSId() {
        return nextPBSId;
    }

    public void setNextPBSId(Long nextPBSId) {
        this.nextPBSId = nextPBSId;
    }

    public String getParentFeedback() {
        return parentFeedback;
    }

    public void setParentFeedback(String parentFeedback) {
        this.parentFeedback = parentFeedback;
    }

    public String getParentReason() {
        return parentReason;
    }

    public void setParentReason(String parentReason) {
        this.parentReason = parentReason;
    }

    public Boolean getWhetherRead() {
        return whetherRead;
    }

    public void setWhetherRead(Boolean whetherRead) {
        this.whetherRead = whetherRead;
    }

    public Boolean getWhetherMedical() {
        return whetherMedical;
    }

    public void setWhetherMedical(Boolean whetherMedical) {
        this.whetherMedical = whetherMedical;
    }

    public Boolean getWhetherFeePayerDetailReviewed() {
        return whetherFeePayerDetailReviewed;
    }

    public void setWhetherFeePayerDetailReviewed(Boolean whetherFeePayerDetailReviewed) {
        this.whetherFeePayerDetailReviewed = whetherFeePayerDetailReviewed;
    }

    public Boolean getForNextYearHaveSibiling() {
        return forNextYearHaveSibiling;
    }

    public void setForNextYearHaveSibiling(Boolean forNextYearHaveSibiling) {
        this.forNextYearHaveSibiling = forNextYearHaveSibiling;
    }

    public Boolean getCurrentYearBursary() {
        return currentYearBursary;
    }

    public void setCurrentYearBursary(Boolean currentYearBursary) {
        this.currentYearBursary = currentYearBursary;
    }

    public Boolean getNextYearBursary() {
        return nextYearBursary;
    }

    public void setNextYearBursary(Boolean nextYearBursary) {
        this.nextYearBursary = nextYearBursary;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    /**
     * java.util.Date is mutable and the getter returns the stored instance, so calling setTime on
     * the result changes this model; the same holds for the other five date getters.
     */
    public Date getNewPaymentTermStartDate() {
        return newPaymentTermStartDate;
    }

    /**
     * Stores the caller's Date reference as given, so later changes the caller makes to that
     * object show up here too.
     */
    public void setNewPaymentTermStartDate(Date newPaymentTermStartDate) {
        this.newPaymentTermStartDate = newPaymentTermStartDate;
    }

    public Date getNewPaymentTermEndDate() {
        return newPaymentTermEndDate;
    }

    public void setNewPaymentTermEndDate(Date newPaymentTermEndDate) {
        this.newPaymentTermEndDate = newPaymentTermEndDate;
    }

    public Date getChangingCurrentTermStartDate() {
        return changingCurrentTermStartDate;
    }

    public void setChangingCurrentTermStartDate(Date changingCurrentTermStartDate) {
        this.changingCurrentTermStartDate = changingCurrentTermStartDate;
    }

    public Date getChangingCurrentTermEndDate() {
        return changingCurrentTermEndDate;
    }

    public void setChangingCurrentTermEndDate(Date changingCurrentTermEndDate) {
        this.changingCurrentTermEndDate = changingCurrentTermEndDate;
    }

    public Date getNewRegisteredStudentStartDate() {
        return newRegisteredStudentStartDate;
    }

    public void setNewRegisteredStudentStartDate(Date newRegisteredStudentStartDate) {
        this.newRegisteredStudentStartDate = newRegisteredStudentStartDate;
    }

    public Date getNewRegisteredStudentEndDate() {
        return newRegisteredStudentEndDate;
    }

    public void setNewRegisteredStudentEndDate(Date newRegisteredStudentEndDate) {
        this.newRegisteredStudentEndDate = newRegisteredStudentEndDate;
    }

    public Long getFeeHeadId() {
        return feeHeadId;
    }

    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public PaymentTermSettingsStatus getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(PaymentTermSettingsStatus approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
    public String getTransfferdAcademyLocation() {
        return transfferdAcademyLocation;
    }

    public void setTransfferdAcademyLocation(String transfferdAcademyLocation) {
        this.transfferdAcademyLocation = transfferdAcademyLocation;
    }

    public String getReturningToSchool() {
        return returningToSchool;
    }

    public void setReturningToSchool(String returningToSchool) {
        this.returningToSchool = returningToSchool;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
