/*
 * Declares Long-keyed persistence for AccountConfig with a criteria-driven model list, a total
 * count, an id lookup and a per-category existence check that returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.model.AccountConfigModel;

import java.util.List;

public interface AccountConfigDAO extends GenericDAO<AccountConfig, Long> {

	List<AccountConfigModel> findByCriteria(DataListCriteria criteria);

	/**
	 * Takes no arguments, so the total cannot reflect the criteria passed to findByCriteria.
	 */
	Long totalCountAccountingConfigDetails();

	AccountConfig findByIdAccountingConfig(Long id);

	List<AccountConfig> isAccountConfigExistOrNot(Long categoryId);
}
