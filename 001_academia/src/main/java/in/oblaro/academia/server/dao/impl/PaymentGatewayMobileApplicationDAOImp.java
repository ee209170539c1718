/*
 * Looks up the single mobile payment gateway application for an academy location, environment and
 * active flag, joining location and currency code and skipping any filter whose argument is
 * missing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.server.dao.PaymentGatewayMobileApplicationDAO;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentgatewaymobileapplicationDAO")
public class PaymentGatewayMobileApplicationDAOImp extends GenericDAOImpl<PaymentGatewayMobileApplication, Long> implements PaymentGatewayMobileApplicationDAO {

	public PaymentGatewayMobileApplicationDAOImp() {
		super(PaymentGatewayMobileApplication.class);
	}

	@Override
	public PaymentGatewayMobileApplication findByAcedemyLocationIdAndEnvironment(Long academyLocationId,EnvironmentEnum environment,Boolean active) {
		Criteria criteria = getCriteria(PaymentGatewayMobileApplication.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currencyCode", "currencyCode", JoinType.LEFT_OUTER_JOIN);
		// A zero or negative location id is treated like null and matches every location.
		if(academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(environment != null) {
			criteria.add(Restrictions.eq("environment", environment));
		}
		// A null active flag matches both active and inactive applications.
		if (active != null) {
			criteria.add(Restrictions.eq("isActive", active));
		}
		// No matching row yields null; more than one matching row makes uniqueResult throw, since
		// no row limit is set here.
		final Object obj = criteria.uniqueResult();
		if(obj != null) {
			return (PaymentGatewayMobileApplication) obj;
		}
		return null;
	}

}
