/*
 * Declares RouteStops lookups: entities for a route under list criteria, and NameValueModel pairs
 * limited by academy location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface RouteStopsService extends GenericService<RouteStops> {

    public List<RouteStops> findByCriteria(Long routeId, DataListCriteria criteria);

    /**
     * Here routeId is a String, but in findByCriteria it is a Long, so callers convert when moving
     * between the two.
     */
    public List<NameValueModel> findAllRouteStops(String routeId, List<Long> alIds);
}
