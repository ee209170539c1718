/*
 * Tracks one externally held document, with its send and sign dates, as a row of
 * applicant_pandadoc_document_details with Envers history. The row stores the document's string
 * id, status and template and ties them to an Application and a Student. Both links are lazily
 * fetched and nullable, so a row can belong to either one or to both.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_pandadoc_document_details_history")
@Entity
@Table(name = "applicant_pandadoc_document_details")
@SequenceGenerator(name = "generator", sequenceName = "applicant_pandadoc_document_details_seq")
public class ApplicantPandadocDocumentDetails extends BaseEntity {

	/**
	 * DATE columns, as is sendDate, so only the day is kept.
	 */
	private Date signedDate;
	private Application application;
	/**
	 * A string id, not a foreign key. Unlike the documentId column of ApplicantDetailsDocument,
	 * nothing joins it to the Document table.
	 */
	private String documentId;
	/**
	 * Free-form status text that no enum limits, so comparisons must match the exact strings that
	 * writers store.
	 */
	private String docStatus;
	private Student student;
	private Date sendDate;
	private String documentName;
	/**
	 * The template id and name are both stored as given; the entity does not keep them consistent
	 * with each other.
	 */
	private String templateId;
	private String templateName;

	@Column(name = "signedDate")
	@Temporal(TemporalType.DATE)
	public Date getSignedDate() {
		return signedDate;
	}

	public void setSignedDate(Date signedDate) {
		this.signedDate = signedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@Column(name = "documentId")
	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	@Column(name = "docStatus")
	public String getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@Column(name = "sendDate")
	@Temporal(TemporalType.DATE)
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	@Column(name = "documentName")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Column(name = "templateId")
	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	@Column(name = "templateName")
	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
