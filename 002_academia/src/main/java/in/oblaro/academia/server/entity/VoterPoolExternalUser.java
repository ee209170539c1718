/*
 * Holds the contact details of one outside voter (name, e-mail, phone and description) plus the
 * voting url, in voter_pool_external_user. Envers keeps each change in
 * voter_pool_external_user_history. None of the columns carry @Column, so each maps under its
 * default column name.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A voter from outside the institution, reached through ElectionVoterPool.voterPoolExternalUser.
 * url holds the voting link built for the user once the ids are known.
 */
@Audited
@AuditTable(value = "voter_pool_external_user_history")
@Entity
@Table(name = "voter_pool_external_user")
@SequenceGenerator(name = "generator", sequenceName = "voter_pool_external_user_seq")
public class VoterPoolExternalUser extends BaseEntity {

	private String name;
	private String emailId;
	/**
	 * The phone is split into a country code and a number, both strings, so leading zeros and a
	 * plus sign are kept as entered.
	 */
	private String phoneCountryCode;
	private String phoneNumber;
	private String description;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
