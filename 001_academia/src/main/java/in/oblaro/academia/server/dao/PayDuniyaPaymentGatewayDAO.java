package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PayDuniyaPaymentGateway;

/**
 * DAO Class for PayDuniyaPaymentGateway
 *
 *
 */

public interface PayDuniyaPaymentGatewayDAO extends GenericDAO<PayDuniyaPaymentGateway, Long>{

	/**
	 * To find PayDuniyaPaymentGateway By Academy Location
	 *
	 * @param academyLocId
	 * @param envRequest
	 * @return
	 */
	PayDuniyaPaymentGateway findByAcademyLocationId(Long academyLocId, String envRequest);
}
