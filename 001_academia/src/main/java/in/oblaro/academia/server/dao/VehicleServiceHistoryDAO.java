/*
 * Declares the persistence contract for VehicleServiceHistory entities keyed by Long: a lookup by
 * service and vehicle id, a filtered WSVehicleServiceHistory list over a date range, and an
 * odometer maximum.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleServiceHistory;
import in.oblaro.academia.server.entity.VehicleServiceHistory;

import java.util.Date;
import java.util.List;

public interface VehicleServiceHistoryDAO extends GenericDAO<VehicleServiceHistory, Long> {

	VehicleServiceHistory findByVehicle(final Long serviceId, final Long vehicleId);

	List<WSVehicleServiceHistory> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date fromDate,
			Date toDate);

	Double findByMaxValueOdometerReading(Long vehicleId);
}
