/*
 * Declares grid, filtering and count lookups for FinanceHoldProgBatchSeatConfig mappings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFinanceHoldMappingGrid;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;

import java.util.List;
import java.util.Map;

public interface FinanceHoldProgBatchSeatConfigDAO extends GenericDAO<FinanceHoldProgBatchSeatConfig, Long> {

	List<FinanceHoldProgBatchSeatConfig> gridData(DataListCriteria criteria);

	/**
	 * Filters by three lists of ids together: periods, programs and batches.
	 */
	List<FinanceHoldProgBatchSeatConfig> findActiveByPeriodandBatches(List<Long> periodIds,List<Long> programIds ,List<Long> batchIds);

	/**
	 * Returns raw Map rows keyed by the implementation's column names.
	 */
	List<Map> findFinanceHoldProgBatchSeatConfigCountById(List<Long> programLevelIds);

	/**
	 * Returns WSFinanceHoldMappingGrid rows for one finance hold id, paged by criteria.
	 */
	List<WSFinanceHoldMappingGrid> findByFinanceHold(Long id, DataListCriteria criteria);

}
