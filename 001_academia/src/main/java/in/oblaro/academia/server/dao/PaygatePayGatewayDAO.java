package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PaygatePayGateway;

/**
 * DAO for PaygatePayGateway; its lookup takes an academy location id and an environment string.
 */
public interface PaygatePayGatewayDAO extends GenericDAO<PaygatePayGateway, Long>{

	/**
	 * To find PaygatePayGateway by AcademyLocationId
	 *
	 * @param academyLocId
	 * @param envRequest
	 * @return
	 */
	PaygatePayGateway findByAcademyLocationId(Long academyLocId, String envRequest);

}
