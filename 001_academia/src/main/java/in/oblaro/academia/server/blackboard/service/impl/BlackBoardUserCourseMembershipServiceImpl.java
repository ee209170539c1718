/*
 * Keeps Blackboard course memberships. The local BlackBoardUserCourseMembership entity is
 * persisted through the inherited generic service, backed by the DAO from getBaseDAO, while the
 * two Blackboard methods go through BlackBoardRestClient. Creating serialises the CourseMembership
 * with Jackson, PUTs it to the course user path with the caller's token, and turns the reply into
 * a map of id, courseRoleId, bbcourseId and bbuserId. Deleting sends DELETE to the same path. Both
 * methods read a null from the REST client as a failed call.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardUserCourseMembershipDAO;
import in.oblaro.academia.server.blackboard.model.CourseMembership;
import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserCourseMembershipService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The bean id is the one StudentCourseMappingInBlackboardJob looks up by name.
 */
@Service("blackBoardUserCourseMembershipService")
public class BlackBoardUserCourseMembershipServiceImpl extends GenericServiceImpl<BlackBoardUserCourseMembership>
		implements BlackBoardUserCourseMembershipService {

	private static final Logger BB_MEMBERSHIP_LOGGER = LogManager.getLogger("StudentCourseMappingInBlackboardLogger");

	/**
	 * Course and user ids are appended as given, so they must already be safe to use as path
	 * segments.
	 */
	private static final String COURSES = "/learn/api/public/v1/courses/";

	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private BlackboardUserCourseMembershipDAO blackboardUserCourseMembershipDAO;

	@Autowired
	private BlackBoardRestClient blackBoardRestClient;

	@Override
	public GenericDAO<BlackBoardUserCourseMembership, Long> getBaseDAO() {
		return blackboardUserCourseMembershipDAO;
	}

	@Override
	public Map<String, String> createCourseMembershipInBlackBoard(CourseMembership membership, String token,
			String blackboardCourseId, String blackboardUserId) {
		String body;
		try {
			body = mapper.writeValueAsString(membership);
		} catch (IOException e) {
			// A body that cannot be written is thrown rather than answered with null, so it cannot
			// be mistaken for a failed remote call.
			throw new IllegalStateException("Blackboard membership request not writable", e);
		}
		String response = blackBoardRestClient.call("PUT",
				COURSES + blackboardCourseId + "/users/" + blackboardUserId, token, body);
		// Null, not a map holding only the ids, tells the caller that the PUT failed.
		if (response == null) {
			return null;
		}
		Map<String, String> result = new HashMap<>();
		try {
			JsonNode json = mapper.readTree(response);
			// When the reply has no id, the key is still present with a null value.
			result.put("id", json.hasNonNull("id") ? json.get("id").asText() : null);
			// Falls back to the requested role. For example, a reply without courseRoleId to a
			// request with role R yields courseRoleId R.
			result.put("courseRoleId",
					json.hasNonNull("courseRoleId") ? json.get("courseRoleId").asText() : membership.getCourseRoleId());
		} catch (IOException e) {
			BB_MEMBERSHIP_LOGGER.error("Blackboard membership answer not readable: {}", response);
			// An unreadable reply still counts as success: the map then has no id key, and the
			// role is the requested one.
			result.put("courseRoleId", membership.getCourseRoleId());
		}
		// Both Blackboard ids are added on every non-null path, so the caller can link its row
		// without keeping its own copies.
		result.put("bbcourseId", blackboardCourseId);
		result.put("bbuserId", blackboardUserId);
		return result;
	}

	@Override
	public boolean deleteCourseUserMembership(String blackboardCourseId, String blackboardUserId, String token) {
		// Answers true whenever the REST client returns a non-null body.
		return blackBoardRestClient.call("DELETE", COURSES + blackboardCourseId + "/users/" + blackboardUserId, token,
				null) != null;
	}
}
