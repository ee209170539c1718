/*
 * Finds the SeylanPaymentGateway row for an academy location and a currency with one Criteria
 * query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SeylanPaymentGatewayDAO;
import in.oblaro.academia.server.entity.SeylanPaymentGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("seylanPaymentGatewayDAO")
public class SeylanPaymentGatewayDAOImpl extends GenericDAOImpl<SeylanPaymentGateway, Long>
		implements SeylanPaymentGatewayDAO {

	public SeylanPaymentGatewayDAOImpl() {
		super(SeylanPaymentGateway.class);
	}

	/**
	 * Both filters are optional, and a null argument drops its restriction. ilike without
	 * wildcards acts as a case-insensitive equality: "usd" matches "USD". uniqueResult returns
	 * null when nothing matches and throws when more than one row matches.
	 */
	@Override
	public SeylanPaymentGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(SeylanPaymentGateway.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (currencyCode != null) {
			criteria.add(Restrictions.ilike("currency", currencyCode));
		}

		return (SeylanPaymentGateway) criteria.uniqueResult();
	}

}
