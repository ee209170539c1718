/*
 * Declares lookups of RouteLocation by a list of academy locations with paging criteria, by code
 * and by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RouteLocation;

import java.util.List;

public interface RouteLocationDAO extends GenericDAO<RouteLocation, Long>{

	List<RouteLocation> findAllRouteLocationByAL(List<Long> academyLocationId, DataListCriteria criteria);

	RouteLocation findByCode(String code);

	RouteLocation findByName(String sourceLocation);

}
