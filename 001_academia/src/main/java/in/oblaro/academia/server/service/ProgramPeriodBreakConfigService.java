/*
 * Extends GenericService for ProgramPeriodBreakConfig with a criteria-driven list filtered by
 * batch, break id and an Integer break type, a count taking only the batch id, and a per-batch
 * Long sequence lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;

import java.util.List;

public interface ProgramPeriodBreakConfigService extends GenericService<ProgramPeriodBreakConfig>
{
	public List<ProgramPeriodBreakConfig> findByCriteria(Long batchId, Long batchPeriodBreakId, Integer breakType, DataListCriteria criteria);

	public Long findAllCount(Long batchId);

	 Long getPeriodBreakSequence(Long batch_Id);

}
