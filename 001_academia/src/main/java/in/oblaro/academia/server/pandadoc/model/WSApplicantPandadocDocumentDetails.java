/*
 * A plain mutable bean for one row of document details: a record id, the owning applicant or
 * student, the document's and template's ids and names, its status, and when it was sent and
 * signed. Each setter stores its argument unchanged, and every field is null until set.
 */
package in.oblaro.academia.server.pandadoc.model;

import java.util.Date;

/**
 * Grid row of a PandaDoc document sent to an applicant (applicationId) or a student (studentId).
 */
public class WSApplicantPandadocDocumentDetails {

	/**
	 * id is a Long and documentId is a String, so they are two distinct keys, not copies of one
	 * value.
	 */
	private Long id;
	private Long applicationId;
	private Long studentId;
	private String documentId;
	private String documentName;
	private String docStatus;
	private String templateId;
	private String templateName;
	/**
	 * Both dates are stored and returned as the same Date objects, not copies. signedDate stays
	 * null until a caller sets it.
	 */
	private Date sendDate;
	private Date signedDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public Date getSignedDate() {
		return signedDate;
	}

	public void setSignedDate(Date signedDate) {
		this.signedDate = signedDate;
	}
}
