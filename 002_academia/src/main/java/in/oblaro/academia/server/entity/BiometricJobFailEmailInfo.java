/*
 * Persists a recipient, an email address with a user name, in biometric_job_fail_email_info,
 * audited by Envers in its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("biometric_job_fail_email_info_history")
@Entity
@Table(name = "biometric_job_fail_email_info")
@SequenceGenerator(name = "generator", sequenceName = "biometric_job_fail_email_info_seq")
public class BiometricJobFailEmailInfo extends BaseEntity {

	/**
	 * Both values are plain strings with no format or uniqueness check in this mapping.
	 */
	private String emailId;
	private String userName;

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "userName")
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
