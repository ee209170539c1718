/*
 * Data access for the application integration entity, keyed by Long, with only the operations
 * inherited from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaFreshsalesApplicationIntegration;

public interface AcademiaFreshsalesApplicationIntegrationDAO extends GenericDAO<AcademiaFreshsalesApplicationIntegration, Long>{

}
