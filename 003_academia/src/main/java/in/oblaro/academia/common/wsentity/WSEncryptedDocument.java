/*
 * A serializable record describing one uploaded document for web-service exchange: its name, path,
 * submission and modification dates, status, type, uploader, size, optional raw bytes and ids
 * linking it to other records. It holds only fields with plain getters and setters and contains no
 * logic. The first six fields carry Swagger labels for the API docs. Only the submission date is
 * given a custom Jackson deserializer.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.servicerequest.WSDocumentRule;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSEncryptedDocument implements Serializable {
	
	/**
	 * The ApiModelProperty strings on these fields are the labels shown in the generated API
	 * documentation; they have no effect at runtime.
	 */
	@ApiModelProperty("Name")
	private String name;
	
	@ApiModelProperty("Submission Date")
	private Date submissionDate;
	
	@ApiModelProperty("Path")
	private String path;
	
	@ApiModelProperty("Created By")
	private WSNameValue createdBy;
	
	@ApiModelProperty("Status")
	private DocumentStatus status;
	
	@ApiModelProperty("Document Type")
	private WSNameValue documentType;
	private String uploadedBy;
	/**
	 * The explicit null matches the default for a Long field, so a document starts out not linked
	 * to any offline payment.
	 */
	private Long offlinePaymentDocumentId = null;
	private WSNameValue documentStatusCSM;
	private WSDocumentRule documentRule;
	private Long documentIdCount;
	private String type;
	private Date documentModiDate;
	/**
	 * A boxed Boolean that starts as false rather than null, so getIsEdit returns false until a
	 * caller sets it.
	 */
	private Boolean isEdit = false;
	private String id;
	private Double documentSize;
	
	public Double getDocumentSize() {
		return documentSize;
	}
	
	public void setDocumentSize(Double documentSize) {
		this.documentSize = documentSize;
	}
	
    public String getName() {
        return name;
    }

	public Date getSubmissionDate() {
		return submissionDate;
	}
	/**
	 * Placed on the setter, this makes the codehaus Jackson mapper run DateDeserializer whenever
	 * submissionDate is read from JSON. documentModiDate has no such annotation and uses the
	 * mapper's default date handling.
	 */
	@JsonDeserialize(using=DateDeserializer.class) 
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDocumentModiDate() {
		return documentModiDate;
	}

	public void setDocumentModiDate(Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}

	public Boolean getIsEdit() {
		return isEdit;
	}

	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Returns the stored array itself, so any change the caller makes to its bytes also appears in
	 * this object.
	 */
	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	/**
	 * Field order has no effect in Java, so declaring photo after its accessors changes nothing.
	 * It is null until setPhoto is called.
	 */
	private byte[] photo;

	/**
	 * This id and studentVisaDocId link the document to a student education detail record or a
	 * visa document record. Both stay null unless set.
	 */
	private Long studentEducationDetailId;

	private Long studentVisaDocId;
	public Long getStudentEducationDetailId() {
		return studentEducationDetailId;
	}

	public void setStudentEducationDetailId(Long studentEducationDetailId) {
		this.studentEducationDetailId = studentEducationDetailId;
	}

	public Long getStudentVisaDocId() {
		return studentVisaDocId;
	}

	public void setStudentVisaDocId(Long studentVisaDocId) {
		this.studentVisaDocId = studentVisaDocId;
	}
}
