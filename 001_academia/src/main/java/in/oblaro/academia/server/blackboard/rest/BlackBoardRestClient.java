package in.oblaro.academia.server.blackboard.rest;

import java.util.Map;

/**
 * HTTP calls to the Blackboard Learn REST API (BlackBoard.Api.baseUrl).
 */
public interface BlackBoardRestClient {

	/**
	 * The data sources of Blackboard, keyed by externalId, each with its Blackboard id.
	 */
	Map<String, String> getDataSource(String token);

	/**
	 * Creates the data source with externalId ACADEMIA, under which the Academia records are
	 * pushed.
	 */
	void createDataSourcesBlackBoard(String token);

	/**
	 * Makes the Blackboard user unavailable; returns the user's externalId, or null when the call
	 * failed.
	 */
	String makeUserInActiveInBlackBoard(String blackboardUserId, String token);

	/**
	 * Sends a request to a full Blackboard URL with a token of its own: POST of the JSON body when
	 * isPost, GET otherwise. Returns the response body, or null when the call failed.
	 */
	String sendBlackBoardRequest(String requestBody, String url, boolean isPost);

	/**
	 * Sends method (GET, POST, PUT, PATCH, DELETE) with the JSON body, if any, to baseUrl + path with
	 * the given token. Returns the response body of a 2xx answer ("" when empty), or null.
	 */
	String call(String method, String path, String token, String jsonBody);
}
