/*
 * Extends GenericService<SelectionStageDocument> with a paged text search and its total count, a
 * filter by id and Applicability value, and a lookup that also takes an evaluation parameter id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageDocument;

import java.util.List;

public interface SelectionStageDocumentService extends GenericService<SelectionStageDocument> {
  List<SelectionStageDocument> findByCriteria(String searchText, DataListCriteria criteria, Long selecttionProcessId);

  Long findTotalSelectionStageDocumentCount(String searchText, Long selectionProcessStageId);

  /**
   * Filters by a value of the common Applicability enum passed with the Long id.
   */
  List<SelectionStageDocument> findBySelectionProcessStageAndApplicability(Long selectionProcessId,
      Applicability applicability);

  List<SelectionStageDocument> findDocumentBySelectionProcessId(Long selecttionProcessId, Long evalParamId);
}
