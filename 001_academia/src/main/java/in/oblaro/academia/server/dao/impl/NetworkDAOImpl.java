/*
 * Finds the single Network row for an academy location and currency code, through a criteria query
 * on the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.NetworkDAO;
import in.oblaro.academia.server.entity.Network;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link Network}
 *
 */
@Repository("networkDAO")
public class NetworkDAOImpl extends GenericDAOImpl<Network, Long> implements NetworkDAO {
	public NetworkDAOImpl() {
		super(Network.class);
	}

	@Override
	public Network findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria crit = getCriteria(Network.class);
		crit.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Each null argument drops its filter, so with both arguments null the query covers the
		// whole table.
		if (academyLocationId != null) {
			crit.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (currencyCode != null) {
			// ilike without wildcards works as a case-insensitive equality test, so "usd" matches
			// "USD"; any % or _ in the argument acts as a wildcard.
			crit.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		return (Network) crit.uniqueResult();
	}

}
