/*
 * Declares data access for closed replacements, with a lookup by program selection process id, a
 * search by criteria object and a total count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.server.entity.ClosedReplacements;

import java.util.List;

public interface ClosedReplacementsDAO extends GenericDAO<ClosedReplacements, Long> {
	ClosedReplacements findByProgramSelectionProcess(Long programSelectionProcessId);

	List<ClosedReplacements> findClosedReplacement(CloseReplacementSearchCriteria criteria);

	/**
	 * Takes no arguments, unlike findClosedReplacement, so no search criteria can be passed to it.
	 */
	Long findTotalClosedReplacementCount();
}
