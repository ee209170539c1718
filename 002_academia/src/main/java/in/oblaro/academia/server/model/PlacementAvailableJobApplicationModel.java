/*
 * Describes one student's application to a placement job: the job, its drive, campus, location and
 * company, the application's status and selection stage, an attached document and a coordinator.
 * It extends BaseEntity, so instances also carry whatever state that class declares. Its own
 * fields are plain values set and read through accessors with no checks. Campus, selection stage,
 * document, coordinator and job location each come as a separately stored name and id that nothing
 * here keeps in agreement.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

public class PlacementAvailableJobApplicationModel extends BaseEntity {
    private Long studentId;
    private String jobTitle;
    /**
     * jobId and placementJobId are distinct Long fields, so setJobId leaves placementJobId
     * unchanged and the reverse holds too. A caller must read whichever one was filled.
     */
    private Long jobId;
    private String placementDrive;
    private String placementCampusName;
    private Long placementCampusId;
    private String jobLocation;
    /**
     * applicationStatus is typed by PlacementApplicationStatusEnum, so only that enum's constants
     * or null can be stored, whereas selectionStage is free text.
     */
    private PlacementApplicationStatusEnum applicationStatus;
    private String selectionStage;
    private Long selectionStageId;
    private String documentName;
    private Long documentId;
    private String jobDescription;
    /**
     * noOfLocations is a count kept apart from jobLocation and jobLocationId, which hold a single
     * location, and nothing here checks that they agree.
     */
    private Long noOfLocations;
    private String coordinator;
    private Long coordinatorId;
    private Long placementJobId;
    /**
     * placementRecrutingId is used with the same spelling in its accessors, so any lookup of the
     * property by name needs that exact spelling.
     */
    private Long placementRecrutingId;
    private Long jobLocationId;
    private Long admissionId;
    private String companyName;
    /**
     * organizingAcademyLocation is a Long value, unlike placementCampusName and jobLocation, which
     * are Strings.
     */
    private Long organizingAcademyLocation;

    /**
     * The getter for studentId sits here while its setter sits further down, and both act on the
     * same field.
     */
    public Long getStudentId() {
        return studentId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPlacementDrive() {
        return placementDrive;
    }

    public void setPlacementDrive(String placementDrive) {
        this.placementDrive = placementDrive;
    }

    public String getPlacementCampusName() {
        return placementCampusName;
    }

    public void setPlacementCampusName(String placementCampusName) {
        this.placementCampusName = placementCampusName;
    }

    public Long getPlacementCampusId() {
        return placementCampusId;
    }

    public void setPlacementCampusId(Long placementCampusId) {
        this.placementCampusId = placementCampusId;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public PlacementApplicationStatusEnum getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(PlacementApplicationStatusEnum applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(String selectionStage) {
        this.selectionStage = selectionStage;
    }

    public Long getSelectionStageId() {
        return selectionStageId;
    }

    public void setSelectionStageId(Long selectionStageId) {
        this.selectionStageId = selectionStageId;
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


    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public Long getNoOfLocations() {
        return noOfLocations;
    }

    public void setNoOfLocations(Long noOfLocations) {
        this.noOfLocations = noOfLocations;
    }

    public String getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(String coordinator) {
        this.coordinator = coordinator;
    }

    public Long getCoordinatorId() {
        return coordinatorId;
    }

    public void setCoordinatorId(Long coordinatorId) {
        this.coordinatorId = coordinatorId;
    }

    public Long getPlacementJobId() {
        return placementJobId;
    }

    public void setPlacementJobId(Long placementJobId) {
        this.placementJobId = placementJobId;
    }

    public Long getPlacementRecrutingId() {
        return placementRecrutingId;
    }

    public void setPlacementRecrutingId(Long placementRecrutingId) {
        this.placementRecrutingId = placementRecrutingId;
    }

    public Long getJobLocationId() {
        return jobLocationId;
    }

    public void setJobLocationId(Long jobLocationId) {
        this.jobLocationId = jobLocationId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getOrganizingAcademyLocation() {
        return organizingAcademyLocation;
    }

    public void setOrganizingAcademyLocation(Long organizingAcademyLocation) {
        this.organizingAcademyLocation = organizingAcademyLocation;
    }
}
