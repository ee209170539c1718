package in.oblaro.academia.server.blackbaud;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The body of a Blackbaud SKY API token call (refresh_token grant), read by
 * AcademiaBlackbaudSyncJob with Jackson. Field names are the JSON keys; the other keys of the
 * response (environment, legal entity, user) are not used and are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlackbaudAccessToken {

	private String access_token;
	private String token_type;
	private Integer expires_in;
	private String refresh_token;
	private String scope;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public Integer getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(Integer expires_in) {
		this.expires_in = expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
