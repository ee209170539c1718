package in.oblaro.academia.server.rs;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an OAuth2 token response from the server's /oauth/token endpoint, read with Gson.
 * Only the access token is kept.
 */
public class AuthTokenResource {

	@SerializedName("access_token")
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
