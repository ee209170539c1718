/*
 * Lists disciplinary action details as raw maps by action id, type and active flag, and returns
 * the student ids for one action.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DisciplinaryActionDetail;

import java.util.List;
import java.util.Map;

public interface DisciplinaryActionDetailService extends GenericService<DisciplinaryActionDetail> {

    List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId, Long type, Boolean active);

    List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionId);
}
