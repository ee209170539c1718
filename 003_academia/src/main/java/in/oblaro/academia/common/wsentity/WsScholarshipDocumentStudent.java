/*
 * Carries one student's scholarship document record across the XML web-service layer: which
 * scholarship document it is, the uploaded file reference, when and how it was submitted, and the
 * inspection details with a status and remark. It is a plain bean in which every field is read and
 * written through a matching getter and setter, with no checks or derived values, so JAXB binds
 * each property through its accessor pair.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, JAXB names the root element after the class with its first letter lowered:
 * wsScholarshipDocumentStudent.
 */
@XmlRootElement
public class WsScholarshipDocumentStudent extends WSBaseEntity{
	private WSNameValue scholarshipDocument;
	private WSDocument document;
	private String scholarshipDocumentName;
	private Date submissionDate;
	/**
	 * documentStatus is typed by the DocumentStatus enum and is independent of the free-text
	 * status field below, so setting one leaves the other untouched.
	 */
	private DocumentStatus documentStatus;
	private String submissionMode;		
	private WSNameValue scholarshipNominateOrAward;
	private WSNameValue inspectionBy;
	/**
	 * This is a primitive long with package access, so it reads 0 until it is set and can never
	 * carry null. JAXB still maps it through getDocId and setDocId.
	 */
	long docId;
	private String status;
	private Date inspectionDate;
	private String remark;
	private String uploadedDocument;

	/**
	 * This value is stored and returned exactly as given, and nothing here derives it from docId,
	 * so the two can disagree.
	 */
	private String encryptedDocIdUpload;
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}	
	
	public long getDocId() {
		return docId;
	}
	public void setDocId(long docId) {
		this.docId = docId;
	}
	public WSNameValue getInspectionBy() {
		return inspectionBy;
	}
	public void setInspectionBy(WSNameValue inspectionBy) {
		this.inspectionBy = inspectionBy;
	}
	
	public WSNameValue getScholarshipDocument() {
		return scholarshipDocument;
	}
	public void setScholarshipDocument(WSNameValue scholarshipDocument) {
		this.scholarshipDocument = scholarshipDocument;
	}
	public WSDocument getDocument() {
		return document;
	}
	public void setDocument(WSDocument document) {
		this.document = document;
	}
	public String getScholarshipDocumentName() {
		return scholarshipDocumentName;
	}
	public void setScholarshipDocumentName(String scholarshipDocumentName) {
		this.scholarshipDocumentName = scholarshipDocumentName;
	}
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}
	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}
	public String getSubmissionMode() {
		return submissionMode;
	}
	public void setSubmissionMode(String submissionMode) {
		this.submissionMode = submissionMode;
	}
	
	public Date getInspectionDate() {
		return inspectionDate;
	}
	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}
	public WSNameValue getScholarshipNominateOrAward() {
		return scholarshipNominateOrAward;
	}
	public void setScholarshipNominateOrAward(WSNameValue scholarshipNominateOrAward) {
		this.scholarshipNominateOrAward = scholarshipNominateOrAward;
	}
	public String getUploadedDocument() {
		return uploadedDocument;
	}
	public void setUploadedDocument(String uploadedDocument) {
		this.uploadedDocument = uploadedDocument;
	}
	public String getEncryptedDocIdUpload() {
		return encryptedDocIdUpload;
	}
	public void setEncryptedDocIdUpload(String encryptedDocIdUpload) {
		this.encryptedDocIdUpload = encryptedDocIdUpload;
	}
	
	
}
