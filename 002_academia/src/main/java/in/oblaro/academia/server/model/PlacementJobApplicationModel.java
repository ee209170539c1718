/*
 * Carries one student's placement job application as a flat set of properties on top of
 * BaseEntity. It mixes readable labels, such as the names of the student, program, batch,
 * organisation, job, campus and location, with the numeric ids of the related records, three enum
 * status fields and several dates. Every field is reached only through plain getters and setters,
 * and no setter validates, converts or links one field to another. Callers must fill each label
 * and its matching id themselves and keep them consistent. No call order is required.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * All fields use wrapper types, so any field never set reads as null, and unboxing a null Long or
 * Double into a primitive throws NullPointerException.
 */
public class PlacementJobApplicationModel extends BaseEntity {

    /**
     * Held as a Long here, while PreRequistieNotMetModel keeps its studentId as a String, so
     * moving a value between the two needs an explicit conversion.
     */
    private Long studentId;
    private String studentName;
    private String programName;
    private String batchName;
    private String periodName;
    private String recruitingOrgName;
    private String jobTitle;
    private String placementCampus;
    /**
     * Only the display label is stored here; the matching id is in jobLocationId, and setting one
     * never updates the other.
     */
    private String jobLocation;
    /**
     * The application, offer and joining statuses are three independent enum fields. The class
     * ties none of them to another, so any combination can be set, including null.
     */
    private PlacementApplicationStatusEnum applicationStatus;
    /**
     * Kept apart from selectionStageName further down. Both are Strings, and neither setter copies
     * its value into the other.
     */
    private String selectionStage;
    private PlacementOfferStatusEnum offerStatus;
    private PlacementJoiningStatusEnum joiningStatus;
    /**
     * The package is a Double, while stipend below is a free-form String, so pay figures arrive in
     * two different forms. Being binary floating point, a Double may not hold a decimal amount
     * exactly.
     */
    private Double salaryPkg;
    /**
     * This document pair is separate from offerLetterDocName and offerLetterDocId, so filling one
     * pair leaves the other null.
     */
    private String documentName;
    private Long documentId;
    private String studentCode;
    private String admissionCode;
    private Long programBatchSeatConfigId;
    private Long personId;

    private Long placementCampusId;
    private Long placementJobId;
    private Long placementJobOfferId;
    private Long placementJobJoiningId;
    /**
     * The accessors keep this exact spelling, so the JavaBeans property name derived from them is
     * placementRecrutingId.
     */
    private Long placementRecrutingId;
    private Long jobLocationId;
    private Long jobDesignationId;
    /**
     * dateOfJoining and joiningDate are two distinct Date fields. Each accessor reads or writes
     * only its own field, so setting one leaves the other unchanged.
     */
    private Date dateOfJoining;
    private Long usersByConfirmedById;
    private Date joiningDate;
    private String offerLetterDocName;
    private Long offerLetterDocId;
    private Long admissionId;
    /**
     * The start and end dates are stored as given, with no check that the start comes before the
     * end.
     */
    private Date placementCampusStartDate;
    private Date placementCampusEndDate;
    /**
     * A free String status, independent of the three enum statuses above; setting it changes none
     * of them.
     */
    private String status;
    /**
     * A count held as a Long, so an unset value is null rather than zero.
     */
    private Long noOfLocation;
    private String selectionStageName;
    private String stipend;
    private String sponsorName;
    private Long sponsorId;
    private String remark;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public String getRecruitingOrgName() {
        return recruitingOrgName;
    }

    public void setRecruitingOrgName(String recruitingOrgName) {
        this.recruitingOrgName = recruitingOrgName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPlacementCampus() {
        return placementCampus;
    }

    public void setPlacementCampus(String placementCampus) {
        this.placementCampus = placementCampus;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(String selectionStage) {
        this.selectionStage = selectionStage;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public PlacementApplicationStatusEnum getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(PlacementApplicationStatusEnum applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public PlacementOfferStatusEnum getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(PlacementOfferStatusEnum offerStatus) {
        this.offerStatus = offerStatus;
    }

    public PlacementJoiningStatusEnum getJoiningStatus() {
        return joiningStatus;
    }

    public void setJoiningStatus(PlacementJoiningStatusEnum joiningStatus) {
        this.joiningStatus = joiningStatus;
    }


    public Long getPlacementCampusId() {
        return placementCampusId;
    }

    public void setPlacementCampusId(Long placementCampusId) {
        this.placementCampusId = placementCampusId;
    }

    public Long getPlacementJobId() {
        return placementJobId;
    }

    public void setPlacementJobId(Long placementJobId) {
        this.placementJobId = placementJobId;
    }

    public Long getPlacementJobOfferId() {
        return placementJobOfferId;
    }

    public void setPlacementJobOfferId(Long placementJobOfferId) {
        this.placementJobOfferId = placementJobOfferId;
    }

    public Long getPlacementRecrutingId() {
        return placementRecrutingId;
    }

    public void setPlacementRecrutingId(Long placementRecrutingId) {
        this.placementRecrutingId = placementRecrutingId;
    }

    public Double getSalaryPkg() {
        return salaryPkg;
    }

    public void setSalaryPkg(Double salaryPkg) {
        this.salaryPkg = salaryPkg;
    }

    public Long getPlacementJobJoiningId() {
        return placementJobJoiningId;
    }

    public void setPlacementJobJoiningId(Long placementJobJoiningId) {
        this.placementJobJoiningId = placementJobJoiningId;
    }

    public Long getJobLocationId() {
        return jobLocationId;
    }

    public void setJobLocationId(Long jobLocationId) {
        this.jobLocationId = jobLocationId;
    }

    public Long getJobDesignationId() {
        return jobDesignationId;
    }

    public void setJobDesignationId(Long jobDesignationId) {
        this.jobDesignationId = jobDesignationId;
    }

    /**
     * java.util.Date is mutable, and the getter returns the very object the setter stored. Calling
     * setTime on it therefore also changes this model's value. The same holds for every Date field
     * here.
     */
    public Date getDateOfJoining() {
        return dateOfJoining;
    }

    public void setDateOfJoining(Date dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public Long getUsersByConfirmedById() {
        return usersByConfirmedById;
    }

    public void setUsersByConfirmedById(Long usersByConfirmedById) {
        this.usersByConfirmedById = usersByConfirmedById;
    }

    public Date getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(Date joiningDate) {
        this.joiningDate = joiningDate;
    }

    public String getOfferLetterDocName() {
        return offerLetterDocName;
    }

    public void setOfferLetterDocName(String offerLetterDocName) {
        this.offerLetterDocName = offerLetterDocName;
    }

    public Long getOfferLetterDocId() {
        return offerLetterDocId;
    }

    public void setOfferLetterDocId(Long offerLetterDocId) {
        this.offerLetterDocId = offerLetterDocId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Date getPlacementCampusStartDate() {
        return placementCampusStartDate;
    }

    public void setPlacementCampusStartDate(Date placementCampusStartDate) {
        this.placementCampusStartDate = placementCampusStartDate;
    }

    public Date getPlacementCampusEndDate() {
        return placementCampusEndDate;
    }

    public void setPlacementCampusEndDate(Date placementCampusEndDate) {
        this.placementCampusEndDate = placementCampusEndDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSelectionStageName() {
        return selectionStageName;
    }

    public void setSelectionStageName(String selectionStageName) {
        this.selectionStageName = selectionStageName;
    }

    public Long getNoOfLocation() {
        return noOfLocation;
    }

    public void setNoOfLocation(Long noOfLocation) {
        this.noOfLocation = noOfLocation;
    }

    public String getStipend() {
        return stipend;
    }

    public void setStipend(String stipend) {
        this.stipend = stipend;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public Long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
