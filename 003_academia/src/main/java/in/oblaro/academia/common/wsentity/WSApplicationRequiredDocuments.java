/*
 * Describes one required document for an application, scoped by the application, a program
 * selection process and a selection process stage. It records where the document applies and whom
 * it is for, both as ApplicableAt values, along with its type as a name/value pair. Its status is
 * held twice, once as a DocumentStatus enum and once as a name/value pair. A submission date and a
 * free-text general document type complete the record.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationRequiredDocuments extends WSBaseEntity {

    private Long applicationId;

    private Long programSelectionProcessId;

    private Long selectionProcessStageId;

    private ApplicableAt applicableAt;

    /**
     * Uses the same ApplicableAt enum as applicableAt, but the two fields are set independently
     * and nothing here relates them.
     */
    private ApplicableAt documentFor;

    private WSNameValue documentType;

    private DocumentStatus status;

    /**
     * Sits alongside the status enum; no code here keeps the two in step, so each must be set on
     * its own.
     */
    private WSNameValue documentStatusCSM;
    private Date submissionDate;
    private String generalDocType;

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getProgramSelectionProcessId() {
        return programSelectionProcessId;
    }

    public void setProgramSelectionProcessId(Long programSelectionProcessId) {
        this.programSelectionProcessId = programSelectionProcessId;
    }

    public Long getSelectionProcessStageId() {
        return selectionProcessStageId;
    }

    public void setSelectionProcessStageId(Long selectionProcessStageId) {
        this.selectionProcessStageId = selectionProcessStageId;
    }

    public ApplicableAt getApplicableAt() {
        return applicableAt;
    }

    public void setApplicableAt(ApplicableAt applicableAt) {
        this.applicableAt = applicableAt;
    }

    public WSNameValue getDocumentType() {
        return documentType;
    }

    public void setDocumentType(WSNameValue documentId) {
        this.documentType = documentId;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    public ApplicableAt getDocumentFor() {
        return documentFor;
    }

    public void setDocumentFor(ApplicableAt documentFor) {
        this.documentFor = documentFor;
    }

    public WSNameValue getDocumentStatusCSM() {
        return documentStatusCSM;
    }

    public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
        this.documentStatusCSM = documentStatusCSM;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getGeneralDocType() {
        return generalDocType;
    }

    public void setGeneralDocType(String generalDocType) {
        this.generalDocType = generalDocType;
    }
}
