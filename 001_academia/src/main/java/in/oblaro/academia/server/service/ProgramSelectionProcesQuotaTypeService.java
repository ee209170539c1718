/*
 * Extends GenericService for ProgramSelectionProcesQuotaType with a lookup by selection process
 * id, a criteria-driven list with a matching count, and batch save and update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;

import java.util.List;

public interface ProgramSelectionProcesQuotaTypeService extends GenericService<ProgramSelectionProcesQuotaType> {

    List<ProgramSelectionProcesQuotaType> findByProgramSelectionProcessId(Long programSelectionProcessId);

    /**
     * The override means GenericService already declares updateAll; this redeclares it with the
     * element type fixed to ProgramSelectionProcesQuotaType.
     */
    @Override
    void updateAll(List<ProgramSelectionProcesQuotaType> quotaTypes);

    List<ProgramSelectionProcesQuotaType> findByCriteria(DataListCriteria criteria, Long programSelectionProcessId);

    Long findTotalProgramSelectionProcessQuotaTypeCount(Long programSelectionProcessId);

    void saveAll(List<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypeList);
}
