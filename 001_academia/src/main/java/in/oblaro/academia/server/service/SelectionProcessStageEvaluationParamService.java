/*
 * Adds three single-result lookups to GenericService for SelectionProcessStageEvaluationParam,
 * each taking one Long id and returning one entity rather than a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;

public interface SelectionProcessStageEvaluationParamService 
		extends GenericService<SelectionProcessStageEvaluationParam>{
	
	SelectionProcessStageEvaluationParam findBySelectionProcessStage(Long processStageId);

	SelectionProcessStageEvaluationParam findBySelectionProcessStageId(Long id);

    SelectionProcessStageEvaluationParam findByIdWithParam(Long evalParamId);

}
