/*
 * Extends GenericService for ProgramPeriodSequence with one lookup returning the sequence list for
 * a batch id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramPeriodSequence;

import java.util.List;

public interface ProgramPeriodSequenceService extends GenericService<ProgramPeriodSequence> {
	
	public List<ProgramPeriodSequence> findAllProgramPeriodSequenceByBatchId(Long batchId);

}
