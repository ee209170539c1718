/*
 * Looks up the Stripe settings row for an academy location and a currency code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StripeDAO;
import in.oblaro.academia.server.entity.Stripe;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("stripeDAO")
public class StripeDAOImpl extends GenericDAOImpl<Stripe, Long> implements StripeDAO{
	public StripeDAOImpl() {
		super(Stripe.class);
	}

	/**
	 * A null argument adds no restriction for that field. ilike with no wildcards acts as a
	 * case-insensitive match, so usd matches USD. uniqueResult throws if more than one row
	 * matches, for example with both arguments null and several rows stored.
	 */
	@Override
	public Stripe findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(Stripe.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if(null!=academyLocationId){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(null!=currencyCode) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		return (Stripe) criteria.uniqueResult();

	}

}
