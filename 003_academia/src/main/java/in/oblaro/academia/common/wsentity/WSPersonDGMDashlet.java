/*
 * Carries one row of a person's document dashlet: the required document id, name, due and
 * submission dates, status, storage path and upload rules, plus details of a reference document.
 * The accessors are not in field order, but each one only reads or writes its own field, so no
 * call order matters. No Date setter here names DateDeserializer, so JSON dates use Jackson's
 * default handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/***
 * This class is used to wrap Person DGM dashlet Data.
 * 
 *
 */
@XmlRootElement
public class WSPersonDGMDashlet extends WSBaseEntity {
	 private Long personRequiredDGMId;
	 private String name;
	 private Date submissionDate;
	 private String path;
	 /**
	  * Status is an enum, so with Jackson's default enum handling a JSON value must match one of
	  * the constant names of DocumentGroupMasterDocumentStatusEnum or binding fails.
	  */
	 private DocumentGroupMasterDocumentStatusEnum documentStatus;
	 private Long serialNo;
	 private Date dueDate;
	 private String documentFormat;
	 /**
	  * Boxed Integer that is null when absent; no range check is applied, so zero or negative
	  * values pass through.
	  */
	 private Integer size;
	 /**
	  * The two upload flags are only stored, and nothing in this object checks dueDate or repeat
	  * uploads against them.
	  */
	 private Boolean isMultipleTimeUpload;
	 private Boolean allowUploadAfterDueDate;
	 /**
	  * referenceDocumentId is a String while refDocumentId below is a Long; the setters never keep
	  * them in step, so filling one leaves the other null.
	  */
	 private String referenceDocumentId;
	 private String referenceDocumentName;
	 private String referenceDocumentPath;
	 private Long refDocumentId;
	 
	public Boolean getIsMultipleTimeUpload() {
		return isMultipleTimeUpload;
	}
	public void setIsMultipleTimeUpload(Boolean isMultipleTimeUpload) {
		this.isMultipleTimeUpload = isMultipleTimeUpload;
	}
	public Boolean getAllowUploadAfterDueDate() {
		return allowUploadAfterDueDate;
	}
	public void setAllowUploadAfterDueDate(Boolean allowUploadAfterDueDate) {
		this.allowUploadAfterDueDate = allowUploadAfterDueDate;
	}
	public String getDocumentFormat() {
		return documentFormat;
	}
	public void setDocumentFormat(String documentFormat) {
		this.documentFormat = documentFormat;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public Long getPersonRequiredDGMId() {
		return personRequiredDGMId;
	}
	public String getName() {
		return name;
	}
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public String getPath() {
		return path;
	}
	public DocumentGroupMasterDocumentStatusEnum getDocumentStatus() {
		return documentStatus;
	}
	public void setPersonRequiredDGMId(Long personRequiredDGMId) {
		this.personRequiredDGMId = personRequiredDGMId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setDocumentStatus(DocumentGroupMasterDocumentStatusEnum documentStatus) {
		this.documentStatus = documentStatus;
	}
	public Long getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public String getReferenceDocumentId() {
		return referenceDocumentId;
	}
	public void setReferenceDocumentId(String referenceDocumentId) {
		this.referenceDocumentId = referenceDocumentId;
	}
	public String getReferenceDocumentName() {
		return referenceDocumentName;
	}
	public void setReferenceDocumentName(String referenceDocumentName) {
		this.referenceDocumentName = referenceDocumentName;
	}
	public String getReferenceDocumentPath() {
		return referenceDocumentPath;
	}
	public void setReferenceDocumentPath(String referenceDocumentPath) {
		this.referenceDocumentPath = referenceDocumentPath;
	}
	public Long getRefDocumentId() {
		return refDocumentId;
	}
	public void setRefDocumentId(Long refDocumentId) {
		this.refDocumentId = refDocumentId;
	}
	
}
