/*
 * JPA entity for one passport of an applicant person. It holds the issuing country, number, name,
 * expiry date, a primary flag, and two child collections of scanned copies (documents and URLs).
 * It is audited into its own history table. The children own the foreign key through their
 * applicantPassportDetail property and are saved and deleted together with the passport.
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

@SequenceGenerator(name = "generator", sequenceName = "applicant_passport_detail_seq")
@Audited
@AuditTable(value = "applicant_passport_detail_history")
@Table(name = "applicant_passport_detail")
@Entity
public class ApplicantPassportDetail extends BaseEntity {

	private ApplicantPerson applicantPerson;
	private Country countryOfIssue;
	private String passportNumber;
	private Date passportExpirationDate;
	private Date fileModifiedDate;
	private Boolean isPrimary;
	/**
	 * Both child sets start empty, so they are never null on a new instance.
	 */
	private Set<ApplicantDetailsDocument> copyOfPassports = new HashSet<ApplicantDetailsDocument>(0);
	private Set<ApplicantDetailsUrl> copyOfPassportUrls = new HashSet<ApplicantDetailsUrl>(0);
	private String passportName;

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the person loads
	 * eagerly. The column is not null, so it must be set before saving.
	 */
	@ManyToOne
	@JoinColumn(name = "applicantPersonId", nullable = false)
	public ApplicantPerson getApplicantPerson() {
		return this.applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	/**
	 * Lazy link whose foreign-key column is named countryOfIssue, the same as the property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryOfIssue")
	public Country getCountryOfIssue() {
		return countryOfIssue;
	}

	public void setCountryOfIssue(Country countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	@Column(name = "passportNumber")
	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	/**
	 * Only the date part of the expiry is kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "passportExpirationDate", length = 10)
	public Date getPassportExpirationDate() {
		return passportExpirationDate;
	}

	public void setPassportExpirationDate(Date passportExpirationDate) {
		this.passportExpirationDate = passportExpirationDate;
	}

	/**
	 * Also stored as a plain date, so a modification time within the day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "fileModifiedDate", length = 10)
	public Date getFileModifiedDate() {
		return fileModifiedDate;
	}

	public void setFileModifiedDate(Date fileModifiedDate) {
		this.fileModifiedDate = fileModifiedDate;
	}

	/**
	 * A Boolean, so it can be true, false or null, and callers must handle null.
	 */
	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	/**
	 * orphanRemoval deletes a document row once it leaves this set. Change the returned set in
	 * place, because swapping in a new collection breaks Hibernate's tracking of orphans. Each
	 * child must also reference this passport through applicantPassportDetail.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPassportDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantDetailsDocument> getCopyOfPassports() {
		return copyOfPassports;
	}

	public void setCopyOfPassports(Set<ApplicantDetailsDocument> copyOfPassports) {
		this.copyOfPassports = copyOfPassports;
	}

	/**
	 * The same cascade and orphan rules as the document set apply to the URL copies.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPassportDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantDetailsUrl> getCopyOfPassportUrls() {
		return copyOfPassportUrls;
	}

	public void setCopyOfPassportUrls(Set<ApplicantDetailsUrl> copyOfPassportUrls) {
		this.copyOfPassportUrls = copyOfPassportUrls;
	}

	@Column(name = "passportName")
	public String getPassportName() {
		return passportName;
	}

	public void setPassportName(String passportName) {
		this.passportName = passportName;
	}

}
