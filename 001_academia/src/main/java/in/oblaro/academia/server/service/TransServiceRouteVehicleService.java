/*
 * Declares vehicle assignments for service routes: a grid search, a uniqueness check over vehicle,
 * route and term ids, a create-with-check returning a String, and a capacity sum for a vehicle and
 * route.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface TransServiceRouteVehicleService extends GenericService<TransServiceRouteVehicle> {
    List<TransServiceRouteVehicle> findByCriteria(List<Long> academyCode, List<Long> serviceRouteId, DataListCriteria dataListCriteria, Long vehicleId);

    Boolean checkUniqueness(Long vehicleId, Long serviceRouteId, Long academicTermId);

    String createWithCheck(TransServiceRouteVehicle wsTransServiceRouteVehicle);

    NameValueModel findSumOfVehicleCapacity(Long vehicleId, Long serviceRouteId);
}
