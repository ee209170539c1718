package in.oblaro.academia.server.blackboard.service;

/**
 * Imports the marks and grades entered in Blackboard (implemented by
 * ImportBlackboardMarksGradesServiceImpl).
 */
public interface ImportBlackboardMarksGradesService {

	void importMarksGradesFromBlackboard();
}
