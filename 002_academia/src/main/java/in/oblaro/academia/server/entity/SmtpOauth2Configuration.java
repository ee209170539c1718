/*
 * Maps a row of three text fields used for OAuth2 mail settings, with no associations, and Envers
 * audits it into smtp_oauth_two_configuration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * OAuth2 credentials for sending mail over SMTP (client id, client secret and tenant id, stored encrypted).
 */
@Audited
@AuditTable("smtp_oauth_two_configuration_history")
@Entity
@Table(name = "smtp_oauth_two_configuration")
@SequenceGenerator(name = "generator", sequenceName = "smtp_oauth_two_configuration_seq")
public class SmtpOauth2Configuration extends BaseEntity {

	private String clientId;
	private String clientSecret;
	private String tenantId;

	public String getClientId() {
		return this.clientId;
	}

	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return this.clientSecret;
	}

	public void setClientSecret(final String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getTenantId() {
		return this.tenantId;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}
}
