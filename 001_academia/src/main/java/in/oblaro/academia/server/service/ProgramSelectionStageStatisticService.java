/*
 * Declares service operations for selection-stage statistics on top of GenericService: search by
 * criteria with a matching total count, lookup by stage quota id, bulk creation and deletion
 * scoped to one process stage, and a quota-violation report for a stage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ProgramStageStatisticSearchCriteria;
import in.oblaro.academia.common.model.QuotaViolationModel;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface ProgramSelectionStageStatisticService extends GenericService<ProgramSelectionStageStatistic> {

	List<ProgramSelectionStageStatistic> findByCriteria(ProgramStageStatisticSearchCriteria statisticsSearchCriteria);

	/**
	 * Takes the same criteria type as findByCriteria, so a count and its list can share one
	 * criteria object.
	 */
	Long findTotalProgramSelectionStageStatisticCount(ProgramStageStatisticSearchCriteria countSearchCriteria);

	ProgramSelectionStageStatistic findStageStatisticsForStageQuotaId(Long quotaId);

	/**
	 * Overrides the inherited bulk create and marks it deprecated, steering callers to the
	 * overload below that also names the process stage; both declare ValidationException.
	 */
	@Override
	@Deprecated
	void createAll(List<ProgramSelectionStageStatistic> stageStatistics) throws ValidationException;

	void createAll(Long programSelectionProcessStageId, List<ProgramSelectionStageStatistic> stageStatistics)
			throws ValidationException;

	int deleteStatisticByProgramSelectionProcessStage(Long programSelectionProcessStageId);

	/**
	 * Returns List of QuotaViolationModel objects based on provided searching id
	 * @param programSelectionProcessStageId
	 * @return List of QuotaViolationModel
	 */
	List<QuotaViolationModel> findQuotaViolatios(Long programSelectionProcessStageId);


}
