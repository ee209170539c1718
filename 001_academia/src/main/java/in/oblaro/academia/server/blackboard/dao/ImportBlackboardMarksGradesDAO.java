/*
 * Declares one read of marks and grades import rows as DTOs, on a DAO typed to the course mapping
 * entity.
 */
package in.oblaro.academia.server.blackboard.dao;

import in.oblaro.academia.server.blackboard.dto.ImportBlackboardMarksGradesDTO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;

import java.util.List;

public interface ImportBlackboardMarksGradesDAO extends GenericDAO<BlackBoardCourseMapping, Long> {

	List<ImportBlackboardMarksGradesDTO> getImportBlackboardMarksGradesDetails();
}
