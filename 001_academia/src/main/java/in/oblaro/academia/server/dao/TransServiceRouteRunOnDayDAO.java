/*
 * Declares data access for TransServiceRouteRunOnDay entities keyed by Long, filtered by route and
 * day id lists and stop strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;

import java.util.List;

public interface TransServiceRouteRunOnDayDAO extends GenericDAO<TransServiceRouteRunOnDay, Long> {

	List<TransServiceRouteRunOnDay> findByCriteria(List<Long> routeNames, List<Long> dayNames, List<String> stops, DataListCriteria dataListCriteria);

}
