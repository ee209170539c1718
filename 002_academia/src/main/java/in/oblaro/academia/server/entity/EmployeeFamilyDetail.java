/*
 * Records one family member of an employee in employee_family_detail. The row holds names, a print
 * name, a salutation, email and mobile details, a photo link, the relationship and a deletion
 * flag. Two separate links point to Person rows, one through employeeId and one through personId,
 * so the same type fills both roles and only the column decides which is which. Envers versions
 * every change.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Relationship;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_family_detail_history")
@Entity
@Table(name = "employee_family_detail")
@SequenceGenerator(name = "generator", sequenceName = "employee_family_detail_seq")
public class EmployeeFamilyDetail extends BaseEntity {

	/**
	 * The link is stored as text only; the mapping does not check that it points anywhere.
	 */
	private String photoUrl;
	/**
	 * Flagged rows stay in the table and in history; this mapping adds no filter that skips them.
	 */
	private Boolean isDeleted;
	private String emailId;
	private String firstName;
	private String lastName;
	private String middleName;
	/**
	 * Country code and number are separate strings, so leading zeros and a plus sign are kept
	 * exactly as typed.
	 */
	private String mobileCountryCode;
	private String mobileNumber;
	private String printName;
	/**
	 * Lazy link on salutationId, loaded only when read inside a session.
	 */
	private Salutation salutation;
	/**
	 * Both this link and person below are Person; setting the wrong one attaches the family row to
	 * the wrong record, because nothing here tells them apart.
	 */
	private Person employee;
	private Person person;
	private Relationship relationship;

	@Column(name = "photoUrl")
	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Column(name = "isDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Column(name = "middleName")
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "mobileCountryCode")
	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Column(name = "printName")
	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return salutation;
	}

	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeId")
	public Person getEmployee() {
		return employee;
	}

	public void setEmployee(Person employee) {
		this.employee = employee;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Stored by constant name, so renaming a Relationship constant leaves existing rows unable to
	 * map back.
	 */
	@Column(name = "relationship")
	@Enumerated(EnumType.STRING)
	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}
}
