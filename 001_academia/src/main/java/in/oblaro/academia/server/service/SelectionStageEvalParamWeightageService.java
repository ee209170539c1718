/*
 * Extends GenericService<SelectionStageEvalParamWeightage> with a paged text search and its count
 * for one evaluation parameter id, a list by stage id and a maximum-marks lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;

import java.util.List;

public interface SelectionStageEvalParamWeightageService extends GenericService<SelectionStageEvalParamWeightage>{
	 List<SelectionStageEvalParamWeightage> findByCriteria(String searchText, DataListCriteria criteria ,Long selectionProcessStageEvalParamId);
	 Long findTotalSelectionStageEvalParamWeightageCount(String searchText, Long selectionProcessStageEvalParamId);

 List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(Long selectionProcessStageId);

    /**
     * Returns a boxed Float, so the type allows a null result.
     */
    Float findMaxMarksByStageEvalParamId(Long stagEvalParamId);
}
