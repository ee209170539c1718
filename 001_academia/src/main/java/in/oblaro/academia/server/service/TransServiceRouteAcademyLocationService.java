/*
 * Adds a search of TransServiceRouteAcademyLocation records that takes lists of academy codes and
 * service route ids together with the grid DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;

import java.util.List;

public interface TransServiceRouteAcademyLocationService extends GenericService<TransServiceRouteAcademyLocation> {
    List<TransServiceRouteAcademyLocation> findByCriteria(List<Long> academyCode, List<Long> serviceRouteId, DataListCriteria dataListCriteria);

}
