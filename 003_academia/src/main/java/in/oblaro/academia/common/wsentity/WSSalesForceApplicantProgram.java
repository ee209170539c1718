/*
 * Holds one applicant's program application record as a flat JAXB-mappable bean. It carries
 * identifiers linking applicant, person, application and country of recruitment, the application
 * reference and stage, program placement details, admission and scholarship notes, three tri-state
 * flags, and display names for program, batch, period, location and country. There is no logic:
 * values go in through setters and come out unchanged through getters, and unset fields remain
 * null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No name is given, so the root element name comes from the class name. Public accessors are
 * mapped by default, so each get/set pair becomes one XML property.
 */
@XmlRootElement
@SuppressWarnings("serial")
public class WSSalesForceApplicantProgram extends WSBaseEntity {

    /**
     * applicantPersonId and personId are two separate keys. Nothing here relates them or checks
     * one against the other.
     */
    private Long applicantPersonId;
    private Long personId;
    private Long applicationId;
    private Long countryOfRecruitmentId;
    private String salesForceApplication;
    private String salesForceStage;
    private String verticalArea;
    private String subProgram1;
    private String subProgram2;
    private String deliveryMode;
    private String articulationAgreementNote;
    private String admissionComments;
    private String scholarshipName;
    private String scholarshipDuration;
    /**
     * Boolean wrappers give three states: true, false, and null for not set. Unboxing an unset
     * flag into a boolean throws NullPointerException, so readers must check for null first.
     */
    private Boolean isLateArrival;
    private Boolean isDirectEntry;
    private Boolean isTransferCase;
    private String applicantPortalContact;
    private String ecCommissionAccount;
    private String applicationOwner;
    private String sommetProgramID;
    private String countryName;

    /**
     * Display names are stored as plain strings beside the numeric ids, not looked up from them,
     * so the caller fills both and they can disagree.
     */
    private String programName;
    private String batchName;
    private String periodName;
    private String academyLocation;

    public String getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getCountryOfRecruitmentId() {
        return countryOfRecruitmentId;
    }

    public void setCountryOfRecruitmentId(Long countryOfRecruitmentId) {
        this.countryOfRecruitmentId = countryOfRecruitmentId;
    }

    public String getSalesForceApplication() {
        return salesForceApplication;
    }

    public void setSalesForceApplication(String salesForceApplication) {
        this.salesForceApplication = salesForceApplication;
    }

    public String getSalesForceStage() {
        return salesForceStage;
    }

    public void setSalesForceStage(String salesForceStage) {
        this.salesForceStage = salesForceStage;
    }

    public String getVerticalArea() {
        return verticalArea;
    }

    public void setVerticalArea(String verticalArea) {
        this.verticalArea = verticalArea;
    }

    public String getSubProgram1() {
        return subProgram1;
    }

    public void setSubProgram1(String subProgram1) {
        this.subProgram1 = subProgram1;
    }

    public String getSubProgram2() {
        return subProgram2;
    }

    public void setSubProgram2(String subProgram2) {
        this.subProgram2 = subProgram2;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getArticulationAgreementNote() {
        return articulationAgreementNote;
    }

    public void setArticulationAgreementNote(String articulationAgreementNote) {
        this.articulationAgreementNote = articulationAgreementNote;
    }

    public String getAdmissionComments() {
        return admissionComments;
    }

    public void setAdmissionComments(String admissionComments) {
        this.admissionComments = admissionComments;
    }

    public String getScholarshipName() {
        return scholarshipName;
    }

    public void setScholarshipName(String scholarshipName) {
        this.scholarshipName = scholarshipName;
    }

    public String getScholarshipDuration() {
        return scholarshipDuration;
    }

    public void setScholarshipDuration(String scholarshipDuration) {
        this.scholarshipDuration = scholarshipDuration;
    }

    /**
     * The getter uses the get prefix plus the field name, so the bean property is named
     * isLateArrival. A primitive boolean isLateArrival() getter would instead yield lateArrival.
     */
    public Boolean getIsLateArrival() {
        return isLateArrival;
    }

    /**
     * The parameter is named lateArrival, so the field is assigned without this. If the parameter
     * is renamed to match the field, this. must be added or the line becomes a self-assignment.
     */
    public void setIsLateArrival(Boolean lateArrival) {
        isLateArrival = lateArrival;
    }

    public Boolean getIsDirectEntry() {
        return isDirectEntry;
    }

    /**
     * Same pattern as the late-arrival setter: the parameter name differs from the field, so no
     * this. is needed.
     */
    public void setIsDirectEntry(Boolean directEntry) {
        isDirectEntry = directEntry;
    }

    public Boolean getIsTransferCase() {
        return isTransferCase;
    }

    /**
     * Same pattern again. Passing null records the flag as unknown rather than false.
     */
    public void setIsTransferCase(Boolean transferCase) {
        isTransferCase = transferCase;
    }

    public String getApplicantPortalContact() {
        return applicantPortalContact;
    }

    public void setApplicantPortalContact(String applicantPortalContact) {
        this.applicantPortalContact = applicantPortalContact;
    }

    public String getEcCommissionAccount() {
        return ecCommissionAccount;
    }

    public void setEcCommissionAccount(String ecCommissionAccount) {
        this.ecCommissionAccount = ecCommissionAccount;
    }

    public String getApplicationOwner() {
        return applicationOwner;
    }

    public void setApplicationOwner(String applicationOwner) {
        this.applicationOwner = applicationOwner;
    }

    /**
     * The ID is kept as text, unlike the Long identifiers above, and is returned exactly as
     * stored.
     */
    public String getSommetProgramID() {
        return sommetProgramID;
    }

    public void setSommetProgramID(String sommetProgramID) {
        this.sommetProgramID = sommetProgramID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
