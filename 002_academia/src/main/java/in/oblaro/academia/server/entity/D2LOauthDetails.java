/*
 * Stores one set of OAuth tokens in d2_l_oauth_details, with the time they were made, their
 * lifetime and their scope, and Envers copies each change into d2_l_oauth_details_history.
 * tokenFor is a plain string column with no uniqueness declared, so several rows may share a
 * value.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("d2_l_oauth_details_history")
@Entity
@Table(name = "d2_l_oauth_details")
@SequenceGenerator(name = "generator", sequenceName = "d2_l_oauth_details_seq")
public class D2LOauthDetails extends BaseEntity {

	private String tokenFor;
	private Date tokenGenrationTime;
	private String accessToken;
	private String refreshToken;
	private Long expiresIn;
	private String scope;

	@Column(name = "tokenFor")
	public String getTokenFor() {
		return tokenFor;
	}

	public void setTokenFor(String tokenFor) {
		this.tokenFor = tokenFor;
	}

	/**
	 * TemporalType.TIMESTAMP keeps the time of day as well as the date, which matters when this
	 * value is combined with expiresIn.
	 */
	@Column(name = "tokenGenrationTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTokenGenrationTime() {
		return tokenGenrationTime;
	}

	public void setTokenGenrationTime(Date tokenGenrationTime) {
		this.tokenGenrationTime = tokenGenrationTime;
	}

	@Column(name = "accessToken")
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Column(name = "refreshToken")
	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * The lifetime is stored as a bare count. Nothing in this class relates it to
	 * tokenGenrationTime, so any expiry check has to combine the two itself.
	 */
	@Column(name = "expiresIn")
	public Long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}

	@Column(name = "scope")
	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
