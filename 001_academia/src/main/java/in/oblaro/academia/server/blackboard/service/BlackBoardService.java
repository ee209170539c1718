package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.blackboard.dto.ImportBlackboardMarksGradesDTO;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;

import java.util.Date;
import java.util.List;

/**
 * Pushes Academia users, holds, courses and course memberships to Blackboard Learn, makes users
 * inactive there, and reads the rows whose marks are imported from it (run by the Blackboard jobs).
 */
public interface BlackBoardService {

	/**
	 * Returns the ids of the users created in Blackboard joined by "#" ("" when none, also when
	 * there was no user to push: the job reads the answer as ids).
	 */
	String proccesUserPushInBlackBoard(Date jobStartTime, Date currentTime);

	String proccesHoldOnUserInBlackBoard(Date jobStartTime, Date currentTime);

	String proccesCoursePushInBlackBoard(Date jobStartTime, Date currentTime);

	/**
	 * Returns the memberships created in Blackboard, still to be saved by the caller.
	 */
	List<BlackBoardUserCourseMembership> proccesStudentCourseMappingPushInBlackBoard(Date jobStartTime,
			Date currentTime, List<WSBlackBoardCourseStudentMappingModel> studentEnrolledInCourseVariantList,
			List<WSBlackBoardCourseFacultyMappingModel> facultyEnrolledInCoures);

	/**
	 * Returns the ids of the memberships removed from Blackboard.
	 */
	List<Long> processDenrollmentDataFromBlackBoard();

	String proccesUserInActiveInBlackBoard(String jobName);

	List<ImportBlackboardMarksGradesDTO> getImportBlackboardMarksGradesDetails();
}
