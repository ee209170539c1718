/*
 * Stores one user's account link on an external social login: the external id, login id and email,
 * the secret and access tokens, and the token expiry. Each row belongs to exactly one User and may
 * point to one SocialLoginIntegration. Rows live in users_social, and Envers copies every change
 * to users_social_history. Mapping annotations are placed on the getters.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "users_social_history")
@Entity
@Table(name = "users_social")
@SequenceGenerator(name = "generator", sequenceName = "users_social_seq")
public class UserSocialDetail extends BaseEntity {

	/**
	 * Required owner: its join column userId is declared non-null, so a row cannot be flushed
	 * while this is unset.
	 */
	private User user;
	private String socialId;
	private String socialLoginId;
	private String socialEmail;
	/**
	 * Tokens are kept as plain strings. Because the class is audited, each change to them is also
	 * written to the history table.
	 */
	private String secretToken;
	private String userAccessToken;
	private Date tokenExpiry;

	/**
	 * Optional link: its join column socialLoginIntegrationId keeps the default nullable setting,
	 * so a detail can exist with no integration attached.
	 */
	private SocialLoginIntegration socialLoginIntegration;

	/**
	 * @return the user
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId", nullable = false)
	public User getUser() {
		// Lazy fetch means this may return an uninitialised Hibernate proxy. Reading its fields
		// after the session has closed can throw LazyInitializationException.
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public String getSocialId() {
		return socialId;
	}

	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}

	public String getSocialLoginId() {
		return socialLoginId;
	}

	public void setSocialLoginId(String socialLoginId) {
		this.socialLoginId = socialLoginId;
	}

	public String getSocialEmail() {
		return socialEmail;
	}

	public void setSocialEmail(String socialEmail) {
		this.socialEmail = socialEmail;
	}

	public String getSecretToken() {
		return secretToken;
	}

	public void setSecretToken(String secretToken) {
		this.secretToken = secretToken;
	}

	public String getUserAccessToken() {
		return userAccessToken;
	}

	public void setUserAccessToken(String userAccessToken) {
		this.userAccessToken = userAccessToken;
	}

	public Date getTokenExpiry() {
		return tokenExpiry;
	}

	public void setTokenExpiry(Date tokenExpiry) {
		this.tokenExpiry = tokenExpiry;
	}

	/**
	 * @return socialLoginIntegration
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "socialLoginIntegrationId")
	public SocialLoginIntegration getSocialLoginIntegration() {
		return socialLoginIntegration;
	}

	/**
	 * @param socialLoginIntegration the socialLoginIntegration to set
	 */
	public void setSocialLoginIntegration(SocialLoginIntegration socialLoginIntegration) {
		this.socialLoginIntegration = socialLoginIntegration;
	}

}
