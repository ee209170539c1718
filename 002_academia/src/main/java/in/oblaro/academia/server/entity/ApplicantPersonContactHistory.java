/*
 * Persists one set of contact details tied to an applicant person and to a fee payer: a primary
 * and an alternate email and mobile, with each mobile split into a country code and a number.
 * Envers audits each change into applicant_person_contact_history_history. Every value is a free
 * string, and this class declares no format or length rule for any of them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_person_contact_history_history")
@Entity
@Table(name = "applicant_person_contact_history")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_contact_history_seq")
public class ApplicantPersonContactHistory extends BaseEntity {

	private String emailId;
	private String mobileNumber;
	/**
	 * Kept apart from mobileNumber, so a full number is the pair of the two, and nothing here
	 * checks that one is set when the other is.
	 */
	private String mobileCountryCode;
	private String alternateEmailId;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	/**
	 * Both links use a plain JoinColumn without nullable=false, so a row may point at a person, a
	 * fee payer, both or neither.
	 */
	private ApplicantPerson applicantPerson;
	private FeePayerDetail feePayer;

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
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

	@Column(name = "alternateEmailId")
	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	@Column(name = "alternateMobileNo")
	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	@Column(name = "alternateMobileCountryCode")
	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	/**
	 * Lazy, like feePayer, so the getter can return an uninitialized proxy that Hibernate loads on
	 * first field access while a session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePayerId")
	public FeePayerDetail getFeePayer() {
		return feePayer;
	}

	public void setFeePayer(FeePayerDetail feePayer) {
		this.feePayer = feePayer;
	}
}
