/*
 * Stores a named link to an insurance document as a child row of an insurance detail. Envers
 * audits it in applicant_insurance_document_url_history.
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
@AuditTable(value = "applicant_insurance_document_url_history")
@Entity
@Table(name = "applicant_insurance_document_url")
@SequenceGenerator(name = "generator", sequenceName = "applicant_insurance_document_url_seq")
public class ApplicantInsuranceDocumentUrl extends BaseEntity{
	
	private ApplicantInsuranceDetail applicantInsuranceDetail;
	private String documentName;
	private String documentUrl;
	private Date documentModiDate;
	
	/**
	 * This is the owning side of the detail's applicantInsuranceDocumentUrl set. It uses the same
	 * applicantInsuranceId column name as ApplicantInsuranceDocument but lives in its own table,
	 * and unlike that entity it is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "applicantInsuranceId")
	public ApplicantInsuranceDetail getApplicantInsuranceDetail() {
		return applicantInsuranceDetail;
	}

	public void setApplicantInsuranceDetail(ApplicantInsuranceDetail applicantInsuranceDetail) {
		this.applicantInsuranceDetail = applicantInsuranceDetail;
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

	public Date getDocumentModiDate() {
		return documentModiDate;
	}

	public void setDocumentModiDate(Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}
}
