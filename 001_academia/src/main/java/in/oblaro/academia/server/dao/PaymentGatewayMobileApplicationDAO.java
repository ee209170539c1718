package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;

/**
 * DAO Class PaymentGatewayMobileApplication
 *
 *
 */

public interface PaymentGatewayMobileApplicationDAO extends GenericDAO<PaymentGatewayMobileApplication, Long>{


	/**
	 * To Find PaymentGatewayMobileApplication by Academy Location and Environment
	 *
	 * @param orgLocId
	 * @param live
	 * @param isApplction
	 * @return
	 */
	PaymentGatewayMobileApplication findByAcedemyLocationIdAndEnvironment(Long orgLocId, EnvironmentEnum live,
			Boolean isApplction);

}
