/*
 * Finds one AuthorizeDotNetPayGateway row by academy location and currency code; either filter may
 * be left out.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AuthorizeDotNetPayGatewayDAO;
import in.oblaro.academia.server.entity.AuthorizeDotNetPayGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("authorizeDotNetPayGatewayDAOImpl")
public class AuthorizeDotNetPayGatewayDAOImpl extends GenericDAOImpl<AuthorizeDotNetPayGateway, Long> implements AuthorizeDotNetPayGatewayDAO {

	public AuthorizeDotNetPayGatewayDAOImpl() {
		super(AuthorizeDotNetPayGateway.class);
	}

	@Override
	public AuthorizeDotNetPayGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(AuthorizeDotNetPayGateway.class);
		// A left join lets rows without a location qualify when no location id is given.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			// ilike with no wildcards acts as a case-insensitive equality, so "usd" matches "USD".
			criteria.add(Restrictions.ilike("currency", currencyCode));
		}
		// At most one row is read; with both filters absent that is whatever row comes first, and
		// null is returned when nothing matches.
		criteria.setMaxResults(1);
		return (AuthorizeDotNetPayGateway) criteria.uniqueResult();
	}

}
