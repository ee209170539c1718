/*
 * Holds one visa record for a person: its type, status, issuing country, dates, refusal reason and
 * primary flag, audited into student_visa_details_history. Uploaded files and document links
 * belong to the visa through two one-to-many sets. Both sets cascade every operation and delete
 * any child removed from them. Person and visa status are required. Type and status both reference
 * DropDown rows and are told apart only by the column that points at them.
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
@AuditTable("student_visa_details_history")
@Entity
@Table(name = "student_visa_details")
@SequenceGenerator(name = "generator", sequenceName = "student_visa_details_seq")
public class StudentVisa extends BaseEntity {

	private Person person;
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
	private Boolean isPrimary;
	/**
	 * Both child sets start empty so a new visa can take documents at once. With orphanRemoval on,
	 * add to and remove from these managed set instances instead of passing a new set to a setter,
	 * because Hibernate expects the collection it manages to stay referenced.
	 */
	private Set<StudentVisaDocument> studentVisaDocument = new HashSet<>(0);
	private Set<StudentVisaDocumentUrl> studentVisaDocumentUrl = new HashSet<>(0);
	
	
	/**
	 * The studentVisa property of StudentVisaDocumentUrl owns this link. A URL row removed from
	 * the set is deleted on flush, and saving or deleting the visa does the same to every URL row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentVisa", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<StudentVisaDocumentUrl> getStudentVisaDocumentUrl() {
		return studentVisaDocumentUrl;
	}

	public void setStudentVisaDocumentUrl(Set<StudentVisaDocumentUrl> studentVisaDocumentUrl) {
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentVisa", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<StudentVisaDocument> getStudentVisaDocument() {
		return studentVisaDocument;
	}

	public void setStudentVisaDocument(Set<StudentVisaDocument> studentVisaDocument) {
		this.studentVisaDocument = studentVisaDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryOfIssue")
	public Country getCountryOfIssue() {
		return countryOfIssue;
	}

	public void setCountryOfIssue(Country countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	/**
	 * visaStatus is a required DropDown, so a visa cannot be saved without a status, while
	 * visaType below may be null.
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
	 * No fetch type is given, and JPA's default for many-to-one is eager, so loading a visa also
	 * loads its person, unlike the lazy links above.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false) // NOT_NULL

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Fetched eagerly, so the audit user is read every time a visa is loaded.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}
	
	/**
	 * This date and the four visa dates below are stored as dates only, and any time of day is
	 * dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfentryAllowance", length = 10)
	public Date getDateOfentryAllowance() {
		return this.dateOfentryAllowance;
	}

	public void setDateOfentryAllowance(Date dateOfentryAllowance) {
		this.dateOfentryAllowance = dateOfentryAllowance;
	}


	@Temporal(TemporalType.DATE)
	@Column(name = "visaExpiryDate", length = 10) 
	public Date getVisaExpiryDate() {
		return this.visaExpiryDate;
	}

	public void setVisaExpiryDate(Date visaExpiryDate) {
		this.visaExpiryDate = visaExpiryDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaAppliedDate", length = 10) 
	public Date getVisaAppliedDate() {
		return visaAppliedDate;
	}

	public void setVisaAppliedDate(Date visaAppliedDate) {
		this.visaAppliedDate = visaAppliedDate;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "visaIssuedDate", length = 10) 
	public Date getVisaIssuedDate() {
		return visaIssuedDate;
	}

	public void setVisaIssuedDate(Date visaIssuedDate) {
		this.visaIssuedDate = visaIssuedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaCollectedDate", length = 10) 
	public Date getVisaCollectedDate() {
		return visaCollectedDate;
	}

	public void setVisaCollectedDate(Date visaCollectedDate) {
		this.visaCollectedDate = visaCollectedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "visaCancellationDate", length = 10) 
	public Date getVisaCancellationDate() {
		return visaCancellationDate;
	}

	public void setVisaCancellationDate(Date visaCancellationDate) {
		this.visaCancellationDate = visaCancellationDate;
	}

	/**
	 * reasonVisaRefused and isPrimary have no mapping annotations and use default columns named
	 * after their properties. Nothing in this class limits a person to a single primary visa.
	 */
	public String getReasonVisaRefused() {
		return reasonVisaRefused;
	}

	public void setReasonVisaRefused(String reasonVisaRefused) {
		this.reasonVisaRefused = reasonVisaRefused;
	}
	
	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}


}
