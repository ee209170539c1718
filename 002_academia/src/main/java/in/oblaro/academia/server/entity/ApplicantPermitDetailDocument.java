/*
 * Audited JPA join entity that attaches one Document to one applicant permit. It is the owning
 * side of the permit's permitDetailDocuments collection, so the applicantPermitDetailId column
 * written here is what actually links the two.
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

@SequenceGenerator(name = "generator", sequenceName = "applicant_permit_detail_document_seq")
@Audited
@AuditTable(value = "applicant_permit_detail_document_history")
@Table(name = "applicant_permit_detail_document")
@Entity
public class ApplicantPermitDetailDocument extends BaseEntity {

	private ApplicantPermitDetail permitDetail;
	private Document document;

	/**
	 * Lazy back-reference to the permit. It must be set for the row to appear in the permit's
	 * document set, and it is written to applicantPermitDetailId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPermitDetailId")
	public ApplicantPermitDetail getPermitDetail() {
		return permitDetail;
	}

	public void setPermitDetail(ApplicantPermitDetail permitDetail) {
		this.permitDetail = permitDetail;
	}

	/**
	 * Lazy one-to-one link to the stored file, through the documentId column.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
