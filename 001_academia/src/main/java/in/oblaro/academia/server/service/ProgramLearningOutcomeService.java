/*
 * Extends GenericService for ProgramLearningOutcome with one lookup returning the outcome list for
 * a program id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramLearningOutcome;

import java.util.List;

public interface ProgramLearningOutcomeService extends GenericService<ProgramLearningOutcome> {
	
	public List<ProgramLearningOutcome> findPLOByProgramId(Long programId);

}
