/*
 * Sends HTTP requests to the Blackboard Learn REST API through one shared OkHttp client and logs
 * failures instead of throwing them. Every public method ends in execute. call puts the configured
 * base URL in front of an API path, while sendBlackBoardRequest takes a full URL and fetches a
 * fresh token itself. getDataSource follows the paging links page by page, and
 * makeUserInActiveInBlackBoard patches availability and reads the externalId from the answer.
 */
package in.oblaro.academia.server.blackboard.rest.impl;

import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardOauthService;
import in.oblaro.academia.server.schedular.job.BlackboardApiIntegrationProperties;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OkHttp client of the Blackboard Learn REST API; every call sends "Authorization: Bearer token".
 * Failures are logged and answered with null (or an empty map), not thrown.
 */
@Service("blackBoardRestClient")
public class BlackBoardRestClientImpl implements BlackBoardRestClient {

	private static final Logger BB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");

	private static final MediaType JSON = MediaType.parse("application/json");

	static final String DATA_SOURCES = "/learn/api/public/v1/dataSources";
	static final String USERS = "/learn/api/public/v1/users/";

	/**
	 * Every request shares this one client, so its connection pool is reused rather than rebuilt
	 * for each call.
	 */
	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

	@Autowired
	private BlackboardApiIntegrationProperties properties;

	@Autowired
	private BlackBoardOauthService blackBoardOauthService;

	@Override
	public Map<String, String> getDataSource(String token) {
		Map<String, String> dataSources = new HashMap<>();
		String path = DATA_SOURCES;
		try {
			// The list is paged; paging.nextPage holds the path of the next page.
			while (path != null) {
				// A failed page ends the loop but keeps the entries from earlier pages, so a
				// partial map can come back with only a log line to show it.
				String body = call("GET", path, token, null);
				if (body == null) {
					break;
				}
				JSONObject json = new JSONObject(body);
				JSONArray results = json.optJSONArray("results");
				if (results != null) {
					for (int i = 0; i < results.length(); i++) {
						JSONObject dataSource = results.getJSONObject(i);
						// A repeated externalId overwrites the earlier entry, so the last one read
						// wins.
						dataSources.put(dataSource.optString("externalId"), dataSource.optString("id"));
					}
				}
				JSONObject paging = json.optJSONObject("paging");
				// nextPage is used as a path, not a full URL, because call puts baseUrl in front
				// of it.
				path = paging != null && paging.has("nextPage") ? paging.getString("nextPage") : null;
			}
		} catch (JSONException e) {
			BB_LOGGER.error("Blackboard data source list not readable", e);
		}
		return dataSources;
	}

	@Override
	public void createDataSourcesBlackBoard(String token) {
		// The answer is ignored, so a failure shows up only in the log.
		call("POST", DATA_SOURCES, token, "{\"externalId\":\"ACADEMIA\",\"description\":\"Academia\"}");
	}

	@Override
	public String makeUserInActiveInBlackBoard(String blackboardUserId, String token) {
		String body = call("PATCH", USERS + blackboardUserId, token, "{\"availability\":{\"available\":\"No\"}}");
		if (body == null) {
			return null;
		}
		try {
			// The null default makes a missing externalId return null, the same as a failed call.
			return new JSONObject(body).optString("externalId", null);
		} catch (JSONException e) {
			BB_LOGGER.error("Blackboard user answer not readable: {}", body);
			return null;
		}
	}

	@Override
	public String sendBlackBoardRequest(String requestBody, String url, boolean isPost) {
		// A new token is requested on every call here; when Blackboard refuses, the service's
		// exception is not caught.
		String token = blackBoardOauthService.authenticateAndGetToken();
		return execute(isPost ? "POST" : "GET", url, token, isPost ? requestBody : null);
	}

	@Override
	public String call(String method, String path, String token, String jsonBody) {
		return execute(method, properties.getBaseUrl() + path, token, jsonBody);
	}

	private String execute(String method, String url, String token, String jsonBody) {
		// OkHttp rejects a null body for POST, PUT and PATCH, so those methods get an empty JSON
		// body when none is given, while GET and DELETE get none.
		RequestBody body = jsonBody != null ? RequestBody.create(JSON, jsonBody)
				: ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method) ? RequestBody.create(JSON, "")
						: null);
		Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token)
				.header("Accept", "application/json").method(method, body).build();
		// try-with-resources closes the response on every path, so its connection goes back to the
		// pool.
		try (Response response = HTTP_CLIENT.newCall(request).execute()) {
			// The body is read before the status check so the error log can show the server's
			// message. A missing body becomes "", which is why an empty success returns "" rather
			// than null.
			String responseBody = response.body() != null ? response.body().string() : "";
			if (response.isSuccessful()) {
				return responseBody;
			}
			BB_LOGGER.error("Blackboard {} {} failed. HTTP {}: {}", method, url, response.code(), responseBody);
		} catch (IOException e) {
			BB_LOGGER.error("Blackboard {} {} failed", method, url, e);
		}
		return null;
	}
}
