/*
 * Holds one visa record for an applicant person: type, issuing country, status, and dates for
 * entry, application, issue, collection, expiry and cancellation, plus a refusal reason and a
 * primary flag. Attached files come in two child sets, stored documents and named URLs. Both sets
 * belong to the visa, and Envers audits everything.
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

/**
 * Revisions go to applicant_visa_details_history. The generator name "generator" maps to
 * applicant_visa_details_seq.
 */
@Audited
@AuditTable("applicant_visa_details_history")
@Entity
@Table(name = "applicant_visa_details")
@SequenceGenerator(name = "generator", sequenceName = "applicant_visa_details_seq")
public class ApplicantVisa extends BaseEntity
{

	private ApplicantPerson person;
	private User auditId;
	private DropDown visaType;
	private Country countryOfIssue;
	private Date dateOfentryAllowance;
	private Date visaExpiryDate;
	private DropDown visaStatus;
	private Date visaAppliedDate;
	private Date visaIssuedDate;
	private Date visaCollectedDate;
	private Date visaCancellationDate;
	private String reasonVisaRefused;
	/**
	 * This flag is a nullable wrapper with no default, so an unset value is null rather than
	 * false.
	 */
	private Boolean isPrimary;

	/**
	 * Both sets start empty rather than null, so callers can add to them on a new visa without a
	 * null check.
	 */
	private Set<ApplicantVisaDocument> studentVisaDocument = new HashSet<>(0);
	private Set<ApplicantVisaDocumentUrl> studentVisaDocumentUrl = new HashSet<>(0);

	/**
	 * The child's applicantVisa property owns the link, so set it on each URL you add. With
	 * orphanRemoval, removing a URL from the set deletes its row. Change the contents of a loaded
	 * set instead of passing a new set to the setter, which Hibernate rejects for a managed
	 * entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantVisa", cascade = { CascadeType.ALL }, orphanRemoval = true)
	public Set<ApplicantVisaDocumentUrl> getStudentVisaDocumentUrl()
	{
		return studentVisaDocumentUrl;
	}

	public void setStudentVisaDocumentUrl(Set<ApplicantVisaDocumentUrl> studentVisaDocumentUrl)
	{
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	/**
	 * The same ownership rules apply here. Removing a document from this set deletes that
	 * ApplicantVisaDocument row, and saving or deleting the visa cascades to its documents.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantVisa", cascade = { CascadeType.ALL }, orphanRemoval = true)
	public Set<ApplicantVisaDocument> getStudentVisaDocument()
	{
		return studentVisaDocument;
	}

	public void setStudentVisaDocument(Set<ApplicantVisaDocument> studentVisaDocument)
	{
		this.studentVisaDocument = studentVisaDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryOfIssue")
	public Country getCountryOfIssue()
	{
		return countryOfIssue;
	}

	public void setCountryOfIssue(Country countryOfIssue)
	{
		this.countryOfIssue = countryOfIssue;
	}

	/**
	 * The visaStatus column is non-null, so a status entry must be chosen before insert. Type and
	 * status both refer to DropDown rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "visaStatus", nullable = false)
	public DropDown getVisaStatus() {
		return visaStatus;
	}

	public void setVisaStatus(DropDown visaStatus) {
		this.visaStatus = visaStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "visaType")
	public DropDown getVisaType() {
		return visaType;
	}

	public void setVisaType(DropDown visaType) {
		this.visaType = visaType;
	}

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the person loads
	 * eagerly with the visa. The person is also required.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public ApplicantPerson getPerson()
	{
		return this.person;
	}

	public void setPerson(ApplicantPerson person)
	{
		this.person = person;
	}

	/**
	 * The audit user is fetched eagerly, so loading a visa also loads that User.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId()
	{
		return this.auditId;
	}

	public void setAuditId(User auditId)
	{
		this.auditId = auditId;
	}



	/**
	 * Every date here is stored as a calendar day only, and any time part is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfentryAllowance", length = 10)
	public Date getDateOfentryAllowance()
	{
		return this.dateOfentryAllowance;
	}

	public void setDateOfentryAllowance(Date dateOfentryAllowance)
	{
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaExpiryDate", length = 10)
	public Date getVisaExpiryDate()
	{
		return this.visaExpiryDate;
	}

	public void setVisaExpiryDate(Date visaExpiryDate)
	{
		this.visaExpiryDate = visaExpiryDate;
	}




	@Temporal(TemporalType.DATE)
	@Column(name = "visaAppliedDate", length = 10)
	public Date getVisaAppliedDate()
	{
		return this.visaAppliedDate;
	}

	public void setVisaAppliedDate(Date visaAppliedDate)
	{
		this.visaAppliedDate = visaAppliedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaIssuedDate", length = 10)
	public Date getVisaIssuedDate()
	{
		return this.visaIssuedDate;
	}

	public void setVisaIssuedDate(Date visaIssuedDate)
	{
		this.visaIssuedDate = visaIssuedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaCollectedDate", length = 10)
	public Date getVisaCollectedDate()
	{
		return this.visaCollectedDate;
	}

	public void setVisaCollectedDate(Date visaCollectedDate)
	{
		this.visaCollectedDate = visaCollectedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaCancellationDate", length = 10)
	public Date getVisaCancellationDate()
	{
		return this.visaCancellationDate;
	}

	public void setVisaCancellationDate(Date visaCancellationDate)
	{
		this.visaCancellationDate = visaCancellationDate;
	}

	public String getReasonVisaRefused()
	{
		return reasonVisaRefused;
	}

	public void setReasonVisaRefused(String reasonVisaRefused)
	{
		this.reasonVisaRefused = reasonVisaRefused;
	}

	public Boolean getIsPrimary()
	{
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary)
	{
		this.isPrimary = isPrimary;
	}
}
