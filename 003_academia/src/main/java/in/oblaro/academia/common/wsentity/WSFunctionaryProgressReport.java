/*
 * Carries one functionary progress report for a reporting period: the person, the responsible
 * functionary, their name parts, the functionary type, a rating and audit details. Related records
 * are held as WSNameValue references. Attached files come in three shapes: a single
 * WSEncryptedDocument, a documents list that starts null, and functionaryProgressReportDocuments,
 * which starts as an empty list. Each member is a getter/setter pair with no logic, and
 * @XmlRootElement lets JAXB marshal an instance as a top-level element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFunctionaryProgressReport extends WSBaseEntity {


    private WSNameValue person;
    /**
     * The period start and end dates are stored as given, with no ordering check. Their getters
     * return the stored Date objects themselves.
     */
    private Date progressReportPeriodStartDate;
    private Date progressReportPeriodEndDate;
    private WSNameValue responsibleFunctionaryEmployeeID;
    private String name;
    private String lastName;
    private WSNameValue functionaryType;
    /**
     * reportRating is a WSNameValue reference rather than a number, so any numeric rating lives
     * inside that object.
     */
    private WSNameValue reportRating;
    private Date auditDate;
    private WSNameValue auditId;
    /**
     * document holds one attachment, while the two lists below hold several. Nothing here links
     * the single document to either list.
     */
    private WSEncryptedDocument document;
    /**
     * documents has no initializer, so getDocuments returns null until setDocuments is called.
     * Callers must null-check before iterating.
     */
    private List<WSEncryptedDocument> documents;
    /**
     * Starting as new ArrayList<>(0) means a fresh instance returns an empty list, not null, and
     * the list grows on its first add. Passing null to the setter removes that guarantee.
     */
    private List<WSEncryptedDocument> functionaryProgressReportDocuments = new ArrayList<>(0);

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public Date getProgressReportPeriodStartDate() {
        return progressReportPeriodStartDate;
    }

    public void setProgressReportPeriodStartDate(Date progressReportPeriodStartDate) {
        this.progressReportPeriodStartDate = progressReportPeriodStartDate;
    }

    public Date getProgressReportPeriodEndDate() {
        return progressReportPeriodEndDate;
    }

    public void setProgressReportPeriodEndDate(Date progressReportPeriodEndDate) {
        this.progressReportPeriodEndDate = progressReportPeriodEndDate;
    }

    public WSNameValue getResponsibleFunctionaryEmployeeID() {
        return responsibleFunctionaryEmployeeID;
    }

    public void setResponsibleFunctionaryEmployeeID(WSNameValue responsibleFunctionaryEmployeeID) {
        this.responsibleFunctionaryEmployeeID = responsibleFunctionaryEmployeeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public WSNameValue getFunctionaryType() {
        return functionaryType;
    }

    public void setFunctionaryType(WSNameValue functionaryType) {
        this.functionaryType = functionaryType;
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

    public WSNameValue getReportRating() {
        return reportRating;
    }

    public void setReportRating(WSNameValue reportRating) {
        this.reportRating = reportRating;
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

    /**
     * The getter returns the live list, so a caller that adds to it changes this report directly.
     */
    public List<WSEncryptedDocument> getFunctionaryProgressReportDocuments() {
        return functionaryProgressReportDocuments;
    }

    /**
     * The setter keeps the caller's list object without copying it, so later changes to that list
     * show up here.
     */
    public void setFunctionaryProgressReportDocuments(List<WSEncryptedDocument> functionaryProgressReportDocuments) {
        this.functionaryProgressReportDocuments = functionaryProgressReportDocuments;
    }
}
