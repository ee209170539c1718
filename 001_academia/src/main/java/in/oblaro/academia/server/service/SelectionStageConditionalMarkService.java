/*
 * Extends GenericService<SelectionStageConditionalMark> with a paged text search and its total
 * count, both scoped to one selection process stage id, plus an unpaged list for that stage id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;

import java.util.List;

public interface SelectionStageConditionalMarkService extends GenericService<SelectionStageConditionalMark> {

  List<SelectionStageConditionalMark> findByCriteria(String searchText, DataListCriteria criteria,
      Long selectionProcessStageId);

  Long findTotalSelectionStageConditonalMarkCount(String searchText, Long selectionProcessStageId);

  List<SelectionStageConditionalMark> findBySelectionProcessStageId(Long selectionProcessStageId);

}
