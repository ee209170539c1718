/*
 * Records one set of contact details, the emails and a mobile number with its country code, in
 * person_contact_history, and Envers copies each revision to person_contact_history_history.
 * Unlike the other person records it extends BaseEntity rather than
 * SoftDeletableVersionableEntity. Both links are lazy and optional, since neither join column is
 * marked non-null, so a row may point at a person, at a fee payer, or at both.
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
@AuditTable("person_contact_history_history")
@Entity
@Table(name = "person_contact_history")
@SequenceGenerator(name = "generator", sequenceName = "person_contact_history_seq")
public class PersonContactHistory extends BaseEntity {

	private String emailId;
	private String mobileNumber;
	/**
	 * Kept in its own column apart from mobileNumber, so a caller reads both values to get the
	 * whole number.
	 */
	private String mobileCountryCode;
	private String alternateEmailId;
	private Person person;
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Lazy: the fee payer is loaded only when first read, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePayerId")
	public FeePayerDetail getFeePayer() {
		return feePayer;
	}

	public void setFeePayer(FeePayerDetail feePayer) {
		this.feePayer = feePayer;
	}
}
