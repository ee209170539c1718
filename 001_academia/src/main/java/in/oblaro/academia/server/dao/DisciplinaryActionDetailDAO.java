/*
 * Declares DisciplinaryActionDetail queries: raw Map rows filtered by a discipList value, a
 * student id and an active flag, and the student ids attached to one disciplinary action.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DisciplinaryActionDetail;

import java.util.List;
import java.util.Map;

public interface DisciplinaryActionDetailDAO extends GenericDAO<DisciplinaryActionDetail, Long> {

	List<Map> findDisciplinaryActionDetailList(Long discipList , Long studentId , Boolean active );

	List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionId);
}
