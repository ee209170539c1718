/*
 * Declares a filtered route search, plus text searches that return routes and responsible persons
 * as name-value pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface RouteDAO extends GenericDAO<Route, Long> {
	/**
	 * Takes many separate filters: the dates are DateParam rather than Date, the distance bounds
	 * are Double, and all are boxed or String, so any of them can be null.
	 */
	List<Route> findByCriteria(String routeName, String code, String area, Long routeTypeId, Long zoneId, Long academyLocationId,
			String permitName, Double fromDistanceKM, Double toDistanceKM, String status, Long shift,
			DateParam fromDate, DateParam toDate, DataListCriteria criteria, Long programId, Boolean publicTransport );

	List<NameValueModel> findAllRoute(String searchText, List<Long> academyLocationId);

	List<NameValueModel> findAllResponsiblePerson(String searchText, Long programId);

}
