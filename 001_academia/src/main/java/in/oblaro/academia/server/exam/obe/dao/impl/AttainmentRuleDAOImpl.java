/*
 * Defines the data-access bean for attainment rules, built on the generic DAO for AttainmentRule
 * entities. It serves a paged listing of rules and answers whether any question mapping refers to
 * a rule.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.exam.obe.dao.AttainmentRuleDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("attainmentRuleDAO")
public class AttainmentRuleDAOImpl extends GenericDAOImpl<AttainmentRule, Long> implements AttainmentRuleDAO {

	public AttainmentRuleDAOImpl() {
		super(AttainmentRule.class);
	}

	/**
	 * Lists AttainmentRule rows with no filter of its own; only the limits DAOUtil derives from
	 * the grid criteria narrow the result.
	 */
	@Override
	public List<AttainmentRule> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(AttainmentRule.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * Queries EventQuestionDetailsMapping rather than rules and fetches the distinct ids of
	 * mappings pointing at the rule, returning true when at least one exists. With a null id no
	 * rule filter is added, so the answer is whether any mapping exists at all.
	 */
	@Override
	public Boolean isMappingDone(Long id) {
		Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
		if (id != null) {
			criteria.add(Restrictions.eq("attainmentRule.id", id));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		Integer size = criteria.list().size();
		if (size != null && size > 0) {
			return true;
		} else
			return false;
	}
}
