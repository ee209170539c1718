/*
 * Declares access to ProgramLearningOutcome records keyed by Long, with a query listing the
 * outcomes for one program id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramLearningOutcome;

import java.util.List;

public interface ProgramLearningOutcomeDAO extends GenericDAO<ProgramLearningOutcome, Long>{
	List<ProgramLearningOutcome> findPLOByProgramId(Long programId);

}
