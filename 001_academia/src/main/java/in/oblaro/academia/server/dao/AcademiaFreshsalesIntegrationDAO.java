/*
 * Data access for the integration entity, keyed by Long, adding nothing to GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaFreshsalesIntegration;

public interface AcademiaFreshsalesIntegrationDAO extends GenericDAO<AcademiaFreshsalesIntegration, Long> {

}
