/*
 * Records a document against an ApplicantHealth record by name and URL, with a modification date,
 * instead of through a Document entity. It is the element type of ApplicantHealth's
 * orphan-removing URL set.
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
@AuditTable("applicant_health_document_url_history")
@Entity
@Table(name = "applicant_health_document_url")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_document_url_seq")
public class ApplicantHealthDocumentUrl  extends BaseEntity{

	private ApplicantHealth applicantHealth;
	private String documentName;
	private String documentUrl;
	private Date documentModiDate; 
	
	/**
	 * Lazy, unlike ApplicantHealthDocument's eager link, so reading URL rows does not load the
	 * parent record until this getter is used.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="healthId")
	public ApplicantHealth getApplicantHealth() {
		return applicantHealth;
	}
	public void setApplicantHealth(ApplicantHealth applicantHealth) {
		this.applicantHealth = applicantHealth;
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
	/**
	 * @return the documentModiDate
	 */
	public Date getDocumentModiDate() {
		return documentModiDate;
	}
	/**
	 * @param documentModiDate the documentModiDate to set
	 */
	public void setDocumentModiDate(Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}
	
}
