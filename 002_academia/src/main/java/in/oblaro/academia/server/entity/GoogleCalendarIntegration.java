/*
 * GoogleCalendarIntegration is a JPA entity holding the settings for a calendar OAuth connection:
 * the redirect URL and port, the client id and secret, and the refresh token, access token and
 * expiry value. It is not linked to any other entity. The redirect URL must be unique on create
 * and update, and changes are audited into google_calendar_integration_history, so old token
 * values remain in the history table too.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers copies every column here into google_calendar_integration_history on each change.
 */
@Entity
@Table(name = "google_calendar_integration")
@SequenceGenerator(name = "generator", sequenceName = "google_calendar_integration_seq")
@AuditTable("google_calendar_integration_history")
@Audited
@UniqueFieldConstraint.List({
    // A duplicate redirect URL fails validation in either the create or the update group, with the
    // Error severity payload.
    @UniqueFieldConstraint(properties = "googleCalendarRedirectUrl", message = "GOOGLE_CALENDAR_REDIRECT_URL_NOTUNIQUE", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
})

public class GoogleCalendarIntegration extends BaseEntity{

	private String googleCalendarRedirectUrl;
	// The port starts at 0 rather than null. Like the expiry value, it has no @Column and maps to
	// the default column name.
	private Integer googleCalendarPortNo=0;
	private String googleCalendarClientId;
	private String googleCalendarClientSecret;
	private String googleCalendarRefToken;
	private String googleCalendarAccessToken;
	// The expiry value has no default and no unit stated in this code.
	private Integer googleCalendarExpiryTime;
	// nullable = false marks this column NOT NULL in the generated schema. The length of 65535
	// sizes it for long text. The same pair repeats on the client id, secret and both tokens.
	@Column(name = "googleCalendarRedirectUrl", nullable = false,length = 65535)
	public String getGoogleCalendarRedirectUrl() {
		return googleCalendarRedirectUrl;
	}
	public void setGoogleCalendarRedirectUrl(String googleCalendarRedirectUrl) {
		this.googleCalendarRedirectUrl = googleCalendarRedirectUrl;
	}
	public Integer getGoogleCalendarPortNo() {
		return googleCalendarPortNo;
	}
	public void setGoogleCalendarPortNo(Integer googleCalendarPortNo) {
		this.googleCalendarPortNo = googleCalendarPortNo;
	}
	@Column(name = "googleCalendarClientId", nullable = false,length = 65535)
	public String getGoogleCalendarClientId() {
		return googleCalendarClientId;
	}
	public void setGoogleCalendarClientId(String googleCalendarClientId) {
		this.googleCalendarClientId = googleCalendarClientId;
	}
	
	// The secret is stored as a plain string column like the other fields.
	@Column(name = "googleCalendarClientSecret", nullable = false,length = 65535)
	public String getGoogleCalendarClientSecret() {
		return googleCalendarClientSecret;
	}
	public void setGoogleCalendarClientSecret(String googleCalendarClientSecret) {
		this.googleCalendarClientSecret = googleCalendarClientSecret;
	}
	@Column(name = "googleCalendarRefToken", nullable = false,length = 65535)
	public String getGoogleCalendarRefToken() {
		return googleCalendarRefToken;
	}
	public void setGoogleCalendarRefToken(String googleCalendarRefToken) {
		this.googleCalendarRefToken = googleCalendarRefToken;
	}
	@Column(name = "googleCalendarAccessToken", nullable = false,length = 65535)
	public String getGoogleCalendarAccessToken() {
		return googleCalendarAccessToken;
	}
	public void setGoogleCalendarAccessToken(String googleCalendarAccessToken) {
		this.googleCalendarAccessToken = googleCalendarAccessToken;
	}
	public Integer getGoogleCalendarExpiryTime() {
		return googleCalendarExpiryTime;
	}
	public void setGoogleCalendarExpiryTime(Integer googleCalendarExpiryTime) {
		this.googleCalendarExpiryTime = googleCalendarExpiryTime;
	}
	
	
	
}
