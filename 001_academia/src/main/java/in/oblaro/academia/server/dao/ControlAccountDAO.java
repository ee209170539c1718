/*
 * Declares ControlAccount queries on GenericDAO with Long keys, mostly scoped by an account
 * configuration id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ControlAccountDAO extends GenericDAO<ControlAccount, Long> {

	List<ControlAccount> findByCriteria(DataListCriteria dataListCriteria, Long accountConfigurationId);

	/**
	 * Takes only the configuration id, not the DataListCriteria given to findByCriteria.
	 */
	Long totalCountControlAccountDetails(Long accountConfigurationId);

	/**
	 * Returns NameValueModel pairs, narrowed by a Boolean ledger flag and a transaction type id.
	 */
	List<NameValueModel> findAllControlAccountByAccountConfigId(Long accountConfigId, Boolean isLedger, Long transactionTypeId);

	List<ControlAccount> findAllControlAccounts(Long accountConfigId);

	List<ControlAccount> findAllControlAccountsForAccountConfig(Long configurationId);

	List<ControlAccount> findAllControlAccountName(String name, Long accountingConfigId);

}
