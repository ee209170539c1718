/*
 * Declares queries over user-to-course memberships, one filtered by user and course id strings and
 * one limited to faculty memberships of given courses.
 */
package in.oblaro.academia.server.blackboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;

import java.util.List;

public interface BlackboardUserCourseMembershipDAO extends GenericDAO<BlackBoardUserCourseMembership, Long> {

	public List<BlackBoardUserCourseMembership> getMembership(List<String> bbUserIds, List<String> bbCourseIds);

	public List<BlackBoardUserCourseMembership> getFacultyMembership(List<String> bbCourseIds);
}
