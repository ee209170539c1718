/*
 * Declares data access for SelectionStagePreviousWeightage entities with Long keys, adding a
 * single list lookup by selection process stage eval param id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;

import java.util.List;

public interface SelectionStagePreviousWeightageDAO extends GenericDAO<SelectionStagePreviousWeightage, Long> {

    public List<SelectionStagePreviousWeightage> findBySelectionProcessStageEvalParamId(Long selectionProcessStageEvalParamId);
}
