/*
 * Declares DisciplinaryActionDetailSU queries: raw Map rows filtered by action id, student id and
 * active flag, and a single record looked up by disciplinary action id and person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;

import java.util.List;
import java.util.Map;

public interface DisciplinaryActionDetailSUDAO extends GenericDAO<DisciplinaryActionDetailSU, Long>{


	List<Map> findDisciplinaryActionDetailList(Long actionId, Long studentId, Boolean active);

    DisciplinaryActionDetailSU findByDisciplinaryActionAndPersonId(Long disciplinaryActionId, Long personId);
}
