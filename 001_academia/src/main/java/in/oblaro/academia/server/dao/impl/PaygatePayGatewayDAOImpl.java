/*
 * Finds the Paygate gateway record for an academy location and currency through a left-joined
 * location alias, adding each filter only when its argument is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PaygatePayGatewayDAO;
import in.oblaro.academia.server.entity.PaygatePayGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository ("paygatePayGatewayDAOImpl")
public class PaygatePayGatewayDAOImpl extends GenericDAOImpl<PaygatePayGateway, Long> implements PaygatePayGatewayDAO
{

	public PaygatePayGatewayDAOImpl() {
		super(PaygatePayGateway.class);
	}
	
	@Override
	public PaygatePayGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(PaygatePayGateway.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(currencyCode != null && ! currencyCode.isEmpty()){
			// An empty currency string is treated like null and adds no currency filter.
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		// One row at most, so several matching rows yield the first rather than an exception from
		// uniqueResult.
		criteria.setMaxResults(1);
		return (PaygatePayGateway) criteria.uniqueResult();
	}
	
}
