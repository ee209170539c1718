/*
 * Declares data access for TransRouteLocationAcademyLocation entities keyed by Long, filtered by a
 * list of route location ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;

import java.util.List;

public interface TransRouteLocationAcademyLocationDAO extends GenericDAO<TransRouteLocationAcademyLocation, Long> {

	List<TransRouteLocationAcademyLocation> findByCriteria(List<Long> routeLocations);

}
