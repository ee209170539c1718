package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.entity.BlackBoardCourseMapping;
import in.oblaro.academia.server.entity.BlackBoardDeenrollment;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Links between Academia course variants and Blackboard courses, plus the generic CRUD.
 */
public interface BlackBoardCourseMappingService extends GenericService<BlackBoardCourseMapping> {

	List<BlackBoardDeenrollment> getDenrollmentDataForBlackBoard();
}
