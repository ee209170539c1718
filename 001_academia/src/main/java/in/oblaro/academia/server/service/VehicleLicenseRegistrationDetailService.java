/*
 * Extends GenericService<VehicleLicenseRegistrationDetail> with a single-record lookup by vehicle
 * and academy location and a filtered criteria list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;

import java.util.List;

public interface VehicleLicenseRegistrationDetailService extends GenericService<VehicleLicenseRegistrationDetail>{

	VehicleLicenseRegistrationDetail findLatestLicenseRegistrationDetailByVehicleId(Long vehicle, Long academyLocationId);

	/**
	 * The order here is status, vendor, vehicle, location, whereas VehicleRoadTaxDetailService
	 * puts vehicle before vendor. Every id is a Long, so a swap still compiles.
	 */
	List<VehicleLicenseRegistrationDetail> findByCriteria(DataListCriteria dataListCriteria, String status,
			Long vendorId, Long vehicleId, Long academyLocationId);

}
