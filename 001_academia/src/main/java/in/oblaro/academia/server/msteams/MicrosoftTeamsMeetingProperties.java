/*
 * Supplies the Teams integration's settings as a Spring bean named msTeamsMeetingProperties, with
 * each field filled by @Value from an msteams.* property when the bean is created. The REST client
 * reads these getters each time it builds a URL or a token request. It joins them with plain
 * string concatenation, so the values must carry their own path separators wherever no "/" is
 * added.
 */
package in.oblaro.academia.server.msteams;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("msTeamsMeetingProperties")
public class MicrosoftTeamsMeetingProperties {

	/**
	 * Kept as raw String text; nothing here parses it into a boolean. Each placeholder here has no
	 * default, so Spring cannot create the bean if any of these keys is absent.
	 */
	@Value("${msteams.active}")
	private String active;

	@Value("${msteams.oauth2.tenant_id}")
	private String oauth2TenantId;

	@Value("${msteams.oauth2.client_id}")
	private String oauth2ClientId;

	@Value("${msteams.oauth2.client_secret}")
	private String oauth2ClientSecret;

	@Value("${msteams.oauth2.scope}")
	private String oauth2Scope;

	@Value("${msteams.oauth2.grant_type}")
	private String oauth2GrantType;

	@Value("${msteams.organizer.tenant_id}")
	private String organizerTenantId;

	/**
	 * The token request URL is oauth2BaseUrl + "/" + oauth2TenantId + oauth2TokenUrl, so base B,
	 * tenant T and token path P give B/TP; P therefore needs its own leading slash.
	 */
	@Value("${msteams.oauth2.base_url}")
	private String oauth2BaseUrl;

	@Value("${msteams.oauth2.token_url}")
	private String oauth2TokenUrl;

	@Value("${msteams.graph_api.base_url}")
	private String graphApiBaseUrl;

	/**
	 * Events are addressed as graphApiBaseUrl + "/" + organizerTenantId + graphApiEventUrl. A
	 * single event adds "/" and its id, and listing instances appends graphApiEventInstanceUrl
	 * after that id.
	 */
	@Value("${msteams.graph_api.event_url}")
	private String graphApiEventUrl;

	@Value("${msteams.graph_api.event_instances_url}")
	private String graphApiEventInstanceUrl;
	
	@Value("${msteams.client.timezone}")
	private String timezone;

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getOauth2TenantId() {
		return oauth2TenantId;
	}

	public void setOauth2TenantId(String oauth2TenantId) {
		this.oauth2TenantId = oauth2TenantId;
	}

	public String getOauth2ClientId() {
		return oauth2ClientId;
	}

	public void setOauth2ClientId(String oauth2ClientId) {
		this.oauth2ClientId = oauth2ClientId;
	}

	public String getOauth2ClientSecret() {
		return oauth2ClientSecret;
	}

	public void setOauth2ClientSecret(String oauth2ClientSecret) {
		this.oauth2ClientSecret = oauth2ClientSecret;
	}

	public String getOauth2Scope() {
		return oauth2Scope;
	}

	public void setOauth2Scope(String oauth2Scope) {
		this.oauth2Scope = oauth2Scope;
	}

	public String getOauth2GrantType() {
		return oauth2GrantType;
	}

	public void setOauth2GrantType(String oauth2GrantType) {
		this.oauth2GrantType = oauth2GrantType;
	}

	public String getOrganizerTenantId() {
		return organizerTenantId;
	}

	public void setOrganizerTenantId(String organizerTenantId) {
		this.organizerTenantId = organizerTenantId;
	}

	public String getOauth2BaseUrl() {
		return oauth2BaseUrl;
	}

	public void setOauth2BaseUrl(String oauth2BaseUrl) {
		this.oauth2BaseUrl = oauth2BaseUrl;
	}

	public String getGraphApiBaseUrl() {
		return graphApiBaseUrl;
	}

	public void setGraphApiBaseUrl(String graphApiBaseUrl) {
		this.graphApiBaseUrl = graphApiBaseUrl;
	}

	public String getOauth2TokenUrl() {
		return oauth2TokenUrl;
	}

	public void setOauth2TokenUrl(String oauth2TokenUrl) {
		this.oauth2TokenUrl = oauth2TokenUrl;
	}

	public String getGraphApiEventUrl() {
		return graphApiEventUrl;
	}

	public void setGraphApiEventUrl(String graphApiEventUrl) {
		this.graphApiEventUrl = graphApiEventUrl;
	}

	public String getGraphApiEventInstanceUrl() {
		return graphApiEventInstanceUrl;
	}

	public void setGraphApiEventInstanceUrl(String graphApiEventInstanceUrl) {
		this.graphApiEventInstanceUrl = graphApiEventInstanceUrl;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	
}
