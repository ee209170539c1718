/*
 * Maps one insurance record of an applicant to applicant_insurance_detail, and Envers writes its
 * revisions to applicant_insurance_details_history. The getter annotations link each record to the
 * applicant, an insurance type drop-down and a user. They also give it two cascaded child sets,
 * one for uploaded documents and one for document links, whose rows point back here through their
 * applicantInsuranceDetail property.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_insurance_details_history")
@Entity
@Table(name = "applicant_insurance_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicant_insurance_detail_seq")
public class ApplicantInsuranceDetail extends BaseEntity {

	private ApplicantPerson applicantPerson;
	private Boolean healthInsuranceConfirmed;
	private DropDown schoolInsuranceType;
	private User auditId;
	private Set<ApplicantInsuranceDocument> applicantInsuranceDocument = new HashSet<ApplicantInsuranceDocument>(0);
	private Set<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrl = new HashSet<ApplicantInsuranceDocumentUrl>(0);
	private Date validFrom;
	private Date validTo;
	private String nameOfInsuranceCompany;
	private String policyNumber;
	/**
	 * Defaults to true on new instances, so a new record persists true unless a caller sets false
	 * or null.
	 */
	private Boolean schoolInsuranceCardReceived  = true;;
	private Date receivedDate;
	private String remarks;
	
	/**
	 * No fetch type is given, so the JPA many-to-one default of eager applies. The not-null join
	 * column means an applicant must be set before insert.
	 */
	@ManyToOne
	@JoinColumn (name = "applicantPersonId", nullable = false)
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public Boolean getHealthInsuranceConfirmed() {
		return healthInsuranceConfirmed;
	}

	public void setHealthInsuranceConfirmed(Boolean healthInsuranceConfirmed) {
		this.healthInsuranceConfirmed = healthInsuranceConfirmed;
	}

	/**
	 * This link is lazy but declared not null, so every saved record needs an insurance type row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "schoolInsuranceType", nullable = false)
	public DropDown getSchoolInsuranceType() {
		return schoolInsuranceType;
	}

	public void setSchoolInsuranceType(DropDown schoolInsuranceType) {
		this.schoolInsuranceType = schoolInsuranceType;
	}

	/**
	 * CascadeType.ALL saves and removes document rows together with this detail, and orphanRemoval
	 * deletes a row once it leaves the set. The document link set below follows the same rules.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantInsuranceDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantInsuranceDocument> getApplicantInsuranceDocument() {
		return applicantInsuranceDocument;
	}

	public void setApplicantInsuranceDocument(Set<ApplicantInsuranceDocument> applicantInsuranceDocument) {
		this.applicantInsuranceDocument = applicantInsuranceDocument;
	}

	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantInsuranceDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantInsuranceDocumentUrl> getApplicantInsuranceDocumentUrl() {
		return applicantInsuranceDocumentUrl;
	}
	
	public void setApplicantInsuranceDocumentUrl(Set<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrl) {
		this.applicantInsuranceDocumentUrl = applicantInsuranceDocumentUrl;
	}

	/**
	 * This is eager, so the user row is fetched on every detail load. It holds a User entity
	 * joined on the auditId column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn (name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}
	
	/**
	 * TemporalType.DATE drops the time of day, so a value set at 18:00 comes back as midnight of
	 * the same day. validTo and receivedDate behave the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="validFrom", length=10)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="validTo", length=10)
	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}
	
	@Column(name= "nameOfInsuranceCompany")
	public String getNameOfInsuranceCompany() {
		return nameOfInsuranceCompany;
	}

	public void setNameOfInsuranceCompany(String nameOfInsuranceCompany) {
		this.nameOfInsuranceCompany = nameOfInsuranceCompany;
	}

	@Column(name= "policyNumber")
	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
	
	@Column(name= "schoolInsuranceCardReceived")
	public Boolean getSchoolInsuranceCardReceived() {
		return schoolInsuranceCardReceived;
	}

	public void setSchoolInsuranceCardReceived(Boolean schoolInsuranceCardReceived) {
		this.schoolInsuranceCardReceived = schoolInsuranceCardReceived;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="receivedDate", length=10)
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	@Column(name= "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
