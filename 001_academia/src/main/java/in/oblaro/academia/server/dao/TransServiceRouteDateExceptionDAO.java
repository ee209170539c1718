/*
 * Declares data access for TransServiceRouteDateException entities keyed by Long, listing
 * exceptions for one route with criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;

import java.util.List;

public interface TransServiceRouteDateExceptionDAO extends GenericDAO<TransServiceRouteDateException, Long> {

	List<TransServiceRouteDateException> findByCriteria(Long routeId, DataListCriteria dataListCriteria);

}
