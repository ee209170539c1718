/*
 * Holds a student MOU record: the person reference, an effective start date, an audit date, an
 * auditor reference and attached encrypted documents. Documents are handled as in
 * WSStudentJointDegree: a single document, a documents list that starts null, and
 * studentMOUDocuments, which starts empty. Every field is a plain bean property that can be set in
 * any order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentMOU extends WSBaseEntity {

    private WSNameValue person;
    /**
     * Only a start date is stored; the class has no matching end date.
     */
    private Date effectiveStartDate;
    private Date auditDate;
    private WSNameValue auditId;
    private WSEncryptedDocument document;
    private List<WSEncryptedDocument> documents;
    /**
     * Initialized to an empty list, so a fresh instance returns an empty list rather than null.
     * The getter returns the live field, so adding to the result changes this object.
     */
    private List<WSEncryptedDocument> studentMOUDocuments = new ArrayList<WSEncryptedDocument>(0);

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public Date getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(Date effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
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

    public List<WSEncryptedDocument> getStudentMOUDocuments() {
        return studentMOUDocuments;
    }

    public void setStudentMOUDocuments(List<WSEncryptedDocument> studentMOUDocuments) {
        this.studentMOUDocuments = studentMOUDocuments;
    }
}
