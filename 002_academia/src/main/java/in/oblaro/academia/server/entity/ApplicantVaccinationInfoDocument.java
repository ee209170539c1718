/*
 * Links one vaccination entry to one stored document. It forms the owning side of the entry's
 * document collection and is audited in its own history table.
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
@AuditTable("applicant_vaccination_info_documents_history")
@Entity
@Table(name = "applicant_vaccination_info_documents")
@SequenceGenerator(name="generator", sequenceName = "applicant_vaccination_document_seq")
public class ApplicantVaccinationInfoDocument extends BaseEntity{
	
	private ApplicantVaccinationInfo applicantVaccinationInfo;
	private Document document;

	
	/**
	 * This foreign key is what actually ties the document to its vaccination entry. The parent's
	 * set only mirrors it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantVaccinationInfoId")
	public ApplicantVaccinationInfo getApplicantVaccinationInfo() {
		return applicantVaccinationInfo;
	}
	public void setApplicantVaccinationInfo(ApplicantVaccinationInfo applicantVaccinationInfo) {
		this.applicantVaccinationInfo = applicantVaccinationInfo;
	}
	
	/**
	 * This row holds the documentId column and loads the document lazily.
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
