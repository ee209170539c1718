/*
 * Service contract for ControlAccount entities scoped by academy id, adding criteria listing, a
 * total count, name search and default-account creation to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ControlAccountService extends GenericService<ControlAccount> {

	List<ControlAccount> findByCriteria(DataListCriteria dataListCriteria, Long academyId);

	Long totalCountControlAccountDetails(Long academyId);

	/**
	 * Returns NameValueModel pairs rather than entities. Because fixedLedgersOnly is a Boolean
	 * object, callers can pass null as well as true or false.
	 */
	List<NameValueModel> findAllControlAccountByAccountConfigId(Long accountConfigurationId, Boolean fixedLedgersOnly, Long academyId);

	List<ControlAccount> findAllControlAccounts(Long academyId);

	List<ControlAccount> findAllControlAccountsByName(String name, Long academyId);

	/**
	 * Returns the new account's Long id and declares the checked ValidationException, which
	 * callers must catch or rethrow.
	 */
	Long createDeafultControlAccount(ControlAccount controlAccount) throws ValidationException;

	List<ControlAccount> findAllControlAccountsForAccountConfig(Long acadmeyId);
	public Boolean whetherDefaultControlAccount(Long acadmeyId);
}
