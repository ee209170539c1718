/*
 * Backs the course-mapping service with its DAO: the generic CRUD uses the DAO returned by
 * getBaseDAO, and the de-enrolment query goes straight to that same DAO.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardCourseMappingDAO;
import in.oblaro.academia.server.blackboard.service.BlackBoardCourseMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;
import in.oblaro.academia.server.entity.BlackBoardDeenrollment;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("blackBoardCourseMappingService")
public class BlackBoardCourseMappingServiceImpl extends GenericServiceImpl<BlackBoardCourseMapping>
		implements BlackBoardCourseMappingService {

	@Autowired
	private BlackboardCourseMappingDAO blackboardCourseMappingDAO;

	@Override
	public GenericDAO<BlackBoardCourseMapping, Long> getBaseDAO() {
		return blackboardCourseMappingDAO;
	}

	/**
	 * Joins the caller's transaction, or opens one if there is none, and marks it read-only so the
	 * transaction manager can skip writes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BlackBoardDeenrollment> getDenrollmentDataForBlackBoard() {
		return blackboardCourseMappingDAO.getDenrollmentDataForBlackBoard();
	}
}
