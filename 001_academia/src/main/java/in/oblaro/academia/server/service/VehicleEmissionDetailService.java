/*
 * Extends GenericService<VehicleEmissionDetail> with two methods. One is a criteria list filtered
 * by academy type, vendor, fleet and user ids. The other returns a single record for a vehicle and
 * academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;

import java.util.List;

public interface VehicleEmissionDetailService extends GenericService<VehicleEmissionDetail>{

	List<VehicleEmissionDetail> findByCriteria(DataListCriteria dataListCriteria, String academyType, Long transportVendorId, Long transportFleetId,Long uid);

	VehicleEmissionDetail findLatestEmissionDetailByVehicleId(Long vehicleId, Long academyLocationId);

}
