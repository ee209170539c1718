/*
 * Declares data access for JNCBPayGateway entities keyed by Long, with a single-result lookup by
 * academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.JNCBPayGateway;

public interface JNCBPayGatewayDAO extends GenericDAO<JNCBPayGateway, Long> {

    JNCBPayGateway findByAcademyLocationId(Long academyLocationId);
}
