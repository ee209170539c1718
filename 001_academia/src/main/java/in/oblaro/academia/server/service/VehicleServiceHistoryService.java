/*
 * Extends GenericService<VehicleServiceHistory> with the same three-method shape as
 * VehicleFuelConsumptionService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleServiceHistory;
import in.oblaro.academia.server.entity.VehicleServiceHistory;

import java.util.Date;
import java.util.List;

public interface VehicleServiceHistoryService extends GenericService<VehicleServiceHistory> {

	VehicleServiceHistory findByVehicle(Long vehicle, Long academyLocationId);

	List<WSVehicleServiceHistory> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date fromDate,
			Date toDate);

	/**
	 * The boxed Double result permits null, so callers that unbox it need a check.
	 */
	Double findByMaxValueOdometerReading(Long serviceHistoryId);

}
