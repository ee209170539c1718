/*
 * Calls the Microsoft Graph REST API over OkHttp to create a Teams event, list an event's
 * instances in a time window, and delete an event. It uses a bearer token fetched by posting
 * client id, secret, scope and grant type to the OAuth2 token endpoint. The token lives in one
 * static field shared by every instance and call; each public method fetches it when it is null or
 * empty, and again when Graph answers with an InvalidAuthenticationToken error. All three methods
 * share one loop: a counter rises per parsed response and is forced to 3 on success or any other
 * error, so a stale token gets at most three tries. Exceptions inside the loop are caught and
 * logged at info level rather than thrown.
 */
package in.oblaro.academia.server.msteams;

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
import org.springframework.stereotype.Service;

@Service("msTeamsRestClient")
public class MicrosoftTeamsRestClient {

	@Autowired
	private MicrosoftTeamsMeetingProperties msTeamsMeetingProperties;

	private final static Logger MSTEAMS_LOGGER = LogManager
			.getLogger("MSTeamsIntegrationLogger");
	/**
	 * One static OkHttpClient serves all requests, so its connection pool is reused across calls
	 * and instances.
	 */
	private static OkHttpClient HTTP_CLIENT = new OkHttpClient();
	/**
	 * Shared bearer token; it is only overwritten by a successful token response, so a failed
	 * refresh leaves the previous value in place and the next request reuses it.
	 */
	private static String ACCESS_TOKEN;

	/**
	 * Posts the credentials as a form to base/tenant+tokenPath and stores the access_token field
	 * of the JSON reply in ACCESS_TOKEN. It returns nothing, so callers learn of a failure only
	 * through the log and an unchanged token.
	 */
	private void getAccessToken() {
		try {
			String TOKEN_URL = msTeamsMeetingProperties.getOauth2BaseUrl() + "/"
					+ msTeamsMeetingProperties.getOauth2TenantId() + msTeamsMeetingProperties.getOauth2TokenUrl();
			FormBody body = new FormBody.Builder().add("client_id", msTeamsMeetingProperties.getOauth2ClientId())
					.add("client_secret", msTeamsMeetingProperties.getOauth2ClientSecret())
					.add("scope", msTeamsMeetingProperties.getOauth2Scope())
					.add("grant_type", msTeamsMeetingProperties.getOauth2GrantType()).build();
			Request request = new Request.Builder().url(TOKEN_URL).post(body)
					.header("Content-Type", "application/x-www-form-urlencoded").build();
			MSTEAMS_LOGGER.info("Getting Access Token");
			// try-with-resources closes the response, which releases its connection back to the
			// client's pool.
			try (Response response = HTTP_CLIENT.newCall(request).execute()) {
				if (response.isSuccessful() && response.body() != null) {
					String responseBody = response.body().string();
					MSTEAMS_LOGGER.info("Access token Response received");
					JSONObject json = new JSONObject(responseBody);
					ACCESS_TOKEN = json.getString("access_token");
				} else {
					MSTEAMS_LOGGER.info("Failed to retrieve access token: " + response.body().string());
				}
			}
		} catch (Exception ex) {
			MSTEAMS_LOGGER.info("Exception in MicrosoftTeamsRestClient.getAccessToken method " + ex.getMessage());
		}
	}

	/**
	 * Posts eventData as JSON to the organizer's event URL and returns the last response body
	 * read, or "{}" when none was read.
	 */
	public String createEvent(String eventData) {
		String eventResponse = "{}";
		String EVENT_URL = msTeamsMeetingProperties.getGraphApiBaseUrl() + "/"
				+ msTeamsMeetingProperties.getOrganizerTenantId() + msTeamsMeetingProperties.getGraphApiEventUrl();
		MSTEAMS_LOGGER.info("Event Creating By URL:- " + EVENT_URL);
		int reTry = 0;
		try {
			do {
				if (ACCESS_TOKEN == null || ACCESS_TOKEN.isEmpty()) {
					getAccessToken();
				}
				RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), eventData);
				Request request = new Request.Builder().url(EVENT_URL).post(body)
						.header("Authorization", "Bearer " + ACCESS_TOKEN).header("Content-Type", "application/json")
						.build();
				try (Response response = HTTP_CLIENT.newCall(request).execute()) {
					if (response.body() != null) {
						eventResponse = response.body().string();
						MSTEAMS_LOGGER.info("Created Event Response:-" + eventResponse);
						JSONObject eventRespJSONObj = new JSONObject(eventResponse);
						// Trace: a first reply with error code InvalidAuthenticationToken makes
						// reTry 1 and refreshes the token; a success on the second pass sets reTry
						// to 3 and returns the created event JSON. Three token errors in a row end
						// the loop with the third error body returned.
						reTry++;
						if (eventRespJSONObj.has("error")) {
							JSONObject errorObject = eventRespJSONObj.getJSONObject("error");
							MSTEAMS_LOGGER.info("GETTING ERROR :- " + eventResponse);
							if (errorObject.has("code")) {
								String code = errorObject.getString("code");
								// Case-insensitive match anywhere in the code string, so any code
								// containing InvalidAuthenticationToken counts as an expired
								// token.
								if (code.matches("(?i).*InvalidAuthenticationToken.*")) {
									MSTEAMS_LOGGER.info("**** TOKEN EXPIRED *****");
									getAccessToken();
								} else {
									reTry = 3;//Stop Loop
								}
							} else {
								reTry = 3;//Stop Loop
							}
						} else {
							MSTEAMS_LOGGER.info("**** EVENT CREATED *****");
							reTry = 3;//Stop Loop Created SuccessFully
						}
					} else {
						MSTEAMS_LOGGER
								.info("Failed to create event Response Body Is null Response Code= " + response.code());
					}
				}
			} while (reTry < 3);
		} catch (Exception ex) {
			MSTEAMS_LOGGER.info("Exception in MicrosoftTeamsRestClient.createEvent method " + ex.getMessage());
		}
		return eventResponse;
	}

	/*
	 * eventInfo Array 0. eventId 1.Date 2.Start Time 3.End Time
	 */
	public String getEventInstances(String[] eventInfo) {
		String eventResponse = "{}";
		// eventInfo needs at least four entries; a shorter array throws here, outside the try. The
		// date is joined to each time by a literal T, so date D, start S and end E give
		// ?startDateTime=DTS&endDateTime=DTE. The parts go into the URL without encoding, and the
		// method returns the body as received or "{}".
		String GET_EVENT_INSTANCES_URL = msTeamsMeetingProperties.getGraphApiBaseUrl() + "/"
				+ msTeamsMeetingProperties.getOrganizerTenantId() + msTeamsMeetingProperties.getGraphApiEventUrl() + "/"
				+ eventInfo[0] + msTeamsMeetingProperties.getGraphApiEventInstanceUrl() + "?startDateTime="
				+ eventInfo[1] + "T" + eventInfo[2] + "&endDateTime=" + eventInfo[1] + "T" + eventInfo[3];
		MSTEAMS_LOGGER.info("Getting Event details for URL:- " + GET_EVENT_INSTANCES_URL);
		int reTry = 0;
		try {
			do {
				if (ACCESS_TOKEN == null || ACCESS_TOKEN.isEmpty()) {
					getAccessToken();
				}
				Request request = new Request.Builder().url(GET_EVENT_INSTANCES_URL).get()
						.header("Authorization", "Bearer " + ACCESS_TOKEN).header("Content-Type", "application/json")
						.build();
				try (Response response = HTTP_CLIENT.newCall(request).execute()) {
					if (response.body() != null) {
						eventResponse = response.body().string();
						JSONObject eventRespJSONObj = new JSONObject(eventResponse);
						reTry++;
						if (eventRespJSONObj.has("error")) {
							JSONObject errorObject = eventRespJSONObj.getJSONObject("error");
							MSTEAMS_LOGGER.info("GETTING ERROR :- " + eventResponse);
							if (errorObject.has("code")) {
								String code = errorObject.getString("code");
								if (code.matches("(?i).*InvalidAuthenticationToken.*")) {
									MSTEAMS_LOGGER.info("**** TOKEN EXPIRED *****");
									getAccessToken();
								} else {
									reTry = 3;//Stop Loop
								}
							} else {
								reTry = 3;//Stop Loop
							}
						} else {
							MSTEAMS_LOGGER.info("**** EVENT DETAILS FOUND *****");
							reTry = 3;//Stop Loop Details Found SuccessFully
						}
					} else {
						MSTEAMS_LOGGER.info("Event Details not found Response body is null Status Code= " + response.code());
					}
				}
			} while (reTry < 3);
		} catch (Exception ex) {
			MSTEAMS_LOGGER.info("Exception in MicrosoftTeamsRestClient.createEvent method " + ex.getMessage());
		}
		return eventResponse;
	}

	/**
	 * Sends DELETE for one event id and reports the outcome only through the log.
	 */
	public void deleteEvent(String eventId) {
		String eventResponse = "{}";
		String DELETE_EVENT_URL = msTeamsMeetingProperties.getGraphApiBaseUrl() + "/"
				+ msTeamsMeetingProperties.getOrganizerTenantId() + msTeamsMeetingProperties.getGraphApiEventUrl() + "/"
				+ eventId;
		MSTEAMS_LOGGER.info("DELETING EVENT, URL IS " + DELETE_EVENT_URL);
		int reTry = 0;
		try {
			do {
				if (ACCESS_TOKEN == null || ACCESS_TOKEN.isEmpty()) {
					getAccessToken();
				}
				Request request = new Request.Builder().url(DELETE_EVENT_URL).delete()
						.header("Authorization", "Bearer " + ACCESS_TOKEN).header("Content-Type", "application/json")
						.build();
				try (Response response = HTTP_CLIENT.newCall(request).execute()) {
					// A 204 reply, or any reply without a body, counts as done and stops the loop.
					// Any other status with a body is parsed for an error, and only a token error
					// loops again after a refresh.
					if (response.code() != 204 && response.body() != null) {
						eventResponse = response.body().string();
						MSTEAMS_LOGGER.info("Event Couldn't Delete Response is :- " + eventResponse);
						JSONObject eventRespJSONObj = new JSONObject(eventResponse);
						reTry++;
						if (eventRespJSONObj.has("error")) {
							JSONObject errorObject = eventRespJSONObj.getJSONObject("error");
							MSTEAMS_LOGGER.info("GETTING ERROR :- " + eventResponse);
							if (errorObject.has("code")) {
								String code = errorObject.getString("code");
								if (code.matches("(?i).*InvalidAuthenticationToken.*")) {
									MSTEAMS_LOGGER.info("**** TOKEN EXPIRED *****");
									getAccessToken();
								} else {
									reTry = 3;//Stop Loop
								}
							} else {
								reTry = 3;//Stop Loop
							}
						} else {
							reTry = 3;
							MSTEAMS_LOGGER.info("EVENT COULDN'T DELETE" + eventResponse);
						}
					} else {
						reTry = 3;
						MSTEAMS_LOGGER.info("EVENT DELETED STATUS CODE " + response.code());
					}
				}
			} while (reTry < 3);
		} catch (Exception ex) {
			MSTEAMS_LOGGER.info("Exception in MicrosoftTeamsRestClient.createEvent method " + ex.getMessage());
		}
	}

}
