/*
 * Records the nomination of an examiner for a person, with the examiner type, the exam type and a
 * free-text description. The examiner is linked as a User, not stored as a name, and a second User
 * link records who made the change together with a date. Mobile number, country code and e-mail
 * are kept as text, and Envers copies each change into nominate_examiners_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("nominate_examiners_history")
@Entity
@Table(name = "nominate_examiners")
@SequenceGenerator(name = "generator", sequenceName = "nominate_examiners_seq")
public class NominateExaminers extends BaseEntity {

	/**
	 * The person the nomination concerns, fetched lazily by personId.
	 */
	private Person person;
	private ExaminerType examinerType;
	private ExamType examType;
	/**
	 * Despite its name, this is a User entity joined by examinerNameId. To display a name, read it
	 * from the User inside an open session.
	 */
	private User examinerName;
	private String description;
	/**
	 * Stored with TemporalType.DATE, so only the day survives; two changes on the same day cannot
	 * be ordered by this column.
	 */
	private Date auditDate;
	/**
	 * A lazy link to a User through the auditId column, not a numeric id, so getAuditId returns
	 * the user entity.
	 */
	private User auditId;
	/**
	 * The number and its country code are separate text columns, and no format is checked, so a
	 * caller building a full number must join the two itself.
	 */
	private String mobileNumber;
	private String mobileCountryCode;
	/**
	 * E-mail stored as plain text with no validation in this class.
	 */
	private String emailId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinerTypeId")
	public ExaminerType getExaminerType() {
		return examinerType;
	}

	public void setExaminerType(ExaminerType examinerType) {
		this.examinerType = examinerType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examTypeId")
	public ExamType getExamType() {
		return examType;
	}

	public void setExamType(ExamType examType) {
		this.examType = examType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinerNameId")
	public User getExaminerName() {
		return examinerName;
	}

	public void setExaminerName(User examinerName) {
		this.examinerName = examinerName;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "auditDate")
	@Temporal(TemporalType.DATE)
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Column(name = "mobileCountryCode")
	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}
