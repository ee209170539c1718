/*
 * Declares data access for vehicles assigned to transport service routes through GenericDAO with
 * Long ids. It adds a capacity total per route, filtered listings, a uniqueness check and a lookup
 * by date range.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface TransServiceRouteVehicleDAO extends GenericDAO<TransServiceRouteVehicle, Long> {

    /**
     * The total comes back inside a NameValueModel rather than as a plain number.
     */
    NameValueModel findSumOfVehicleCapacity(Long serviceRouteId, Long academyLocationId);
    /**
     * Route and vehicle filters are lists, while allocation status and vehicle type are single
     * ids.
     */
    List<TransServiceRouteVehicle> findByCriteria(List<Long> serviceRouteId, List<Long> vehicleIds, DataListCriteria criteria, Long allocationStatusId, Long vehicleTypeId);
    /**
     * Returns rows rather than a boolean, so an empty list is how a caller sees no clash.
     */
    List<TransServiceRouteVehicle> checkUniqueness(Long serviceRouteId, Long vehicleId, Long allocationStatusId);
    List<TransServiceRouteVehicle> findVehicleByServiceRouteDate(Date startDate, Date endDate);
    /**
     * Has the same parameters in the same order as findByCriteria, so one argument set serves both
     * calls.
     */
    List<TransServiceRouteVehicle> findByTransServiceRouteVehicleByType(List<Long> serviceRouteId, List<Long> vehicleIds, DataListCriteria criteria, Long allocationStatusId, Long vehicleTypeId);

}
