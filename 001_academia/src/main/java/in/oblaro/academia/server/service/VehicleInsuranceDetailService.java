/*
 * Extends GenericService<VehicleInsuranceDetail> with a filtered list, a single-record lookup and
 * a name-value query over several vehicles.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;

import java.util.List;

public interface VehicleInsuranceDetailService extends GenericService<VehicleInsuranceDetail>{

	/**
	 * The order is status, vendor, vehicle, location. All three ids are Long, so swapped arguments
	 * still compile.
	 */
	List<VehicleInsuranceDetail> findByCriteria(DataListCriteria dataListCriteria, String status, Long vendorId, Long vehicleId, Long academyLocationId);

	VehicleInsuranceDetail findLatestInsuranceDetailByVehicleId(Long vehicle, Long academyLocationId);

	/**
	 * academyLocationId is a String here, while the other two methods take it as a Long.
	 */
	List<WSNameValue> findInsuredByVehicleIds(List<Long> vehicleIds, String academyLocationId);

}
