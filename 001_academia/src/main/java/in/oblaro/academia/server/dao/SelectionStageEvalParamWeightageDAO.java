/*
 * Declares data access for SelectionStageEvalParamWeightage entities with Long keys, with
 * stage-scoped search, count and list queries plus a maximum-marks lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;

import java.util.List;

public interface SelectionStageEvalParamWeightageDAO extends GenericDAO<SelectionStageEvalParamWeightage, Long> {

    public List<SelectionStageEvalParamWeightage> findByCriteria(String searchText, DataListCriteria criteria, Long selectionProcessStageId);

    /**
     * Takes the same search text and stage id as findByCriteria, without DataListCriteria, and
     * returns a Long.
     */
    public Long findTotalSelectionStageEvalParamWeightageCount(String searchText, Long selectionProcessStageId);

    public List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(Long selectionProcessStageId);

    /**
     * Returns a boxed Float and is keyed by a stage eval param id rather than a stage id.
     */
    public Float findMaxMarksByStageEvalParamId(Long stageEvalParamId);
}
