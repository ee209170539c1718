/*
 * Declares the FinanceHold service on GenericIDGenService, with grid, delete, cut-off lookup and
 * two forms of automatic student unblocking.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.model.FinanceHoldGridModel;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;

import java.util.List;

public interface FinanceHoldService extends GenericIDGenService<FinanceHold> {

	List<FinanceHoldGridModel> gridData(DataListCriteria criteria, FinanceHoldGridModel search);

	Long deleteFinanceHold(FinanceHold financeHold);
	
	List<FinanceHold> cutOffDatePassed();

	void autoUnblockStudentsWhosePendingsAreCleared();

	/**
	 * Overloads the no-argument method with a StudentFinanceHoldModel and two StudentModel values
	 * and returns a String, whereas the no-argument form returns nothing.
	 */
	String autoUnblockStudentsWhosePendingsAreCleared(StudentFinanceHoldModel any, StudentModel single, StudentModel response);

}
