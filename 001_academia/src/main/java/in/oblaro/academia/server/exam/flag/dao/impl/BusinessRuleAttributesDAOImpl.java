/*
 * Answers lookups about business attribute rules through Hibernate Criteria queries built from the
 * inherited getCriteria helper. Two uniqueness checks return true when no rule of a type already
 * has a given name, and the second of them leaves out the rule being edited. Listing methods
 * return rules either as entities for a grid or as id and name pairs for selection lists. Every
 * filter argument is optional, so a null argument drops that restriction rather than matching
 * nulls. The remaining checks look for ranges, rule conditions or flagged users that still refer
 * to a rule, each reading at most one row.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BusinessAttributeRange;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleAttributesDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * @see BusinessRuleAttributesDAO
 *
 */

@Repository("businessRuleAttributesDAO")
public class BusinessRuleAttributesDAOImpl extends GenericDAOImpl<BusinessAttributeRule, Long> implements BusinessRuleAttributesDAO {
	public BusinessRuleAttributesDAOImpl() {
		super(BusinessAttributeRule.class);
	}
	
	@Override
	public boolean findUniqueByRuleName(String attributeRuleName, Long attributeTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attributeType", "attributeType");
		if (attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}
		if (attributeRuleName != null) {
			criteria.add(Restrictions.eq("this.attributeRuleName", attributeRuleName));
		}
		if (executeCriteria(criteria).isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public boolean findUniqueByRuleNameUpdate(Long attributeRuleId, String attributeRuleName, Long attributeTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attributeType", "attributeType");
		if (attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}
		if (attributeRuleId != null) {
			criteria.add(Restrictions.ne("this.id", attributeRuleId));
		}
		if (attributeRuleName != null) {
			criteria.add(Restrictions.eq("this.attributeRuleName", attributeRuleName));
		}
		if (executeCriteria(criteria).isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public List<BusinessAttributeRule> ruleListGridData(DataListCriteria dataListCriteria, Long id, Long attributeTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attributeType", "attributeType");
		if (attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("this.id", id));
		}
		// Paging and sorting are added only when criteria are given; with null, every rule that
		// matches the type and id filters is returned.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllAttributeRule(String name, Long attributeTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attributeType", "attributeType");
		Disjunction disjunction = Restrictions.disjunction();
		// A null or empty name leaves out the name test; otherwise the case-insensitive match
		// anywhere in the name means "att" finds "Attendance".
		if (name !=null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("this.attributeRuleName", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}
		// Each rule is projected into a NameValueModel with its id as id and its rule name as
		// value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attributeRuleName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public boolean hasDependencies(Long attributeRuleId, Long attributeTypeId) {
		Criteria criteria = getCriteria(BusinessAttributeRange.class);
		criteria.createAlias("businessAttributeRule", "businessAttributeRule");
		if(attributeRuleId != null) {
			criteria.add(Restrictions.eq("businessAttributeRule.id",attributeRuleId));
		}
		if(attributeTypeId != null) {
			criteria.add(Restrictions.eq("businessAttributeRule.attributeType.id",attributeTypeId));
		}
		// One id is enough to prove a dependency, so the result is capped at one row and
		// uniqueResult yields either that id or null.
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.distinct((Projections.property("id"))));
		Long id = (Long) criteria.uniqueResult();
		if (id != null) {
			return true;
		}
		
		//BusinessRuleConditions
		criteria = getCriteria(BusinessRuleConditions.class);
		if(attributeRuleId != null) {
			criteria.add(Restrictions.eq("businessAttributeRule.id",attributeRuleId));
		}
		// Only conditions that belong to a business rule count here, and the type id used for
		// ranges is not applied to this query.
		criteria.add(Restrictions.isNotNull("businessRule.id"));
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.distinct((Projections.property("id"))));
		id = (Long) criteria.uniqueResult();
		if (id != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isFlagScoreCalculated(Long businessAttributeRuleId) {
		Criteria criteria = getCriteria(FlagUsers.class);
        criteria.createAlias("flag","flag");
        criteria.createAlias("flag.businessRule","businessRule");
        criteria.createAlias("businessRule.businessRuleConditions","businessRuleConditions");
        if (businessAttributeRuleId != null) {
			criteria.add(Restrictions.eq("businessRuleConditions.businessAttributeRule.id", businessAttributeRuleId));
		}
        criteria.setMaxResults(1);
        criteria.setProjection(Projections.distinct((Projections.property("id"))));
        Long flagId = (Long) criteria.uniqueResult();
        if(flagId!=null) {
        	return true;
        }
		return false;
	}
}
