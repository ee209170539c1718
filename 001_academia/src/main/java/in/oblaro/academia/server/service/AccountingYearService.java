/*
 * Declares AccountingYear queries over GenericService that return entities, AccountingYearModel
 * objects or the web-service types WSAccountingYear and WSAccountingYearDetails, depending on the
 * method.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAccountingYear;
import in.oblaro.academia.common.wsentity.WSAccountingYearDetails;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.model.AccountingYearModel;

import java.util.List;

public interface AccountingYearService extends GenericService<AccountingYear> {


	List<AccountingYearModel> findAccountingYearType();

	@Override
	List<AccountingYear> findAll();

	List<WSAccountingYearDetails> findAllAccountingYear();
	
	AccountingYear findByAccountingYear(String requestedYear);
	
	/**
	 * Returns a list, so more than one year can come back.
	 */
	List<AccountingYear> getwhetherCurrentYear();
	
	AccountingYear findByAccountingwhetherCurrentYear(String currentYear);

	List<WSAccountingYear> findAllForIntellimaliSearchFilter();

}
