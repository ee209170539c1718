/*
 * Sends JSON event create/update and delete requests to a calendar REST endpoint with a bearer
 * token, and refreshes the token through an OAuth2 refresh grant when a request is rejected as
 * unauthorized. createUpdateGoogleCalendarEvent and deleteGoogleCalendarEvent each load the
 * caller's stored access token into the shared static token and then send the request. On a 401 or
 * an "invalid credentials" body, they call refreshAccessToken, write the new token onto the
 * details object, persist it through ClientOauthDetailsService, and try again. Every public method
 * is synchronized on the instance, so calls through one bean run one at a time.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.oauth.service.ClientOauthDetailsService;

import java.util.Date;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoogleCalendarRestClient {

	@Autowired
	private GoogleCalendarProperties googleCalendarProperties;

	@Autowired
	private ClientOauthDetailsService clientOauthDetailsService;

	private static final Logger GOOGLE_LOGGER = LogManager.getLogger("GoogleCalendarLogger");
	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
	/**
	 * Shared by every instance and every call. The create/update/delete methods seed it from the
	 * caller's stored token on every call, and each successful refresh overwrites it.
	 */
	private static String ACCESS_TOKEN;

	// Refresh access token using refresh token
	public synchronized String refreshAccessToken(String refreshToken) {
		try {
			// Form-encoded refresh grant; client id, secret and token endpoint URL all come from
			// the injected properties.
			RequestBody body = new FormBody.Builder().add("client_id", googleCalendarProperties.getClientId())
					.add("client_secret", googleCalendarProperties.getClientSecret())
					.add("refresh_token", refreshToken).add("grant_type", "refresh_token").build();

			Request request = new Request.Builder().url(googleCalendarProperties.getOauth2Url()).post(body)
					.header("Content-Type", "application/x-www-form-urlencoded").build();

			try (Response response = HTTP_CLIENT.newCall(request).execute()) {
				// string() consumes the body, so it is read once and kept for both JSON parsing
				// and logging.
				String responseBody = response.body() != null ? response.body().string() : "";

				if (response.isSuccessful()) {
					JSONObject json = new JSONObject(responseBody);
					// A 2xx reply without an access_token field falls through to the error log and
					// the null return.
					if (json.has("access_token")) {
						ACCESS_TOKEN = json.getString("access_token");
						GOOGLE_LOGGER.info("Access token refreshed successfully.");
						return ACCESS_TOKEN;
					} else {
						GOOGLE_LOGGER.error("Refresh token invalid or expired. Response: " + responseBody);
					}
				} else {
					GOOGLE_LOGGER.error("Token refresh failed. HTTP " + response.code() + ": " + responseBody);
				}
			}
		} catch (Exception e) {
			// Network and JSON errors are caught here, so callers only ever see null on failure,
			// never an exception.
			GOOGLE_LOGGER.error("Exception during token refresh: " + e.getMessage(), e);
		}

		return null;
	}
	
	public synchronized String createUpdateGoogleCalendarEvent(String url, String jsonPayload, ClientOauthDetails oauthDetails, String method) {

		// Seeding from the caller's stored token stops a token refreshed in an earlier call for
		// other details from being sent.
		ACCESS_TOKEN = oauthDetails.getAccessToken();
		GOOGLE_LOGGER.info("CREATING/UPDATING EVENT URL:-{} METHOD:-{} JSON:-{} ", url, method, jsonPayload);

		// Three attempts in total with no delay between them; non-auth failures are retried too,
		// so a 500 reply is sent three times.
		int maxRetries = 3;
		int attempt = 0;

		while (attempt < maxRetries) {
			try {
				Request request = buildRequest(url, jsonPayload, method);
				if (request == null) {
					// An unsupported method is not retried.
					return "";
				}

				try (Response response = HTTP_CLIENT.newCall(request).execute()) {
					String responseBody = response.body() != null ? response.body().string() : "";

					if (response.isSuccessful()) {
						GOOGLE_LOGGER.info(method + " successful: " + responseBody);
						return responseBody;
					} else {
						GOOGLE_LOGGER.warn(method + " failed (attempt " + (attempt + 1) + "): " + responseBody);

						// Only a 401 or that body text triggers a refresh. Example: attempt 1 gets
						// 401, the token is refreshed and saved, and attempt 2 is built with the
						// new token.
						if (response.code() == 401 || responseBody.toLowerCase().contains("invalid credentials")) {
							GOOGLE_LOGGER.info("Access token may be expired. Attempting to refresh...");
							// refreshAccessToken is also synchronized; Java monitors are
							// reentrant, so this nested call on the same instance does not block.
							ACCESS_TOKEN = refreshAccessToken(oauthDetails.getRefreshToken());
							if (ACCESS_TOKEN != null) {
								oauthDetails.setAccessToken(ACCESS_TOKEN);
								oauthDetails.setLastUpdate(new java.util.Date());
								// Persisted so that the next call seeds from the refreshed token
								// rather than the expired one.
								clientOauthDetailsService.update(oauthDetails);
							} else {
								GOOGLE_LOGGER.error("Refresh token failed. Aborting.");
								return "";
							}
						}
					}
				}
			} catch (Exception e) {
				GOOGLE_LOGGER.error("Exception during " + method + " (attempt " + (attempt + 1) + "): " + e.getMessage(), e);
			}

			// Incremented after exceptions and failed replies alike, so a refresh uses up one of
			// the three attempts.
			attempt++;
		}

		return "";
	}

	/**
	 * Reads the static token at build time, so each retry picks up a token set by a refresh in the
	 * previous attempt.
	 */
	private Request buildRequest(String url, String jsonPayload, String method) {
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonPayload);
		Request.Builder builder = new Request.Builder().url(url)
				.header("Authorization", "Bearer " + ACCESS_TOKEN).header("Content-Type", "application/json");

		// Matching ignores case; any other method, including null, gives a null request.
		if ("PUT".equalsIgnoreCase(method)) {
			builder.put(body);
		} else if ("POST".equalsIgnoreCase(method)) {
			builder.post(body);
		} else {
			GOOGLE_LOGGER.error("Unsupported HTTP method: " + method);
			return null;
		}

		return builder.build();
	}
	
	/**
	 * Returns true only on status 204; any other reply, even a 200, counts as a failure and is
	 * retried.
	 */
	public synchronized boolean  deleteGoogleCalendarEvent(String url, ClientOauthDetails oauthDetails) {
		
		ACCESS_TOKEN = oauthDetails.getAccessToken();

		GOOGLE_LOGGER.info("DELETEING EVENT URL: " + url);

		int maxRetries = 3;
		int attempt = 0;

		while (attempt < maxRetries) {
			try {
				// No request body; the token is read from the static field on each attempt.
				Request request = new Request.Builder().url(url).delete()
						.header("Authorization", "Bearer " + ACCESS_TOKEN)
						.build();

				try (Response response = HTTP_CLIENT.newCall(request).execute()) {
					int statusCode = response.code();
					String responseBody = response.body() != null ? response.body().string() : "";

					if (statusCode == 204) {
						GOOGLE_LOGGER.info("DELETE successful for URL: " + url);
						return true;
					} else {
						GOOGLE_LOGGER.warn("DELETE failed (attempt " + (attempt + 1) + ") - Status: " + statusCode + ", Body: " + responseBody);

						if (statusCode == 401 || responseBody.toLowerCase().contains("invalid credentials")) {
							GOOGLE_LOGGER.info("Access token may be expired. Attempting to refresh...");
							ACCESS_TOKEN = refreshAccessToken(oauthDetails.getRefreshToken());
							if (ACCESS_TOKEN != null) {
								oauthDetails.setAccessToken(ACCESS_TOKEN);
								oauthDetails.setLastUpdate(new java.util.Date());
								clientOauthDetailsService.update(oauthDetails);
							} else {
								GOOGLE_LOGGER.error("Refresh token failed. Aborting.");
								return false;
							}
						}
					}
				}
			} catch (Exception e) {
				GOOGLE_LOGGER.error("Exception during DELETE (attempt " + (attempt + 1) + "): " + e.getMessage(), e);
			}

			attempt++;
		}

		return false;
	}
}
