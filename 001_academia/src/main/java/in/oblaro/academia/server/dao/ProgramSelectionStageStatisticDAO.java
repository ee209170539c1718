/*
 * Queries and maintains ProgramSelectionStageStatistic records. It offers a criteria search paired
 * with a count over the same criteria type, a lookup by stage quota id, and a bulk delete by
 * program selection process stage. It also builds a QuotaViolationModel list for one program
 * bundle selection session.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ProgramStageStatisticSearchCriteria;
import in.oblaro.academia.common.model.QuotaViolationModel;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;

import java.util.List;

public interface ProgramSelectionStageStatisticDAO extends GenericDAO<ProgramSelectionStageStatistic, Long> {

    List<ProgramSelectionStageStatistic> findByCriteria(ProgramStageStatisticSearchCriteria searchCriteria);

    /**
     * Takes the same criteria type as findByCriteria, so one criteria object can drive both the
     * list and its total.
     */
    Long findTotalProgramSelectionStageStatisticCount(ProgramStageStatisticSearchCriteria searchCriteria);

    ProgramSelectionStageStatistic findStageStatisticsForStageQuotaId(Long stageQuotaId);

    int deleteStatisticByProgramSelectionProcessStage(Long programsProcessStageId);

    List<QuotaViolationModel> findQuotaViolatios(Long programBundleSelectionSessionId);

}
