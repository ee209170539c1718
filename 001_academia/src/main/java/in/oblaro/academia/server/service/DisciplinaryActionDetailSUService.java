/*
 * Reads disciplinary action details as raw maps by action id, type and active flag. It also finds
 * one detail by action and person ids and handles an event keyed by a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;

import java.util.List;
import java.util.Map;

public interface DisciplinaryActionDetailSUService extends GenericService<DisciplinaryActionDetailSU> {

    List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId, Long type, Boolean active);

    DisciplinaryActionDetailSU findByDisciplinaryActionAndPersonId(Long disciplinaryActionId, Long personId);

    /**
     * @param pKey
     */
    void disciplinaryActionDetailSUEvent(Long pKey);
}
