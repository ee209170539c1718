/*
 * Declares data-access operations for BusinessAttributeRule entities keyed by Long on top of
 * GenericDAO. They cover rule-name uniqueness checks, name/value lookups, a grid query filtered by
 * academy location and program, and two boolean checks by condition, rule or attribute id.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BusinessRuleAttributesDAO extends GenericDAO<BusinessAttributeRule, Long> {

	boolean findUniqueByRuleName(String ruleName, Long businessRuleId);

	/**
	 * The update form also takes the record's own id, so the check can tell an existing row apart
	 * from the one being edited.
	 */
	boolean findUniqueByRuleNameUpdate(Long id, String ruleName, Long businessRuleId);

	List<NameValueModel> findAllAttributeRule(String attRuleName, Long id);

	List<BusinessAttributeRule> ruleListGridData(DataListCriteria dataListCriteria, Long academyLocationId,
			Long programId);

	boolean hasDependencies(Long conditionId, Long ruleId);

	boolean isFlagScoreCalculated(Long ruleAttrId);

}
