/*
 * Looks up the PayDuniya gateway settings for an academy location and currency with a Hibernate
 * Criteria query, adding each filter only when its argument is present.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PayDuniyaPaymentGatewayDAO;
import in.oblaro.academia.server.entity.PayDuniyaPaymentGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository ("payDuniyaPaymentGatewayDAO")
public class PayDuniyaPaymentGatewayDAOImpl extends GenericDAOImpl<PayDuniyaPaymentGateway, Long> implements PayDuniyaPaymentGatewayDAO
{

	public PayDuniyaPaymentGatewayDAOImpl() {
		super(PayDuniyaPaymentGateway.class);
	}

	@Override
	public PayDuniyaPaymentGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(PayDuniyaPaymentGateway.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null location id adds no location filter, so a row for any location can match.
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(currencyCode != null && ! currencyCode.isEmpty()){
			// ilike is given no match mode, so the stored code must equal the argument apart from
			// case: inr matches INR.
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (PayDuniyaPaymentGateway) criteria.uniqueResult();
	}
	
}
