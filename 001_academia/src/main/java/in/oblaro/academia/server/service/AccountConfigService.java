/*
 * Declares AccountConfig operations over GenericService: criteria-driven listing as models, a
 * total count, lookup by id, deletion and an existence query.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.model.AccountConfigModel;

import java.util.List;

public interface AccountConfigService extends GenericService<AccountConfig>{

	List<AccountConfigModel> findByCriteria(DataListCriteria dataListCriteria);

	Long totalCountAccountingConfigDetails();

	AccountConfig findByIdAccountingConfig(Long Id);

	Long deleteAccountConfig(Long id);

	/**
	 * Returns a list of AccountConfig rather than a Boolean, so callers check it for emptiness.
	 */
	List<AccountConfig> isAccountConfigExistOrNot(Long accountConfigId);

}
