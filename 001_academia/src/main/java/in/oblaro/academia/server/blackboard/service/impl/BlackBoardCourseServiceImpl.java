/*
 * Creates and updates Blackboard courses by writing a BlackBoardCourse to JSON with Jackson and
 * sending it through the REST client's call, which adds the base URL and bearer token. Creation
 * reads the answer back into a map of id and externalId. Updates throw the answer away, so an
 * update failure shows up only in the client's log.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.model.BlackBoardCourse;
import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardCourseService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

@Service("blackBoardCourseService")
public class BlackBoardCourseServiceImpl implements BlackBoardCourseService {

	private static final Logger BB_LOGGER = LogManager.getLogger("CreateAndUpdateCoursesInBlackboardLogger");

	private static final String COURSES = "/learn/api/public/v3/courses";

	/**
	 * An ObjectMapper can be shared across threads once it is configured, so one instance serves
	 * every call.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private BlackBoardRestClient blackBoardRestClient;

	@Override
	public Map<String, String> createCourseInBlackBoard(BlackBoardCourse course, String token) {
		return idAndExternalId(blackBoardRestClient.call("POST", COURSES, token, toJson(course)));
	}

	@Override
	public void updateCourseInBlackBoard(BlackBoardCourse course, String token, String blackboardCourseId) {
		blackBoardRestClient.call("PATCH", COURSES + "/" + blackboardCourseId, token, toJson(course));
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (IOException e) {
			// A serialization failure is thrown as an unchecked exception rather than returned as
			// null, so it stops the caller instead of skipping the course.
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
			// A key that is absent or null in the answer is left out, so an answer of {} gives an
			// empty map, not null; callers must check that the key exists.
			if (json.hasNonNull("id")) {
				result.put("id", json.get("id").asText());
			}
			if (json.hasNonNull("externalId")) {
				result.put("externalId", json.get("externalId").asText());
			}
			return result;
		} catch (IOException e) {
			BB_LOGGER.error("Blackboard course answer not readable: {}", responseBody);
			return null;
		}
	}
}
