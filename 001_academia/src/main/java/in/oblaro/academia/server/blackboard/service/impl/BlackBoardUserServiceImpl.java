/*
 * Sends users to Blackboard's public users API through BlackBoardRestClient. Create POSTs the user
 * as JSON; update and hold PATCH the user at its Blackboard id. Create and hold read the reply
 * into a map of id and externalId, while update ignores the reply. A null from the REST client and
 * an unreadable reply both come back as null, so callers cannot tell them apart.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.model.BlackBoardUser;
import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

@Service("blackBoardUserService")
public class BlackBoardUserServiceImpl implements BlackBoardUserService {

	/**
	 * Shares its logger name with BlackBoardOauthServiceImpl, so user failures and token failures
	 * end up in one log.
	 */
	private static final Logger BB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");

	private static final String USERS = "/learn/api/public/v1/users";

	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private BlackBoardRestClient blackBoardRestClient;

	@Override
	public Map<String, String> createUsersInBlackBoard(BlackBoardUser user, String token) {
		// Null when the call failed; an empty map when the reply has neither id nor externalId.
		return idAndExternalId(blackBoardRestClient.call("POST", USERS, token, toJson(user)));
	}

	@Override
	public void updateUsersInBlackBoard(BlackBoardUser user, String token, String blackboardUserId) {
		// The reply, and so any failure, is dropped here; only the REST client's own handling can
		// report it.
		blackBoardRestClient.call("PATCH", USERS + "/" + blackboardUserId, token, toJson(user));
	}

	@Override
	public Map<String, String> applyHoldOnUsersInBlackBoard(BlackBoardUser user, String blackboardUserId, String token) {
		// Only the availability is changed; the other values of the given user are Academia's
		// (mapping id, hold kind) and are not sent.
		BlackBoardUser availabilityOnly = new BlackBoardUser();
		availabilityOnly.setAvailability(user.getAvailability());
		return idAndExternalId(
				blackBoardRestClient.call("PATCH", USERS + "/" + blackboardUserId, token, toJson(availabilityOnly)));
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (IOException e) {
			// A serialisation failure is thrown unchecked instead of being returned as null like a
			// failed call.
			throw new IllegalStateException("Blackboard request not writable", e);
		}
	}

	private Map<String, String> idAndExternalId(String responseBody) {
		if (responseBody == null) {
			return null;
		}
		try {
			JsonNode json = mapper.readTree(responseBody);
			Map<String, String> result = new HashMap<>();
			// Missing or null keys are left out of the map, unlike the membership service, which
			// stores a null id.
			if (json.hasNonNull("id")) {
				result.put("id", json.get("id").asText());
			}
			if (json.hasNonNull("externalId")) {
				result.put("externalId", json.get("externalId").asText());
			}
			return result;
		} catch (IOException e) {
			BB_LOGGER.error("Blackboard user answer not readable: {}", responseBody);
			return null;
		}
	}
}
