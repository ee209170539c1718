/*
 * Declares Long-keyed persistence for the payment gateway entity with a single-result lookup by
 * academy location id and status String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdityaBirlaPaymentGateway;

public interface AdityaBirlaPaymentGatewayDAO extends GenericDAO<AdityaBirlaPaymentGateway, Long> {

	AdityaBirlaPaymentGateway findByAcademyLocationId(Long academyLocationId, String status);

}
