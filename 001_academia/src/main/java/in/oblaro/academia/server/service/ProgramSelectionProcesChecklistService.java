/*
 * Extends GenericService for ProgramSelectionProcesChecklist with a criteria-driven list, a
 * matching count, and a batch save.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;

import java.util.List;

public interface ProgramSelectionProcesChecklistService extends GenericService<ProgramSelectionProcesChecklist> {

    List<ProgramSelectionProcesChecklist> findByCriteria(DataListCriteria criteria, Long programSelectionProcessId,
                                                         ApplicableAt applicableAt);

    /**
     * Takes the same process id and ApplicableAt as findByCriteria but no DataListCriteria.
     */
    Long findTotalProgramSelectionProcesChecklistCount(Long programSelectionProcessId, ApplicableAt applicableAt);

    void saveAll(List<ProgramSelectionProcesChecklist> programSelectionProcesChecklistList);
}
