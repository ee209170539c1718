/*
 * Declares a paged listing of RouteStops for one route and a text search over stops in a list of
 * academy locations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface RouteStopsDAO extends GenericDAO<RouteStops, Long> {

	List<RouteStops> findByCriteria(Long routeId, DataListCriteria criteria);

	List<NameValueModel> findAllRouteStops(String searchText, List<Long> academyLocationId);
}
