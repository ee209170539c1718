/*
 * Declares access to ProgramPeriodSequence records keyed by Long, with a query that lists the
 * sequences for one batch id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramPeriodSequence;

import java.util.List;

public interface ProgramPeriodSequenceDAO extends GenericDAO<ProgramPeriodSequence,Long>{

	List<ProgramPeriodSequence> findAllProgramPeriodSequenceByBatchId(Long batchId);
}
