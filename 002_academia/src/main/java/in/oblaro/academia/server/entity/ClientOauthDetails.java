/*
 * Persists one stored OAuth token grant, labelled by the tokenFor text, with its access and
 * refresh tokens, the time it was generated, its lifetime and its scope. Envers copies each change
 * into client_oauth_details_history.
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
@AuditTable("client_oauth_details_history")
@Entity
@Table(name = "client_oauth_details")
@SequenceGenerator(name = "generator", sequenceName = "client_oauth_details_seq")
public class ClientOauthDetails extends BaseEntity {

	/**
	 * Because the entity is audited, each token update also writes a revision row holding the new
	 * values into the history table.
	 */
	private String accessToken;
	/**
	 * No uniqueness is declared on tokenFor, so more than one row can carry the same label.
	 */
	private String tokenFor;
	private Date tokenGenrationTime;
	private String refreshToken;
	private Integer expiresIn;
	private String scope;

	@Column(name = "accessToken")
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Column(name = "tokenFor")
	public String getTokenFor() {
		return tokenFor;
	}

	public void setTokenFor(String tokenFor) {
		this.tokenFor = tokenFor;
	}

	/**
	 * Together with expiresIn, this gives the time the token ends: generated at 10:00:00 with
	 * expiresIn 3600, it ends at 11:00:00.
	 */
	@Column(name = "tokenGenrationTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTokenGenrationTime() {
		return tokenGenrationTime;
	}

	public void setTokenGenrationTime(Date tokenGenrationTime) {
		this.tokenGenrationTime = tokenGenrationTime;
	}

	@Column(name = "refreshToken")
	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/** Lifetime in seconds of the access token, as the token endpoint answered it. */
	@Column(name = "expiresIn")
	public Integer getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(Integer expiresIn) {
		this.expiresIn = expiresIn;
	}

	/** Scope granted with the access token, as the token endpoint answered it. */
	@Column(name = "scope")
	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
