/*
 * Maps one row of zoho_oauth_details, holding OAuth 2.0 client credentials, a self auth code, and
 * access and refresh tokens with a generation time. The class only stores values. Nothing here
 * refreshes a token or keeps tokenGenrationTime in step with accessToken, so code that writes a
 * new token must set both.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "zoho_oauth_details")
@SequenceGenerator(name = "generator", sequenceName = "zoho_oauth_details_seq")
public class ZohoOauth extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String clientId;
	private String clientSecret;
	private String selfAuthCode;
	private String accessToken;
	private String refreshToken;	
	private Date tokenGenrationTime;
	/**
	 * A Boolean wrapper, so null is possible besides true and false, and it must be checked before
	 * unboxing.
	 */
	private Boolean genratedWithSelfAuthCode;
	
	/**
	 * Static, so it is not a persistent property of the entity.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getClientId() {
		return clientId;
	}
	public String getClientSecret() {
		return clientSecret;
	}
	public String getSelfAuthCode() {
		return selfAuthCode;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public Date getTokenGenrationTime() {
		return tokenGenrationTime;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
	public void setSelfAuthCode(String selfAuthCode) {
		this.selfAuthCode = selfAuthCode;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public void setTokenGenrationTime(Date tokenGenrationTime) {
		this.tokenGenrationTime = tokenGenrationTime;
	}

	public Boolean getGenratedWithSelfAuthCode() {
		return genratedWithSelfAuthCode;
	}

	public void setGenratedWithSelfAuthCode(Boolean genratedWithSelfAuthCode) {
		this.genratedWithSelfAuthCode = genratedWithSelfAuthCode;
	}
	
}
