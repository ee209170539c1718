package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.blackboard.model.BlackBoardCourse;

import java.util.Map;

/**
 * Courses in Blackboard Learn. The map returned holds the Blackboard "id" and "externalId" of the
 * course; it is null when the call failed.
 */
public interface BlackBoardCourseService {

	Map<String, String> createCourseInBlackBoard(BlackBoardCourse course, String token);

	void updateCourseInBlackBoard(BlackBoardCourse course, String token, String blackboardCourseId);
}
