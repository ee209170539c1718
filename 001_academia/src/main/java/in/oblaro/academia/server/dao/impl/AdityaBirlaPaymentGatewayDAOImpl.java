package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdityaBirlaPaymentGatewayDAO;
import in.oblaro.academia.server.entity.AdityaBirlaPaymentGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Dao implementation for managing data operations on entity {@code AdityaBirlaPaymentGateway}
 * 
 */
@Repository("adityaBirlaPaymentGatewayDAO")
public class AdityaBirlaPaymentGatewayDAOImpl extends GenericDAOImpl<AdityaBirlaPaymentGateway, Long> implements AdityaBirlaPaymentGatewayDAO {

	/**
	 * Binds the generic DAO operations to AdityaBirlaPaymentGateway as the root entity.
	 */
	public AdityaBirlaPaymentGatewayDAOImpl() {
		super(AdityaBirlaPaymentGateway.class);
	}

	/**
	 * This method retrives Aditya Birla Payment Gateway data with respect to academic
	 * location and currency code
	 * 
	 * @param academyLocationId - academia location id
	 * @param currencyCode      - code
	 * @return AdityaBirlaPaymentGateway
	 */
	@Override
	public AdityaBirlaPaymentGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = getCriteria(AdityaBirlaPaymentGateway.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Both filters are optional, so with neither given any configuration can be returned.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (currencyCode != null && !currencyCode.isEmpty()) {
			// With no wildcards, ilike acts as a case-insensitive equality, so "inr" matches
			// "INR".
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		// With at most one row fetched, uniqueResult does not throw when several configurations
		// match.
		criteria.setMaxResults(1);
		return (AdityaBirlaPaymentGateway) criteria.uniqueResult();
	}
}
