/*
 * Declares lookups for course mappings, fetched by a list of course variant ids, and for the
 * de-enrollment rows held for Blackboard.
 */
package in.oblaro.academia.server.blackboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;
import in.oblaro.academia.server.entity.BlackBoardDeenrollment;

import java.util.List;

public interface BlackboardCourseMappingDAO extends GenericDAO<BlackBoardCourseMapping, Long> {

	public List<BlackBoardCourseMapping> findByCourseVId(List<Long> ids);

	public List<BlackBoardDeenrollment> getDenrollmentDataForBlackBoard();

}
