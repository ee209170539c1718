package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PayU;

/**
 * DAO Class for PaymentGatewayPayU
 *
 *
 */

public interface PayUDAO extends GenericDAO<PayU, Long>{

	/**
	 * To find PaymentGatewayPayU by Academy LocationId
	 *
	 * @param academyLocId
	 * @param envRequest
	 * @return
	 */
	PayU findByAcademyLocationId(Long academyLocId, String envRequest);
}
