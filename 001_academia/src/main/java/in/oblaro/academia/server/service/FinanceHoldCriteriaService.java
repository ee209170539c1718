/*
 * Declares the FinanceHoldCriteria service on GenericService, with a grid query, counts by id list
 * and a lookup by id and FinanceHoldType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;

import java.util.List;
import java.util.Map;

public interface FinanceHoldCriteriaService extends GenericService<FinanceHoldCriteria> {

	List<FinanceHoldCriteria> gridData(DataListCriteria criteria);

	/**
	 * Returns raw Map rows, so callers must cast the keys and values they read.
	 */
	List<Map> findFinanceHoldCriteriaCountById(List<Long> financeHoldCriteriaIds);

	List<FinanceHoldCriteria> findByFinanceHoldCriteriaByFinanceHoldAndHoldType(Long id, FinanceHoldType financeHoldTypeId);

}
