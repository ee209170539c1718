/*
 * Links one visa to one stored document. It forms the owning side of the visa's document set and
 * keeps its own history table.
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
@AuditTable("applicant_visa_document_history")
@Entity
@Table(name = "applicant_visa_document")
@SequenceGenerator(name = "generator", sequenceName = "applicant_visa_document_seq")
public class ApplicantVisaDocument extends BaseEntity
{

	private ApplicantVisa applicantVisa;
	private Document document;


	/**
	 * Eager fetch means loading this row also loads its visa, and through the visa its eagerly
	 * fetched person and audit user.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantVisaId")
	public ApplicantVisa getApplicantVisa()
	{
		return this.applicantVisa;
	}

	public void setApplicantVisa(ApplicantVisa applicantVisa)
	{
		this.applicantVisa = applicantVisa;
	}

	/**
	 * The document is fetched eagerly through the documentId column held on this row.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument()
	{
		return document;
	}

	public void setDocument(Document document)
	{
		this.document = document;
	}


}
