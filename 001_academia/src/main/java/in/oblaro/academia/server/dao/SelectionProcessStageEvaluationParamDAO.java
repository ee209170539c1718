/*
 * Data-access contract for SelectionProcessStageEvaluationParam. Its three finders each take one
 * Long and return a single entity rather than a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;

public interface SelectionProcessStageEvaluationParamDAO extends GenericDAO<SelectionProcessStageEvaluationParam, Long> {

	SelectionProcessStageEvaluationParam findBySelectionProcessStage(Long selectionProcessStageId);

	SelectionProcessStageEvaluationParam findBySelectionProcessStageId(Long selectionProcessStageId);

	SelectionProcessStageEvaluationParam findByIdWithParam(Long selectionProcessStageId);

}
