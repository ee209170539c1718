/*
 * Service over rule definitions. The plain query methods run in read-only transactions and return
 * the DAO's results unchanged. findAllDroolRulesByModuleNameCache runs the same module-name query,
 * converts each NameValueModel into a WSNameValue with the Dozer mapper, and keeps the converted
 * list in the 'drool_names' cache when no rule name filter is given.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolRulesService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("droolRulesService")
public class DroolRulesServiceImpl extends GenericServiceImpl<DroolRules> implements DroolRulesService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	@Qualifier("droolRulesDAO")
	private DroolRulesDAO droolRulesDAO;

	DroolRulesServiceImpl() {

	}

	@Override
	public GenericDAO<DroolRules, Long> getBaseDAO() {

		// Hands the qualified DAO to the inherited generic operations.
		return droolRulesDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllDroolRulesByModuleName(String moduleName, String droolName) {

		return droolRulesDAO.findAllDroolRulesByModuleName(moduleName, droolName);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllDroolRulesByDroolCode(String droolCode) {

		return droolRulesDAO.findAllDroolRulesByDroolCode(droolCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDroolBatchMapping> findAllDroolRules(DataListCriteria dataListCriteria, String moduleName, String droolName) {

		return droolRulesDAO.findAllDroolRules(dataListCriteria, moduleName, droolName);
	}

	/**
	 * The cache key is 'drool_rules_' plus the module name when that has text, otherwise
	 * 'drool_rules'; for example, module Exam with no rule name gives drool_rules_Exam. Caching is
	 * skipped whenever a rule name is given. Null or empty results are not stored, so an empty
	 * lookup reaches the DAO again on the next call.
	 */
	@Override
	@Cacheable(value = "drool_names", key = "T(org.springframework.util.StringUtils).hasText(#moduleName) ? 'drool_rules_' + #moduleName : 'drool_rules' ", condition = "#droolName == null or #droolName.isEmpty()", unless = "#result == null or #result.isEmpty()")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllDroolRulesByModuleNameCache(String moduleName, String droolName) {
		
		List<NameValueModel> droolRules = droolRulesDAO.findAllDroolRulesByModuleName(moduleName, droolName);
		
		// The list is presized to the DAO result, and entries keep the DAO's order.
		List<WSNameValue> wsDroolRules = new ArrayList<>(droolRules.size());
		for (NameValueModel droolRule : droolRules) {
			WSNameValue wsDroolRule = mapper.map(droolRule, WSNameValue.class); 
			wsDroolRules.add(wsDroolRule);
		}
		return wsDroolRules;
	}
	
}
