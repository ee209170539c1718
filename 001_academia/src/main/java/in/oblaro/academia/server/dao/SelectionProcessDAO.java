/*
 * Data-access contract for SelectionProcess. It adds a searched list with a matching count,
 * quota-type and grade-type stage-count lookups, and WSNameValue views.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;

import java.util.List;
import java.util.Set;

public interface SelectionProcessDAO extends GenericDAO<SelectionProcess, Long> {

	List<SelectionProcess> findSelectionProcess(String searchText, DataListCriteria criteria);

	Long findTotalSelectionProcessCount(String searchText);

	List<SelectionProcessQuotaType> findAllSPQTIds(Long selectionProcessId);

	List<SelectionProcess> findAllPlacementSelectionProcesses();

	Long findGradeTypeStageCount(Long gradeTypeId);

	WSNameValue findSelectionProcessById(Long selectionProcessId);

	/**
	 * Takes a Set, so duplicate ids are collapsed before the call. findSelectionProcessById is the
	 * single-id form that returns the same WSNameValue view.
	 */
	List<WSNameValue> findSelectionProcessByIds(Set<Long> programIds);


}
