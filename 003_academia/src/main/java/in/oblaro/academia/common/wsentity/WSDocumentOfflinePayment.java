/*
 * Holds one uploaded document tied to an offline payment: its identity, name, storage path,
 * submission date, uploader, status values, type, a rule and two numeric ids. It neither extends
 * WSBaseEntity nor carries @XmlRootElement, so it declares its own id. Only the submission date
 * gets custom JSON handling, through the annotated setter. Every other value is stored and
 * returned as given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.servicerequest.WSDocumentRule;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSDocumentOfflinePayment {

    /**
     * The String id here is separate from the Long docId and offlinePaymentDocumentId fields. The
     * class never derives one from another.
     */
    private String id;
    private String name;
    private Date submissionDate;
    private String path;
    private WSNameValue createdBy;
    private DocumentStatus status;
    private WSNameValue documentType;
    // who uploaded the document
    private String uploadedBy;
    /**
     * Written out as null, which is also the default for an unset Long.
     */
    private Long offlinePaymentDocumentId = null;

    // document status from CSM
    private WSNameValue documentStatusCSM;

    private WSDocumentRule documentRule;

    private Long documentIdCount;
    private Long docId;

    public String getName() {
        return name;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    /**
     * Jackson 1.x reads this annotation on the setter, so DateDeserializer only parses incoming
     * JSON into the date. Writing the date back out keeps Jackson's default serialization.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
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

    public void setName(String name) {
        this.name = name;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    public WSNameValue getDocumentType() {
        return documentType;
    }

    public void setDocumentType(WSNameValue documentType) {
        this.documentType = documentType;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public Long getOfflinePaymentDocumentId() {
        return offlinePaymentDocumentId;
    }

    public void setOfflinePaymentDocumentId(Long offlinePaymentDocumentId) {
        this.offlinePaymentDocumentId = offlinePaymentDocumentId;
    }

    public WSNameValue getDocumentStatusCSM() {
        return documentStatusCSM;
    }

    public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
        this.documentStatusCSM = documentStatusCSM;
    }

    public WSDocumentRule getDocumentRule() {
        return documentRule;
    }

    public void setDocumentRule(WSDocumentRule documentRule) {
        this.documentRule = documentRule;
    }

    public Long getDocumentIdCount() {
        return documentIdCount;
    }

    public void setDocumentIdCount(Long documentIdCount) {
        this.documentIdCount = documentIdCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }
}
