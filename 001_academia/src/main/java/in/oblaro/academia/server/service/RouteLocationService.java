/*
 * Declares RouteLocation lookups: a list filtered by accessible academy location ids and
 * DataListCriteria, and single matches by code or by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RouteLocation;

import java.util.List;

public interface RouteLocationService extends GenericService<RouteLocation> {

    public List<RouteLocation> findAllRouteLocationByAL(List<Long> accessibleAcademyLocationIds, DataListCriteria criteria);

    public RouteLocation findByCode(String routeCodeCheck);

    public RouteLocation findByName(String routeNameCheck);

}
