/*
 * Reads FeePlanBilling rows flagged billingDone = true in three ways: for one fee plan on one
 * billing date, for one fee plan with only id and date filled in, or for every plan on one date.
 * Each method builds a fresh Criteria, joins feePlan with a left outer join so that feePlan.id can
 * be filtered on, and runs the query; nothing is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeePlanBillingDAO;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanBillingDAO")
public class FeePlanBillingDAOImpl extends GenericDAOImpl<FeePlanBilling, Long>
		implements FeePlanBillingDAO {

	public FeePlanBillingDAOImpl() {
		super(FeePlanBilling.class);
	}

	@Override
	public List<FeePlanBilling> findBillingDone(Long feePlanId, final Date dateOfBilling) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// All three restrictions are ANDed, so only finished billings of that plan on that exact
		// date come back; an empty list means none matched.
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("dateOfBilling", dateOfBilling));
		criteria.add(Restrictions.eq("billingDone", true));
		return criteria.list();
	}

	@Override
	public List<FeePlanBilling> findFeePlanBillingsByFeePlan(final Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("billingDone", true));
		// The map pairs each projected property with the FeePlanBilling property of the same name,
		// and DAOUtil receives it together with the criteria and bean class; it must be filled
		// before that call and before list() runs.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("dateOfBilling","dateOfBilling");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanBilling.class);
		return criteria.list();
	}

	@Override
	public List<FeePlanBilling> findBillingDoneForDate(Date dateOfBilling) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// No plan filter is added here, so finished billings of every fee plan for that date are
		// returned.
		criteria.add(Restrictions.eq("dateOfBilling", dateOfBilling));
		criteria.add(Restrictions.eq("billingDone", true));
		return criteria.list();
	}
}
