/*
 * Records one named link supplied for a visa, with the date it was submitted. It sits on the
 * owning side of the visa's URL set and is audited in its own history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_visa_document_url_history")
@Entity
@Table(name = "applicant_visa_document_url")
@SequenceGenerator(name = "generator", sequenceName = "applicant_visa_document_url_seq")
public class ApplicantVisaDocumentUrl extends BaseEntity
{

	private ApplicantVisa applicantVisa;
	/**
	 * The name and URL are plain text with no length or format checks here.
	 */
	private String documentName;
	private String documentUrl;
	private Date submissionDate;

	/**
	 * The parent visa loads lazily through applicantVisaId. That column is what places this URL in
	 * the visa's set, and removing the URL from that set deletes the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantVisaId")
	public ApplicantVisa getApplicantVisa()
	{
		return this.applicantVisa;
	}

	public void setApplicantVisa(ApplicantVisa applicantVisa)
	{
		this.applicantVisa = applicantVisa;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
}
