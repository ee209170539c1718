/*
 * Finds one AuthorizeDotNetPayGateway record from an academy location id and a String value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AuthorizeDotNetPayGateway;

public interface AuthorizeDotNetPayGatewayDAO extends GenericDAO<AuthorizeDotNetPayGateway, Long> {

	AuthorizeDotNetPayGateway findByAcademyLocationId(Long id, String value);

}
