/*
 * Declares route stop queries: a grid search for one service route, a NameValueModel lookup of
 * stops by name and location ids, and a single WSNameValue lookup by value within a route.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface TransServiceRouteStopService extends GenericService<TransServiceRouteStop> {

    List<TransServiceRouteStop> findByCriteria(Long serviceRouteId, DataListCriteria dataListCriteria);

    List<NameValueModel> findAllRouteStops(String name, List<Long> academyLocationIds, Long ServiceRouteId);

    WSNameValue findByValue(String can_not_be_null, Long ServiceRouteId);
}
