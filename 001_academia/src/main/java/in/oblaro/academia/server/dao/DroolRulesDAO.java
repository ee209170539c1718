/*
 * Declares rule queries that return name-value models filtered by module name and static id or by
 * drool code, plus a criteria-driven listing of WSDroolBatchMapping models with name and code
 * filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface DroolRulesDAO extends GenericDAO<DroolRules, Long> {

	List<NameValueModel> findAllDroolRulesByModuleName(String moduleName, String staticId);
	List<NameValueModel> findAllDroolRulesByDroolCode(String droolCode);

	List<WSDroolBatchMapping> findAllDroolRules(DataListCriteria criteria, String droolName, String droolCode);

}
