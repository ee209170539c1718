package in.oblaro.academia.server.blackboard.service;

/**
 * Access token of the Blackboard Learn REST API.
 */
public interface BlackBoardOauthService {

	/**
	 * Requests a new access token; throws AcademiaApplicationException when Blackboard refuses.
	 */
	String authenticateAndGetToken();
}
