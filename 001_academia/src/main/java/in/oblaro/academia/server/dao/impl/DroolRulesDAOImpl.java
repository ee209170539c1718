/*
 * Reads drool rule definitions directly. Optional filters are module name, matched
 * case-insensitively against droolFor, and a case-insensitive substring of the print name. Results
 * are always sorted by print name. Two methods project rows into NameValueModel through a DAOUtil
 * field map, and the third projects into WSDroolBatchMapping and can paginate.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("droolRulesDAO")
public class DroolRulesDAOImpl extends GenericDAOImpl<DroolRules, Long> implements DroolRulesDAO {

	public DroolRulesDAOImpl() {

		super(DroolRules.class);
	}

	/**
	 * Blank or null arguments skip their filter, so passing both blank lists every rule. The name
	 * filter is a contains match, so "fee" matches "Hostel Fee Rule".
	 */
	@Override
	public List<NameValueModel> findAllDroolRulesByModuleName(String moduleName, String droolName) {

		Criteria criteria = this.getCriteria(DroolRules.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("droolCode", "code");
		projections.put("droolPrintName", "value");

		if (StringUtils.isNotBlank(moduleName)) {
			criteria.add(Restrictions.eq("droolFor", moduleName).ignoreCase());
		}
		if (StringUtils.isNotBlank(droolName)) {
			criteria.add(Restrictions.ilike("droolPrintName", droolName, MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("droolPrintName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The code match is Restrictions.eq without ignoreCase, unlike the module filter elsewhere in
	 * this class. A blank code returns all rules.
	 */
	@Override
	public List<NameValueModel> findAllDroolRulesByDroolCode(String droolCode) {

		Criteria criteria = this.getCriteria(DroolRules.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("droolCode", "code");
		projections.put("droolPrintName", "value");

		if (StringUtils.isNotBlank(droolCode)) {
			criteria.add(Restrictions.eq("droolCode", droolCode));
		}

		criteria.addOrder(Order.asc("droolPrintName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDroolBatchMapping> findAllDroolRules(DataListCriteria dataListCriteria,
			String moduleName, String droolName) {

		Criteria criteria = this.getCriteria(DroolRules.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The rule id fills the droolId field of WSDroolBatchMapping, because that bean has no
		// plain id mapping here.
		projections.put("id", "droolId");
		projections.put("droolCode", "droolCode");
		projections.put("droolPrintName", "droolPrintName");
		projections.put("droolFor", "droolFor");
		projections.put("description", "description");

		if (StringUtils.isNotBlank(moduleName)) {
			criteria.add(Restrictions.eq("droolFor", moduleName).ignoreCase());
		}
		if (StringUtils.isNotBlank(droolName)) {
			criteria.add(Restrictions.ilike("droolPrintName", droolName, MatchMode.ANYWHERE));
		}

		if (dataListCriteria != null) {
			// Only pagination is applied here. All matching rules are returned when no
			// DataListCriteria is given.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Hibernate puts this ordering into the SQL together with any row limits, so adding it
		// after pagination still orders the rows within each page.
		criteria.addOrder(Order.asc("droolPrintName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDroolBatchMapping.class);
		return this.executeCriteria(criteria);
	}

}
