/*
 * Finds the DpoPaymentGateway settings for one academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DpoPaymentGatewayDAO;
import in.oblaro.academia.server.entity.DpoPaymentGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("DpoPaymentGatewayDAO")
public class DpoPaymentGatewayDAOImpl extends GenericDAOImpl<DpoPaymentGateway, Long>
		implements DpoPaymentGatewayDAO {

	public DpoPaymentGatewayDAOImpl() {
		super(DpoPaymentGateway.class);
	}

	@Override
	public DpoPaymentGateway findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(DpoPaymentGateway.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null location id leaves no filter, so the query covers every gateway row.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",
					academyLocationId));
		}
		
		// No row limit is set, so Hibernate's uniqueResult throws NonUniqueResultException if more
		// than one row matches and returns null if none does.
		return (DpoPaymentGateway) criteria.uniqueResult();
	}


}
