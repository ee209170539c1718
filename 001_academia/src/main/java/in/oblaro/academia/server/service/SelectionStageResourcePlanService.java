/*
 * Adds a paged list and its total count, both for one stage id, to GenericService for
 * SelectionStageResourcePlan.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;

import java.util.List;

public interface SelectionStageResourcePlanService extends GenericService<SelectionStageResourcePlan>{
	
	List<SelectionStageResourcePlan> findByCriteria(DataListCriteria dataListCriteria , Long selectionStageId);
	
	Long findTotalSelectionStageCount(Long selectionStageId);

}
