/*
 * Finds one BSPPayGateway record from an academy location id and a String value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BSPPayGateway;

public interface BSPPayGatewayDAO extends GenericDAO<BSPPayGateway, Long> {

	BSPPayGateway findByAcademyLocationId(Long id, String value);

}
