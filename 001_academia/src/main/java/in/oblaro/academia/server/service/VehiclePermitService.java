/*
 * Extends GenericService<VehiclePermit> with a single-record lookup by vehicle and academy
 * location and a criteria list that returns WSVehiclePermit models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.server.entity.VehiclePermit;

import java.util.List;

public interface VehiclePermitService extends GenericService<VehiclePermit>{

	VehiclePermit findByVehicle(Long vehicle, Long academyLocationId);

	List<WSVehiclePermit> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId);

}
