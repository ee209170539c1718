package in.oblaro.academia.server.zoho.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The body of a Zoho token call (authorization_code or refresh_token grant), read from its raw
 * JSON text. A refresh-token grant answers without refresh_token, so that value stays null.
 */
public class ZohoTokenModel {
	private String accessToken;
	private String refreshToken;
	private String apiDomain;
	private String tokenType;
	private Long expiresIn;

	public ZohoTokenModel(String json) {
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();
		this.accessToken = getString(object, "access_token");
		this.refreshToken = getString(object, "refresh_token");
		this.apiDomain = getString(object, "api_domain");
		this.tokenType = getString(object, "token_type");
		JsonElement expires = object.get("expires_in");
		this.expiresIn = (expires == null || expires.isJsonNull()) ? null : expires.getAsLong();
	}

	private static String getString(JsonObject object, String key) {
		JsonElement element = object.get(key);
		return (element == null || element.isJsonNull()) ? null : element.getAsString();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getApiDomain() {
		return apiDomain;
	}

	public String getTokenType() {
		return tokenType;
	}

	public Long getExpiresIn() {
		return expiresIn;
	}
}
