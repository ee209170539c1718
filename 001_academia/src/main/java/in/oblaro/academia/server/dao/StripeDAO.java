/*
 * Adds a lookup of the Stripe record for an academy location, with the test-mode flag passed as a
 * String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Stripe;

public interface StripeDAO extends GenericDAO<Stripe, Long> {

	Stripe findByAcademyLocationId(Long academyLocationId, String isTestMode);
}
