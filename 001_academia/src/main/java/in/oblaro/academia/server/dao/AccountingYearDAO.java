/*
 * Declares Long-keyed persistence for AccountingYear with model and web-service projections,
 * lookups by an accounting-year String, and current-year queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSAccountingYearDetails;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.model.AccountingYearModel;

import java.util.List;

public interface AccountingYearDAO extends GenericDAO<AccountingYear, Long> {

	List<AccountingYearModel> findAccountingYearType();

	@Override
	List<AccountingYear> findAll();

	List<WSAccountingYearDetails> findAllAccountingYear();
	
	 AccountingYear findByAccountingYear(String accountingYear);
	
	 List<AccountingYear> getwhetherCurrentYear();
	 
	 AccountingYear findByAccountingwhetherCurrentYear(String accountingYear);
	
	 List<AccountingYear> findAllForIntellimaliSearchFilter();
	

}
