/*
 * Declares data access keyed by Long for the payment gateway entity, whose one lookup takes an
 * academy location id plus a payment method string and returns a single entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SeylanPaymentGateway;

public interface SeylanPaymentGatewayDAO extends GenericDAO<SeylanPaymentGateway, Long> {

	public SeylanPaymentGateway findByAcademyLocationId(Long academyLocationId, String paymentMethod);
}
