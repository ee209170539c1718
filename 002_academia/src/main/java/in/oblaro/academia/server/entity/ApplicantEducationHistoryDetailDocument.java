/*
 * Links one ApplicantEducationHistoryDetail to one Document as a row in
 * applicant_education_detail_document, audited by Envers. It is the owning side of the detail's
 * graduationDocument set through the applicantEducationHistoryDetailId column. The Document
 * association has no cascade, so the Document must already be persisted when this link is saved.
 * Removing the link leaves the Document row in place.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_education_detail_document_history")
@Entity
@Table(name = "applicant_education_detail_document")
@SequenceGenerator(name = "generator", sequenceName = "applicant_education_detail_document_seq")
public class ApplicantEducationHistoryDetailDocument extends BaseEntity {
	
	private ApplicantEducationHistoryDetail applicantEducationHistoryDetail;

	private Document document;

	/**
	 * The join column is nullable and loaded lazily, so a link saved without a detail is stored
	 * with no parent.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantEducationHistoryDetailId")
	public ApplicantEducationHistoryDetail getApplicantEducationHistoryDetail() {
		return applicantEducationHistoryDetail;
	}

	public void setApplicantEducationHistoryDetail(
			ApplicantEducationHistoryDetail applicantEducationHistoryDetail) {
		this.applicantEducationHistoryDetail = applicantEducationHistoryDetail;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
