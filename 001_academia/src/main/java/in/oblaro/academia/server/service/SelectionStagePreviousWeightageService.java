/*
 * Adds one list lookup, keyed by a stage evaluation parameter id, to GenericService for
 * SelectionStagePreviousWeightage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;

import java.util.List;

public interface SelectionStagePreviousWeightageService extends GenericService<SelectionStagePreviousWeightage>{

	List<SelectionStagePreviousWeightage> findBySelectionProcessStageEvalParamId(Long selectionProcessStageEvalParamId);

}
