/*
 * Declares data access for TransServiceRouteAcademyLocation entities keyed by Long, filtered by
 * location and service route id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;

import java.util.List;

public interface TransServiceRouteAcademyLocationDAO extends GenericDAO<TransServiceRouteAcademyLocation, Long> {

	List<TransServiceRouteAcademyLocation> findByCriteria(List<Long> ALId, List<Long> serviceRouteId,
			DataListCriteria dataListCriteria);

}
