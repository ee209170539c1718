/*
 * Adds a lookup of one payment gateway record by academy location id to the generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DpoPaymentGateway;

public interface DpoPaymentGatewayDAO extends GenericDAO<DpoPaymentGateway, Long> {
	DpoPaymentGateway findByAcademyLocationId(Long academicLocationId);
}
