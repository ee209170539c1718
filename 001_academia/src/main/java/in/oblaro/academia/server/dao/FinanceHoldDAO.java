/*
 * Declares finance hold lookups on GenericIDGenDAO, covering a filtered grid and cut-off date
 * checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.model.FinanceHoldGridModel;

import java.util.List;

public interface FinanceHoldDAO extends GenericIDGenDAO<FinanceHold, Long> {

	/**
	 * Takes a FinanceHoldGridModel as the filter object together with paging criteria.
	 */
	public List<FinanceHoldGridModel> gridData(DataListCriteria criteria, FinanceHoldGridModel financeHold);

	public List<FinanceHold> cutOffDatePassed();
	
	/**
	 * Variant of cutOffDatePassed that also requires the auto-unlock flag to be true.
	 */
	public List<FinanceHold> cutOffDatePassedWithAutoUnlockTrue();

}
