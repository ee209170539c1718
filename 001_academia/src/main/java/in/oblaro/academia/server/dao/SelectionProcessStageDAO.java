/*
 * Data-access contract for SelectionProcessStage, adding list, count, expiry and ordering finders.
 * findMaxStageOrder, findFirstSelectionProcessStage and findNextSelectionProcessStage each take a
 * selectionProcessId, and the next-stage finder also takes a Long stage order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionProcessStage;

import java.util.List;
import java.util.Set;

public interface SelectionProcessStageDAO extends GenericDAO<SelectionProcessStage, Long> {

	List<SelectionProcessStage> findAllSelectionProcess();

	List<SelectionProcessStage> findAllActive();

	List<SelectionProcessStage> findselectionProcessStage(String searchText, DataListCriteria criteria, Long selectionProcessId);

	Long findTotalselectionProcessStageCount(String searchText, Long selectionProcessId);

	/**
	 * Returns a Long wrapper, so a caller deriving a new stage order from it must check for null
	 * before unboxing.
	 */
	Long findMaxStageOrder(Long selectionProcessId);

	List<SelectionProcessStage> findByPrimaryKeyList(Set<Long> stageIds);

	List<SelectionProcessStage> findPreviousStages(Long selectionProcessStageId);

	List<SelectionProcessStage> findAllExpired();

	SelectionProcessStage findNextSelectionProcessStage(Long selectionProcessId, Long stageOrder);

	SelectionProcessStage findFirstSelectionProcessStage(Long selectionProcessId);

	SelectionProcessStage findByIdWithParam(Long stageId);

	List<SelectionProcessStage> findAllPlacementSelectionProcessStage(Long selectionProcessId);

}
