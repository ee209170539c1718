/*
 * Adds a search of TransServiceRouteDateException records for one service route id, narrowed by
 * the grid DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;

import java.util.List;

public interface TransServiceRouteDateExceptionService extends GenericService<TransServiceRouteDateException> {
    List<TransServiceRouteDateException> findByCriteria( Long serviceRouteId, DataListCriteria dataListCriteria);

}
