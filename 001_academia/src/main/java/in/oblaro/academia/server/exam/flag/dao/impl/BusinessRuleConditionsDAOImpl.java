/*
 * Reads the conditions of business rules and the score ranges of attribute rules into flat models.
 * Each condition is joined to its attribute, that attribute's type and its attribute rule, and
 * their fields are copied into one BusinessRuleConditionsModel per condition. Ranges are read into
 * WSBusinessAttributeRange the same way. The attribute rule ids found on conditions can be used to
 * fetch the ranges behind them. The remaining queries return only condition ids for a rule, either
 * all of them or just those with an evaluation plan type.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BusinessAttributeRange;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleConditionsDAO;
import in.oblaro.academia.server.model.BusinessRuleConditionsModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * @see BusinessRuleConditionsDAO
 *
 */

@Repository
public class BusinessRuleConditionsDAOImpl extends GenericDAOImpl<BusinessRuleConditions, Long> implements BusinessRuleConditionsDAO {
    public BusinessRuleConditionsDAOImpl(){
        super(BusinessRuleConditions.class);
    }

    @Override
    public List<BusinessRuleConditionsModel> findAllBusinessRuleConditions(Collection<Long> businessRuleIds) {
            Criteria criteria = getCriteria();
            if(businessRuleIds != null && !businessRuleIds.isEmpty()) {
                    criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
            }
            criteria.createAlias("businessRuleConditionsAttribute", "businessRuleConditionsAttribute");
            criteria.createAlias("businessRuleConditionsAttribute.attributeType", "attributeType");
            criteria.createAlias("businessAttributeRule", "businessAttributeRule");
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("id", "id");
            projections.put("businessRule.id", "businessRuleId");
            projections.put("evaluationPlanType", "evaluationPlanType");
            projections.put("evaluationPlan.id", "evaluationPlanId");
            projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
            projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
            projections.put("evaluationSequence.id", "evaluationSequenceId");
            projections.put("businessRuleConditionsAttribute.id", "businessRuleConditionsAttributeId");
            projections.put("businessRuleConditionsAttribute.codeValue", "codeValue");
            projections.put("businessRuleConditionsAttribute.nameValue", "nameValue");
            projections.put("businessRuleConditionsAttribute.applicableOn", "applicableOn");
            projections.put("attributeType.id", "attributeTypeId");
            projections.put("attributeType.code", "code");
            projections.put("businessAttributeRule.id", "attrubuteRuleId");
            projections.put("businessAttributeRule.attributeRuleName", "attributeRuleName");
            projections.put("ruleApplicable", "ruleApplicable");
            DAOUtil.transformResultListToBeanClass(criteria, projections , BusinessRuleConditionsModel.class);
            return executeCriteria(criteria);
    }

	
	@Override
	public List<WSBusinessAttributeRange> findAllBusinessAttributeRange(Collection<Long> businessAttributeRuleIds) {
		Criteria criteria = getCriteria(BusinessAttributeRange.class);
		if(businessAttributeRuleIds != null && !businessAttributeRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessAttributeRule.id", businessAttributeRuleIds));
		}
		criteria.createAlias("businessAttributeRule", "businessAttributeRule");
		criteria.createAlias("businessAttributeRule.attributeType", "attributeType");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "id");
	    projections.put("attributeType.id", "attributeTypeId");
	    projections.put("rangeFrom", "rangeFrom");
	    projections.put("rangeTo", "rangeTo");
	    projections.put("score", "score");
	    projections.put("attributeType.code", "attributeType");
	    projections.put("businessAttributeRule.attributeRuleName", "attributeRuleName");
	    projections.put("businessAttributeRule.id", "attributeRuleId");
	    DAOUtil.transformResultListToBeanClass(criteria, projections , WSBusinessAttributeRange.class);
		return executeCriteria(criteria);
	}
	@Override
	public List<Long> findAllBRConditionsbyBusinessRule(Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleConditions.class);
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		criteria.setProjection(Projections.distinct((Projections.property("id"))));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Long>) executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllCourseResultConditions(Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleConditions.class);
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		// Only conditions with an evaluation plan type set are kept, so a rule with three
		// conditions of which one has a type gives a single id.
		criteria.add(Restrictions.isNotNull("evaluationPlanType"));
		criteria.setProjection(Projections.distinct((Projections.property("id"))));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Long>) executeCriteria(criteria);
	}

}
