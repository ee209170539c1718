/*
 * Declares the service for ClosedReplacements. It offers closing and restarting a replacement, a
 * lookup by program selection process id, a search with CloseReplacementSearchCriteria, and a
 * total count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.server.entity.ClosedReplacements;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;

import java.util.List;

public interface ClosedReplacementsService extends GenericService<ClosedReplacements> {

	/**
	 * Closes by a program selection process id and returns nothing.
	 */
	public void closeReplacement(Long programSelectionProcessId);

	public ClosedReplacements findByProgramSelectionProcess(Long programSelectionProcessId);

	/**
	 * Restarts from a whole ProgramSelectionProcess entity rather than from its id.
	 */
	public void restartReplacement(ProgramSelectionProcess programSelectionProcess);

	public List<ClosedReplacements> findClosedReplacement(
			CloseReplacementSearchCriteria closeReplacementSearchCriteria);

	/**
	 * Takes no filters, unlike findClosedReplacement, which takes CloseReplacementSearchCriteria.
	 */
	public Long findTotalClosedReplacementCount();
	
	


}
