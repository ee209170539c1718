package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.blackboard.model.CourseMembership;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;
import in.oblaro.academia.server.service.GenericService;

import java.util.Map;

/**
 * Course memberships in Blackboard Learn and their local records (generic CRUD).
 */
public interface BlackBoardUserCourseMembershipService extends GenericService<BlackBoardUserCourseMembership> {

	/**
	 * Enrols the Blackboard user in the Blackboard course. The map holds "id" (membership),
	 * "bbcourseId", "bbuserId" and "courseRoleId"; it is null when the call failed.
	 */
	Map<String, String> createCourseMembershipInBlackBoard(CourseMembership membership, String token,
			String blackboardCourseId, String blackboardUserId);

	boolean deleteCourseUserMembership(String blackboardCourseId, String blackboardUserId, String token);
}
