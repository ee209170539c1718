/*
 * Declares queries over ProgramPeriodBreakConfig keyed by Long: a filtered list, a count, and a
 * sequence value for a program.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;

import java.util.List;

public interface ProgramPeriodBreakConfigDAO extends GenericDAO<ProgramPeriodBreakConfig, Long>{

	/**
	 * Filters by program, batch and sequence number, with list criteria on top.
	 */
	List<ProgramPeriodBreakConfig> findByCriteria(Long programId,Long programBatchId,Integer sequence, DataListCriteria criteria);
	
	/**
	 * Takes only the program id, without the batch, sequence or criteria used by findByCriteria.
	 */
	Long findAllCount(Long  programId);

	/**
	 * Returns a Long sequence value for a program rather than a config record.
	 */
	Long getPeriodBreakSequence(Long programId);

}
