/*
 * Declares grid, count and type-filtered lookups for FinanceHoldCriteria on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;

import java.util.List;
import java.util.Map;

public interface FinanceHoldCriteriaDAO extends GenericDAO<FinanceHoldCriteria, Long> {

	public List<FinanceHoldCriteria> gridData(DataListCriteria criteria);

	/**
	 * Returns raw Map rows for a list of ids, so callers must know the map keys.
	 */
	List<Map> findFinanceHoldCriteriaCountById(List<Long> ids);

	/**
	 * Filters by a finance hold id and a FinanceHoldType enum value.
	 */
	List<FinanceHoldCriteria> findByFinanceHoldCriteriaByFinanceHoldAndHoldType(Long financeHoldId,
			FinanceHoldType holdType);

}
