/*
 * Declares a paged query over ProgramSelectionProcesChecklist entries and its matching count. Both
 * are filtered by selection process and by the ApplicableAt stage.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;

import java.util.List;

public interface ProgramSelectionProcesChecklistDAO extends GenericDAO<ProgramSelectionProcesChecklist, Long>{
	/**
	 * Filters by selection process id and ApplicableAt value, with list criteria for the page.
	 */
	List<ProgramSelectionProcesChecklist> findByCriteria(DataListCriteria criteria, Long programSelectionProcessId, ApplicableAt applicableAt);

	/**
	 * Uses the same two filters as findByCriteria without the criteria, so the total counts all
	 * matches, not one page.
	 */
	Long findTotalProgramSelectionProcesChecklistCount(Long programSelectionProcessId, ApplicableAt applicableAt);
}
