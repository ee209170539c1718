/*
 * Declares data access for stops on transport service routes. It extends GenericDAO keyed by Long
 * ids and adds lookups that return entities for listings, name/value pairs for pickers and a
 * single name/value match.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface TransServiceRouteStopDAO extends GenericDAO<TransServiceRouteStop, Long> {

    /**
     * routeId narrows the rows to one route, and DataListCriteria carries the listing options.
     */
    List<TransServiceRouteStop> findByCriteria(Long routeId, DataListCriteria criteria);
    /**
     * Takes free text, a list of academy location ids and one service route id.
     */
    List<NameValueModel> findAllRouteStops(String searchText, List<Long> academyLocationIds, Long serviceRouteId);
    /**
     * Returns one WSNameValue rather than a list, so a caller gets at most one match.
     */
    WSNameValue findByValue(String serviceRouteName, Long academyLocationId);

}
