/*
 * Holds one passport of a person: issuing country, number, name on the passport, expiry date, a
 * file modified date and a primary flag. Uploaded copies are two child sets, document copies and
 * URL copies. The parent owns both through cascade ALL with orphan removal, so saving, deleting or
 * dropping children from the sets follows this entity. Envers keeps each change in
 * student_passport_detail_history.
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
@AuditTable("student_passport_detail_history")
@Entity
@Table(name = "student_passport_detail")
@SequenceGenerator(name = "generator", sequenceName = "student_passport_detail_seq")
public class StudentPassportDetail extends BaseEntity {

	private Person person;
	private Country countryOfIssue;
	private String passportNumber;
	private Date passportExpirationDate;
	private Date fileModifiedDate;
	/**
	 * Has no default and may be null. Nothing in this class limits a person to one primary
	 * passport.
	 */
	private Boolean isPrimary;
	private Set<StudentPassportDetailDocument> copyOfPassports = new HashSet<StudentPassportDetailDocument>(0);
	private Set<StudentPassportDetailUrlDocument> copyOfPassportUrls = new HashSet<StudentPassportDetailUrlDocument>(0);
	private String passportName;

	/**
	 * The person is required and, with no LAZY setting, is fetched eagerly with the passport.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryOfIssue")
	public Country getCountryOfIssue() {
		return this.countryOfIssue;
	}

	public void setCountryOfIssue(Country countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	@Column(name = "passportNumber")
	public String getPassportNumber() {
		return this.passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "passportExpirationDate", length = 10)
	public Date getPassportExpirationDate() {
		return this.passportExpirationDate;
	}

	public void setPassportExpirationDate(Date passportExpirationDate) {
		this.passportExpirationDate = passportExpirationDate;
	}

	/**
	 * Stored as a date only, as is the expiration date.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "fileModifiedDate", length = 10)
	public Date getFileModifiedDate() {
		return this.fileModifiedDate;
	}

	public void setFileModifiedDate(Date fileModifiedDate) {
		this.fileModifiedDate = fileModifiedDate;
	}

	/**
	 * With orphanRemoval, removing a document row from this set deletes that row on flush. Each
	 * row's studentPassportDetail must point here, because that side holds the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPassportDetail", cascade = {
			CascadeType.ALL }, orphanRemoval = true)
	public Set<StudentPassportDetailDocument> getCopyOfPassports() {
		return this.copyOfPassports;
	}

	/**
	 * Hibernate expects an orphan-removal collection to be changed in place. Swapping in a new set
	 * through this setter on a managed entity can make Hibernate reject the flush, so clear and
	 * add to the existing set instead.
	 */
	public void setCopyOfPassports(Set<StudentPassportDetailDocument> copyOfPassports) {
		this.copyOfPassports = copyOfPassports;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	/**
	 * Follows the same cascade and orphan-removal rules as the document copies, but for URL
	 * copies.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPassportDetail", cascade = {
			CascadeType.ALL }, orphanRemoval = true)
	public Set<StudentPassportDetailUrlDocument> getCopyOfPassportUrls() {
		return copyOfPassportUrls;
	}

	public void setCopyOfPassportUrls(Set<StudentPassportDetailUrlDocument> copyOfPassportUrls) {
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
