/*
 * Carries one student's own progress report as a data object for web transport: the person
 * reference, the reporting period dates, a rating, audit details and attached encrypted documents.
 * Each field is reached only through a plain getter and setter, and no check is made, so callers
 * must keep the start date before the end date themselves. Documents appear in three ways, a
 * single document plus two lists, and nothing here keeps them in step.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSStudentOwnProgressReport extends WSBaseEntity {

    /**
     * The person reference is held as a name-value pair rather than as a full entity.
     */
    private WSNameValue person;

    private Date progressReportStartDate;

    private Date progressReportEndDate;

    private WSNameValue reportRating;

    private Date auditDate;

    private WSNameValue auditId;

    private WSEncryptedDocument document;

    /**
     * This list is null until it is set, unlike the list below, so readers must null-check it.
     */
    private List<WSEncryptedDocument> documents;

    /**
     * The list starts empty, so a new instance returns an empty list instead of null, but the
     * setter can still replace it with null.
     */
    private List<WSEncryptedDocument> studentOwnProgressReportDocuments = new ArrayList<>(0);

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public Date getProgressReportStartDate() {
        return progressReportStartDate;
    }

    public void setProgressReportStartDate(Date progressReportStartDate) {
        this.progressReportStartDate = progressReportStartDate;
    }

    public Date getProgressReportEndDate() {
        return progressReportEndDate;
    }

    public void setProgressReportEndDate(Date progressReportEndDate) {
        this.progressReportEndDate = progressReportEndDate;
    }

    public WSNameValue getReportRating() {
        return reportRating;
    }

    public void setReportRating(WSNameValue reportRating) {
        this.reportRating = reportRating;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public WSNameValue getAuditId() {
        return auditId;
    }

    public void setAuditId(WSNameValue auditId) {
        this.auditId = auditId;
    }

    public WSEncryptedDocument getDocument() {
        return document;
    }

    public void setDocument(WSEncryptedDocument document) {
        this.document = document;
    }

    public List<WSEncryptedDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    public List<WSEncryptedDocument> getStudentOwnProgressReportDocuments() {
        return studentOwnProgressReportDocuments;
    }

    public void setStudentOwnProgressReportDocuments(List<WSEncryptedDocument> studentOwnProgressReportDocuments) {
        this.studentOwnProgressReportDocuments = studentOwnProgressReportDocuments;
    }
}
