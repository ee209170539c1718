/*
 * Declares a single-record lookup by vehicle and alId and a model search by criteria,
 * otherDetailsId and a date window. It also declares a boxed Double maximum odometer reading that
 * can come back null.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFuelConsumption;
import in.oblaro.academia.server.entity.VehicleFuelConsumption;

import java.util.Date;
import java.util.List;

public interface VehicleFuelConsumptionDAO extends GenericDAO<VehicleFuelConsumption, Long> {
    VehicleFuelConsumption findByVehicle(Long vehicleId, Long alId);

    List<WSVehicleFuelConsumption> findByCriteria(DataListCriteria criteria, Long otherDetailsId, Date formattedFromDate, Date formattedLastDate);

    Double findByMaxValueOdometerReading(Long vehicleId);
}
