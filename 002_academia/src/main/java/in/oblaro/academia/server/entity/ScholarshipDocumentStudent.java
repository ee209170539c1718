/*
 * Records each document submitted for a scholarship nomination or award. It joins the required
 * ScholarshipDocument, the uploaded Document and the ScholarshipNominateOrAward it belongs to, and
 * it records how and when the document was submitted and who inspected it, when, with what status
 * and with what remark. The three links and inspectionBy are lazy many-to-one foreign keys, the
 * two enums are stored by name, and changes are recorded by Envers in
 * scholarship_document_student_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable("scholarship_document_student_history")
@Entity
@Table(name = "scholarship_document_student")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_document_student_seq")
public class ScholarshipDocumentStudent extends BaseEntity {

	private String remark;
	private DocumentStatus documentStatus;
	private Date inspectionDate;
	private Date submissionDate;
	private DocumentMode submissionMode;
	private User inspectionBy;
	private Document document;
	private ScholarshipDocument scholarshipDocument;
	private ScholarshipNominateOrAward scholarshipNominateOrAward;

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * EnumType.STRING stores the constant name, so renaming a DocumentStatus constant makes
	 * existing rows fail to load, while reordering the constants is harmless.
	 */
	@Column(name = "documentStatus")
	@Enumerated(EnumType.STRING)
	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	/**
	 * Date-only, like submissionDate, so an inspection and a submission on the same day cannot be
	 * ordered from these columns.
	 */
	@Column(name = "inspectionDate")
	@Temporal(TemporalType.DATE)
	public Date getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	@Column(name = "submissionDate")
	@Temporal(TemporalType.DATE)
	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	/**
	 * Stored by name like documentStatus, so the same renaming rule applies to DocumentMode.
	 */
	@Column(name = "submissionMode")
	@Enumerated(EnumType.STRING)
	public DocumentMode getSubmissionMode() {
		return submissionMode;
	}

	public void setSubmissionMode(DocumentMode submissionMode) {
		this.submissionMode = submissionMode;
	}

	/**
	 * The inspector is a lazy link to a User through the inspectionBy column, set separately from
	 * inspectionDate and documentStatus.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inspectionBy")
	public User getInspectionBy() {
		return inspectionBy;
	}

	public void setInspectionBy(User inspectionBy) {
		this.inspectionBy = inspectionBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Lazy, like the other links: each is fetched on first access inside an open persistence
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipDocumentId")
	public ScholarshipDocument getScholarshipDocument() {
		return scholarshipDocument;
	}

	public void setScholarshipDocument(ScholarshipDocument scholarshipDocument) {
		this.scholarshipDocument = scholarshipDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipNominateOrAwardId")
	public ScholarshipNominateOrAward getScholarshipNominateOrAward() {
		return scholarshipNominateOrAward;
	}

	public void setScholarshipNominateOrAward(ScholarshipNominateOrAward scholarshipNominateOrAward) {
		this.scholarshipNominateOrAward = scholarshipNominateOrAward;
	}
}
