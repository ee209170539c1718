/*
 * Declares lookups for BusinessRuleConditionsAttribute entities keyed by Long: every attribute,
 * name/value attribute rules filtered by a business rule id and a type string, and evaluation
 * plans as name/value pairs.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleConditionsAttribute;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BusinessRuleConditionsAttributeDAO extends GenericDAO<BusinessRuleConditionsAttribute, Long> {

	List<BusinessRuleConditionsAttribute> findAllAttributes();

	List<NameValueModel> findAllAttributeRule(Long businessRuleId, String type);

	List<NameValueModel> findAllEvaluationPlan();

}
