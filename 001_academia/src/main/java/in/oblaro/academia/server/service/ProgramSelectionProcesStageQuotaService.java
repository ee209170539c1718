/*
 * Extends GenericService for ProgramSelectionProcesStageQuota with batch save and update, lookups
 * by quota, quota type or stage id, a criteria-driven list with a matching count, and seat limit
 * reads. The max and min seat methods take a whole entity rather than an id and return boxed
 * Integer values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;

import java.util.List;

public interface ProgramSelectionProcesStageQuotaService extends GenericService<ProgramSelectionProcesStageQuota> {
    void saveAll(List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotaList);

    @Override
    void updateAll(List<ProgramSelectionProcesStageQuota> evaluationQuotaList);

    ProgramSelectionProcesStageQuota findByQuotaIdAndProgramSelectionProcesStageId(Long quotaId, Long programSelectionProcesStageId);

    List<ProgramSelectionProcesStageQuota> findByProgramSelectionProcesQuotaTypeId(DataListCriteria criteria, Long programSelectionProcesQuotaTypeId);

    Long findTotalProgramSelectionProcessStageQuotaCount(Long programSelectionProcesQuotaTypeId);

    List<ProgramSelectionProcesStageQuota> findMandatoryByProgramSelectionProcesStageId(Long psPcsStage);

    /**
     * The evaluationApplicable flag is a boxed Boolean, so null can be passed, and the stage id
     * and flag together select the picklist.
     */
    List<ProgramSelectionProcesStageQuota> findQuotaPicklist(Long processStageId, Boolean evaluationApplicable);

    Integer getMaxSeat(ProgramSelectionProcesStageQuota processStageQuota);

    Integer getMinSeat(ProgramSelectionProcesStageQuota processStageQuota);
}
