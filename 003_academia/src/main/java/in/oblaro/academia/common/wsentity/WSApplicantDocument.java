/*
 * Describes one document of an application as a bean of plain fields: its type, id, dates,
 * submission mode, applicability, file path or Base64 content, status, note settings and the
 * program, batch and seat it relates to. When Jackson reads JSON into it, the four date setters
 * use DateDeserializer. The getters carry no annotation, so writing these dates out follows the
 * mapper's default handling. No setter checks its input, and fields that describe the same thing
 * in two forms, such as documentType and documentTypeId, are set independently.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSApplicantDocument extends WSBaseEntity {

    private WSNameValue documentType;

    private String documentId;

    private Long documentTypeId;

    /**
     * Date is mutable and is stored and returned by reference. A caller that changes the Date it
     * passed in, or the one it got back, also changes this document's value.
     */
    private Date submissionDate;

    private Date inspectionDate;

    private Date returnedDate;

    private Boolean isElectronic;

    private String modeOfSubmission;

    private String documentApplicability;

    private Boolean isInspectionRequired;

    private Date validTillDate;

    private String path;

    private WSNameValue createdBy;

    /**
     * A Long id here, whereas the applicant bean keeps applicationId as a String, so the two are
     * not interchangeable without conversion.
     */
    private Long applicationId;
    /**
     * Holds the file content as Base64 text in memory. Every 3 bytes take 4 characters, so a 300
     * KB file becomes about 400 KB of string, and the getter returns that same String.
     */
    private String documentBase64Str;
    private String programName;
    private String batchName;
    private String seatType;
    /**
     * A bare id next to the programName, batchName and seatType text fields, and nothing keeps the
     * text and the id in step.
     */
    private Long programBatchSeatTypeAssociated;
    private Long applicationProgramId;

    private WSNameValue documentStatusCSM;
    private String documentApplicabilityTemp;
    /**
     * The Set is stored as passed, not copied, so adding to or removing from it through the
     * caller's reference or through the getter changes this document. It is null until set.
     */
    private Set<WSDocumentMasterFileType> documentMasterFileType;

    private String name;
    private Boolean visibleNoteOnPortal;
    private String documentNote;
    /**
     * Boxed Booleans such as this one, visibleNoteOnPortal, isElectronic and isInspectionRequired
     * stay null until set, so unboxing an unset one throws NullPointerException.
     */
    private Boolean whetherRestrictUpdateDocument;
    private String documentUploadedFrom;
    /**
     * status is a DocumentStatus enum, separate from documentStatusCSM, which is a name-value
     * pair, and the two are set independently.
     */
    private DocumentStatus status;

    public String getDocumentUploadedFrom() {
        return documentUploadedFrom;
    }

    public void setDocumentUploadedFrom(String documentUploadedFrom) {
        this.documentUploadedFrom = documentUploadedFrom;
    }

    public Long getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Long documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    /**
     * Putting the annotation on the setter is enough for Jackson to route this property's JSON
     * value through DateDeserializer before the setter is called.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public Date getReturnedDate() {
        return returnedDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setReturnedDate(Date returnedDate) {
        this.returnedDate = returnedDate;
    }

    public WSNameValue getDocumentType() {
        return documentType;
    }

    public void setDocumentType(WSNameValue documentType) {
        this.documentType = documentType;
    }

    public Boolean getIsElectronic() {
        return isElectronic;
    }

    public void setIsElectronic(Boolean isElectronic) {
        this.isElectronic = isElectronic;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    public String getModeOfSubmission() {
        return modeOfSubmission;
    }

    public void setModeOfSubmission(String modeOfSubmission) {
        this.modeOfSubmission = modeOfSubmission;
    }

    public String getDocumentApplicability() {
        return documentApplicability;
    }

    public void setDocumentApplicability(String documentApplicability) {
        this.documentApplicability = documentApplicability;
    }

    public Boolean getIsInspectionRequired() {
        return isInspectionRequired;
    }

    public void setIsInspectionRequired(Boolean isInspectionRequired) {
        this.isInspectionRequired = isInspectionRequired;
    }

    public Date getValidTillDate() {
        return validTillDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setValidTillDate(Date validTillDate) {
        this.validTillDate = validTillDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public WSNameValue getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(WSNameValue createdBy) {
        this.createdBy = createdBy;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getDocumentBase64Str() {
        return documentBase64Str;
    }

    public void setDocumentBase64Str(String documentBase64Str) {
        this.documentBase64Str = documentBase64Str;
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

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public Long getProgramBatchSeatTypeAssociated() {
        return programBatchSeatTypeAssociated;
    }

    public void setProgramBatchSeatTypeAssociated(Long programBatchSeatTypeAssociated) {
        this.programBatchSeatTypeAssociated = programBatchSeatTypeAssociated;
    }

    public WSNameValue getDocumentStatusCSM() {
        return documentStatusCSM;
    }

    public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
        this.documentStatusCSM = documentStatusCSM;
    }

    public String getDocumentApplicabilityTemp() {
        return documentApplicabilityTemp;
    }

    public void setDocumentApplicabilityTemp(String documentApplicabilityTemp) {
        this.documentApplicabilityTemp = documentApplicabilityTemp;
    }

    public Long getApplicationProgramId() {
        return applicationProgramId;
    }

    public void setApplicationProgramId(Long applicationProgramId) {
        this.applicationProgramId = applicationProgramId;
    }

    public Set<WSDocumentMasterFileType> getDocumentMasterFileType() {
        return documentMasterFileType;
    }

    public void setDocumentMasterFileType(Set<WSDocumentMasterFileType> documentMasterFileType) {
        this.documentMasterFileType = documentMasterFileType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getVisibleNoteOnPortal() {
        return visibleNoteOnPortal;
    }

    public void setVisibleNoteOnPortal(Boolean visibleNoteOnPortal) {
        this.visibleNoteOnPortal = visibleNoteOnPortal;
    }

    public String getDocumentNote() {
        return documentNote;
    }

    public void setDocumentNote(String documentNote) {
        this.documentNote = documentNote;
    }

    public Boolean getWhetherRestrictUpdateDocument() {
        return whetherRestrictUpdateDocument;
    }

    public void setWhetherRestrictUpdateDocument(Boolean whetherRestrictUpdateDocument) {
        this.whetherRestrictUpdateDocument = whetherRestrictUpdateDocument;
    }

}
