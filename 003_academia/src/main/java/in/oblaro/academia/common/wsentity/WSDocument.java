/*
 * Describes one document record: name, path, submission date, creator, status and type, plus
 * upload, payment, rule and encrypted-id details. It is polymorphic in JSON, so one property picks
 * between this class and its extended subtype when reading. Swagger annotations describe it in
 * generated API docs. Its accessors only store and return field values; the one exception is the
 * custom date reader on the submission date.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.servicerequest.WSDocumentRule;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson writes and reads a type property naming the concrete class. For example, a payload with
 * type EXT_DOCUMENT is built as WSExtendedDocument, and one with DOCUMENT is built as this class.
 */
@XmlRootElement
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
               // Each subtype is listed here with its name, and a subclass left out cannot be
               // resolved from the type property when reading.
               @JsonSubTypes.Type(value = WSDocument.class, name = "DOCUMENT"),
               @JsonSubTypes.Type(value = WSExtendedDocument.class, name = "EXT_DOCUMENT")})
@ApiModel(description = "Document")
public class WSDocument extends WSBaseEntity {

    // Only the first six fields carry ApiModelProperty, so only they get descriptions in the
    // generated API model.
    @ApiModelProperty(value = "Name")
    private String          name;
    @ApiModelProperty(value = "Submission Date")
    private Date            submissionDate;
    @ApiModelProperty(value = "Path")
    private String          path;
    @ApiModelProperty(value = "Created By")
    private WSNameValue     createdBy;
    @ApiModelProperty(value = "Status")
    private DocumentStatus  status;
    @ApiModelProperty(value = "Document Type")
    private WSNameValue     documentType;
    private String          uploadedBy;
    // Explicitly null, which is also the default for a Long field.
    private Long            offlinePaymentDocumentId         = null;
    private WSNameValue     documentStatusCSM;
    private WSDocumentRule  documentRule;
    private Long            documentIdCount;
    private String          encryptedDocId;
    // Defaults to false rather than null, though setIsEdit can still set null.
    private Boolean         isEdit = false;

    public String getName() {
        return name;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    // Incoming JSON for this date goes through DateDeserializer. getSubmissionDate has no matching
    // annotation, so output uses the mapper's default Date form.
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

    public String getEncryptedDocId() {
        return encryptedDocId;
    }

    public void setEncryptedDocId(String encryptedDocId) {
        this.encryptedDocId = encryptedDocId;
    }

    public Boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }
}
