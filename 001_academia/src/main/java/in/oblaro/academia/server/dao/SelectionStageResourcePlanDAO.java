/*
 * Declares data access for SelectionStageResourcePlan entities with Long keys, with both added
 * queries scoped by a selection process id rather than a stage id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;

import java.util.List;

public interface SelectionStageResourcePlanDAO extends GenericDAO<SelectionStageResourcePlan, Long> {

    public List<SelectionStageResourcePlan> findByCriteria(DataListCriteria criteria, Long selectionProcessId);

    /**
     * Takes only the selection process id that findByCriteria also takes, and returns a Long.
     */
    public Long findTotalSelectionProcessStageCount(Long selectionProcessId);
}
