/*
 * Declares the FinanceHoldProgBatchSeatConfig service on GenericService, with grid,
 * active-by-list, count and per-hold mapping queries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFinanceHoldMappingGrid;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;

import java.util.List;
import java.util.Map;

public interface FinanceHoldProgBatchSeatConfigService extends GenericService<FinanceHoldProgBatchSeatConfig>{

	List<FinanceHoldProgBatchSeatConfig> gridData(DataListCriteria criteria);

	/**
	 * Takes three separate id lists, and an implementation may read a null list differently from
	 * an empty one.
	 */
	List<FinanceHoldProgBatchSeatConfig> findActiveByPeriodandBatches(List<Long> progBraPeriodSeatConfigBatchId,
			List<Long> admissionEventProgramId, List<Long> admissionMappingId);

	/**
	 * Returns raw Map rows, so callers must cast the entries they read.
	 */
	List<Map> findFinanceHoldProgBatchSeatConfigCountById(List<Long> financeHoldProgBatchSeatConfigIds);

	List<WSFinanceHoldMappingGrid> findByFinanceHold(Long id, DataListCriteria dataListCriteria);

}
