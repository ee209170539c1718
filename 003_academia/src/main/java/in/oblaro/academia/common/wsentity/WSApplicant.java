/*
 * Carries one applicant's application summary as a plain bean whose getters and setters only read
 * and write fields: identifiers, status, stage, term, the fee total with its currency, saleRefType
 * and saleRefId, a location id, and nested payment details and form objects. Nothing here
 * validates a value or keeps related fields consistent. For example, applicationFormId and the
 * nested applicationForm are set separately, so a caller that reads both must fill both.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

public class WSApplicant extends WSBaseEntity {

    private Long applicationFormId;
    private String applicationId;
    private ApplicationStatus currentStatus;
    private String applicantName;
    /**
     * Primitive, so it starts at 0.0 and can never be null, and a zero fee and an unset fee look
     * the same. As a double it also keeps binary rounding: 0.1 plus 0.2 stored here reads back as
     * 0.30000000000000004.
     */
    private double totalFee;
    private String saleRefType;
    private String saleRefId;
    private String currentStage;
    private String academicTerm;
    private String feeStage;

    /**
     * Nested objects are held by reference. The getter hands back the same instance, so changes
     * made through it show up in this applicant.
     */
    private WSApplicationPaymentDetails applicationPaymentDetails;
    private WSApplicationForm applicationForm;

    /**
     * These ids are boxed Long, so unlike totalFee they stay null until set. currencyId and
     * currencyName are set independently, and nothing here looks one up from the other.
     */
    private Long feeId;
    private Long currencyId;
    private String currencyName;

    private Long academyLocationId;

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Long getApplicationFormId() {
        return applicationFormId;
    }

    public void setApplicationFormId(Long applicationFormId) {
        this.applicationFormId = applicationFormId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public ApplicationStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(ApplicationStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public WSApplicationPaymentDetails getApplicationPaymentDetails() {
        return applicationPaymentDetails;
    }

    public void setApplicationPaymentDetails(WSApplicationPaymentDetails applicationPaymentDetails) {
        this.applicationPaymentDetails = applicationPaymentDetails;
    }

    public String getSaleRefType() {
        return saleRefType;
    }

    public void setSaleRefType(String saleRefType) {
        this.saleRefType = saleRefType;
    }

    public String getSaleRefId() {
        return saleRefId;
    }

    public void setSaleRefId(String saleRefId) {
        this.saleRefId = saleRefId;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public WSApplicationForm getApplicationForm() {
        return applicationForm;
    }

    public void setApplicationForm(WSApplicationForm applicationForm) {
        this.applicationForm = applicationForm;
    }

    public String getFeeStage() {
        return feeStage;
    }

    public void setFeeStage(String feeStage) {
        this.feeStage = feeStage;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Long getFeeId() {
        return feeId;
    }

    public void setFeeId(Long feeId) {
        this.feeId = feeId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

}
