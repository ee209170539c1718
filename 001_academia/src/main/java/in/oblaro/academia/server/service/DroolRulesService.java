/*
 * Extends the generic DroolRules service with rule listings by module name or drool code and a
 * paged listing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface DroolRulesService extends GenericService<DroolRules> {

	/**
	 * Returns NameValueModel entries, while findAllDroolRulesByModuleNameCache, with the same
	 * parameters, returns WSNameValue entries.
	 */
	List<NameValueModel> findAllDroolRulesByModuleName(String droolCode, String locale);

	List<NameValueModel> findAllDroolRulesByDroolCode(String droolCode);

	/**
	 * Combines the paging criteria with a drool code and a value filter.
	 */
	List<WSDroolBatchMapping> findAllDroolRules(DataListCriteria dataListCriteria, String droolCode, String value);

	List<WSNameValue> findAllDroolRulesByModuleNameCache(String droolCode, String locale);

}
