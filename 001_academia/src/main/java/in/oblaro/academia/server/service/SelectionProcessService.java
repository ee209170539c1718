/*
 * Extends GenericService<SelectionProcess> with a text search, both paged by criteria and as a
 * total count, plus quota-type and placement lookups. It also declares single and batch fetches
 * that return WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SelectionProcessService extends GenericService<SelectionProcess>{
  Long findTotalSelectionProcess(String searchText);
  List<SelectionProcess> findSelectionProcess(String searchText, DataListCriteria criteria);
  List<SelectionProcessQuotaType> findAllSPQTIds(Long selectionProcessId);

  List<SelectionProcess> findAllPlacementSelectionProcesses();

  Long findGradeTypeStageCount(Long gradeTypeId);
  WSNameValue findSelectionProcessById(Long selectionProcessId);
  /**
   * Takes a Set, so each id is passed at most once, and returns the pairs in a Map keyed by Long.
   */
  Map<Long, WSNameValue> findSelectionProcessByIds(Set<Long> selectionProcessIds);
}
