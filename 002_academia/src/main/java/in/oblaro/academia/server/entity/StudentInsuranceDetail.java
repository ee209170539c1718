/*
 * Records a person's insurance status, school insurance type, policy details, validity dates and
 * card receipt, with Envers auditing each revision into student_insurance_details_history.
 * Supporting files hang off it in two child collections, uploaded documents and external document
 * links, whose rows are saved, merged and deleted along with this parent. The person and the user
 * recorded in auditId load eagerly with each row, while the insurance type DropDown loads lazily.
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
@AuditTable("student_insurance_details_history")
@Entity
@Table(name = "student_insurance_details")
@SequenceGenerator(name = "generator", sequenceName = "student_insurance_detail_seq")
public class StudentInsuranceDetail extends BaseEntity {

	private Person person;
	private Boolean healthInsuranceConfirmed;
	private DropDown schoolInsuranceType;
	private User auditId;
	private Set<StudentInsuranceDocument> studentInsuranceDocument = new HashSet<StudentInsuranceDocument>(0);
	private Set<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrl = new HashSet<StudentInsuranceDocumentUrl>(0);
	private Date validFrom;
	private Date validTo;
	private String nameOfInsuranceCompany;
	private String policyNumber;
	/**
	 * New instances start with the card marked as received, so a caller must set false explicitly
	 * when it has not arrived.
	 */
	private Boolean schoolInsuranceCardReceived=true;
	private Date receivedDate;
	private String remarks;

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the person is loaded
	 * eagerly; the column may not be null.
	 */
	@ManyToOne
	@JoinColumn(name="personId", nullable=false)
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	public Boolean getHealthInsuranceConfirmed() {
		return healthInsuranceConfirmed;
	}
	public void setHealthInsuranceConfirmed(Boolean healthInsuranceConfirmed) {
		this.healthInsuranceConfirmed = healthInsuranceConfirmed;
	}

	/**
	 * Required: a row without a DropDown selection fails on the not-null schoolInsuranceType
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "schoolInsuranceType", nullable = false)
	public DropDown getSchoolInsuranceType() {
		return schoolInsuranceType;
	}
	public void setSchoolInsuranceType(DropDown schoolInsuranceType) {
		this.schoolInsuranceType = schoolInsuranceType;
	}
	/**
	 * The children own the studentInsuranceId key, so each document needs
	 * setStudentInsuranceDetail as well as being added here. Removing a document from the set
	 * deletes its row, and the same holds for the URL set below.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="studentInsuranceDetail",cascade= CascadeType.ALL,orphanRemoval = true)
	public Set<StudentInsuranceDocument> getStudentInsuranceDocument() {
		return studentInsuranceDocument;
	}
	public void setStudentInsuranceDocument(Set<StudentInsuranceDocument> studentInsuranceDocument) {
		this.studentInsuranceDocument = studentInsuranceDocument;
	}
	@OneToMany(fetch=FetchType.LAZY,mappedBy="studentInsuranceDetail",cascade= CascadeType.ALL,orphanRemoval = true)
	public Set<StudentInsuranceDocumentUrl> getStudentInsuranceDocumentUrl() {
		return studentInsuranceDocumentUrl;
	}
	public void setStudentInsuranceDocumentUrl(Set<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrl) {
		this.studentInsuranceDocumentUrl = studentInsuranceDocumentUrl;
	}
	/**
	 * Holds a User entity joined through the auditId column and read eagerly with every detail
	 * row.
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
	 * TemporalType.DATE stores only the day, so any time of day set here is lost on reload.
	 * Nothing in this class checks that validFrom is not after validTo.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validFrom", length = 10)
	public Date getValidFrom() {
		return validFrom;
	}
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "validTo", length = 10)
	public Date getValidTo() {
		return validTo;
	}
	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}
	@Column(name = "nameOfInsuranceCompany")
	public String getNameOfInsuranceCompany() {
		return nameOfInsuranceCompany;
	}
	public void setNameOfInsuranceCompany(String nameOfInsuranceCompany) {
		this.nameOfInsuranceCompany = nameOfInsuranceCompany;
	}
	@Column(name = "policyNumber")
	public String getPolicyNumber() {
		return policyNumber;
	}
	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	@Column(name = "schoolInsuranceCardReceived")
	public Boolean getSchoolInsuranceCardReceived() {
		return schoolInsuranceCardReceived;
	}

	public void setSchoolInsuranceCardReceived(Boolean schoolInsuranceCardReceived) {
		this.schoolInsuranceCardReceived = schoolInsuranceCardReceived;
	}


	/**
	 * Also stored as a date only, like the validity dates, so the time of receipt is not kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "receivedDate", length = 10)
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}


	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
