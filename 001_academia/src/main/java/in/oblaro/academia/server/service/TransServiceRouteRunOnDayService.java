/*
 * Adds a search of TransServiceRouteRunOnDay records, filtered by academy codes, service route ids
 * and a list of weekday strings, with grid criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;

import java.util.List;

public interface TransServiceRouteRunOnDayService extends GenericService<TransServiceRouteRunOnDay> {
    List<TransServiceRouteRunOnDay> findByCriteria(List<Long> academyCodeId, List<Long> serviceRouteId, List<String> weekDayList, DataListCriteria dataListCriteria);

}
