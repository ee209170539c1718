/*
 * Extends GenericService<VehicleRoadTaxDetail> with a filtered list, a single-record lookup and a
 * name-value query over several vehicles.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;

import java.util.List;

public interface VehicleRoadTaxDetailService extends GenericService<VehicleRoadTaxDetail>{

	/**
	 * Vehicle comes before vendor here, the reverse of the insurance and licence services. All are
	 * Long, so a mix-up still compiles.
	 */
	List<VehicleRoadTaxDetail> findByCriteria(DataListCriteria dataListCriteria, String status, Long vehicle,
			Long vendor, Long academyLocationId);

	VehicleRoadTaxDetail findLatestRoadTaxDetailByVehicleId(Long vehicle, Long academyLocationId);

	/**
	 * academyLocationId is passed as a String here, while the other two methods use a Long.
	 */
	List<WSNameValue> findRoadTaxVendorByVehicleIds(List<Long> vehicleIds, String academyLocationId);
	
}
