package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.blackboard.model.BlackBoardUser;

import java.util.Map;

/**
 * Users in Blackboard Learn. The maps returned hold the Blackboard "id" and "externalId" of the
 * user; they are null when the call failed.
 */
public interface BlackBoardUserService {

	Map<String, String> createUsersInBlackBoard(BlackBoardUser user, String token);

	void updateUsersInBlackBoard(BlackBoardUser user, String token, String blackboardUserId);

	/**
	 * Sets the availability of the user (Blackboard id blackboardUserId) to the one of the given
	 * user: "No" applies a hold, "Yes" removes it.
	 */
	Map<String, String> applyHoldOnUsersInBlackBoard(BlackBoardUser user, String blackboardUserId, String token);
}
