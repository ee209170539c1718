/*
 * Service for per-location mobile payment gateway settings. getBaseDAO gives GenericServiceImpl
 * the DAO injected as paymentgatewaymobileapplicationDAO, and the one lookup selects a single
 * record by academy location, environment and active flag.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentGatewayMobileApplicationDAO;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;
import in.oblaro.academia.server.service.PaymentGatewayMobileApplicationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentgatewaymobileapplicationservice")
public class PaymentGatewayMobileApplicationServiceImp extends
		GenericServiceImpl<PaymentGatewayMobileApplication> implements PaymentGatewayMobileApplicationService {

	/**
	 * The bean name is all lower case, so the qualifier must match it exactly.
	 */
	@Autowired
	@Qualifier("paymentgatewaymobileapplicationDAO")
	private PaymentGatewayMobileApplicationDAO paymentGatewayMobileApplicationDAO;

	PaymentGatewayMobileApplicationServiceImp() {

	}

	@Override
	public GenericDAO<PaymentGatewayMobileApplication, Long> getBaseDAO() {
		return paymentGatewayMobileApplicationDAO;
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public PaymentGatewayMobileApplication findByAcedemyLocationIdAndEnvironment(Long academyLocationId,
			EnvironmentEnum environment, Boolean active) {
		// The three arguments go to the DAO unchanged inside a read-only transaction, so how a
		// null flag or several matches are handled is left to the DAO query.
		return paymentGatewayMobileApplicationDAO.findByAcedemyLocationIdAndEnvironment(academyLocationId,environment,active);
	}
	
}
