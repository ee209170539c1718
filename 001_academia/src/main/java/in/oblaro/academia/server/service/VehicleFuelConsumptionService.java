/*
 * Extends GenericService<VehicleFuelConsumption> with a single-record lookup by vehicle and
 * location and a criteria-plus-Date-range list of WS models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFuelConsumption;
import in.oblaro.academia.server.entity.VehicleFuelConsumption;

import java.util.Date;
import java.util.List;

public interface VehicleFuelConsumptionService extends GenericService<VehicleFuelConsumption>{

	VehicleFuelConsumption findByVehicle(Long vehicle, Long academyLocationId);

	List<WSVehicleFuelConsumption> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date fromDate, Date toDate);

	/**
	 * The boxed Double result allows null, so unboxing it without a check can throw.
	 */
	Double findByMaxValueOdometerReading(Long fuelConsumptionId);

}
