/*
 * Supplies lookup lists for building business rule conditions. It returns every condition
 * attribute as an entity, attribute rules as id and name pairs filtered by type and applicability,
 * and evaluation plans as id and number pairs. Each query starts from a new Criteria and applies
 * no paging.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.entity.BusinessRuleConditionsAttribute;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleConditionsAttributeDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * @see BusinessRuleConditionsAttributeDAO
 *
 */
@Repository("businessRuleConditionsAttributeDAO")
public class BusinessRuleConditionsAttributeDAOImpl extends GenericDAOImpl<BusinessRuleConditionsAttribute, Long> implements BusinessRuleConditionsAttributeDAO {
	public BusinessRuleConditionsAttributeDAOImpl() {
		super(BusinessRuleConditionsAttribute.class);
	}
	
	@Override
	public List<BusinessRuleConditionsAttribute> findAllAttributes() {
		Criteria criteria = getCriteria(BusinessRuleConditionsAttribute.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAttributeRule(Long attributeTypeId, String applicableOn) {
		Criteria criteria = getCriteria(BusinessAttributeRule.class);
		criteria.createAlias("attributeType", "attributeType");
		if (attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}
		if (StringUtils.isNotBlank(applicableOn)) {
			criteria.add(Restrictions.eq("applicableOn", applicableOn));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attributeRuleName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllEvaluationPlan() {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		// Every evaluation plan is returned, with its evaluation plan number as the value shown
		// beside its id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
