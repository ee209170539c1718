/*
 * Joins one insurance detail to one stored Document and forms the owning side of the detail's
 * applicantInsuranceDocument set. Envers records its revisions in
 * applicant_insurance_document_history.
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
@AuditTable(value = "applicant_insurance_document_history")
@Entity
@Table(name = "applicant_insurance_document")
@SequenceGenerator(name = "generator", sequenceName = "applicant_insurance_document_seq")
public class ApplicantInsuranceDocument extends BaseEntity {

	private ApplicantInsuranceDetail applicantInsuranceDetail;
	private Document document;
	
	/**
	 * This is eager, so loading this row also loads its insurance detail. This side writes the
	 * applicantInsuranceId column that the parent's set reads.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn (name = "applicantInsuranceId")
	public ApplicantInsuranceDetail getApplicantInsuranceDetail() {
		return applicantInsuranceDetail;
	}

	public void setApplicantInsuranceDetail(ApplicantInsuranceDetail applicantInsuranceDetail) {
		this.applicantInsuranceDetail = applicantInsuranceDetail;
	}

	/**
	 * Each row holds one document through documentId with no cascade, so the Document must already
	 * be saved.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
