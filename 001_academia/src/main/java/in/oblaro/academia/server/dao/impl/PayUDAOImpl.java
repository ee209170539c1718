/*
 * Fetches the PayU configuration row for an academy location and currency through a Criteria
 * query, adding each filter only when its argument is present.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PayUDAO;
import in.oblaro.academia.server.entity.PayU;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository ("payUDAO")
public class PayUDAOImpl extends GenericDAOImpl<PayU, Long> implements PayUDAO
{

	public PayUDAOImpl() {
		super(PayU.class);
	}

	@Override
	public PayU findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(PayU.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(currencyCode != null && ! currencyCode.isEmpty()){
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		// Capping the query at one row lets uniqueResult return the first match, or null when
		// none, instead of throwing when several rows pass the filters.
		criteria.setMaxResults(1);
		return (PayU) criteria.uniqueResult();
	}
	
}
