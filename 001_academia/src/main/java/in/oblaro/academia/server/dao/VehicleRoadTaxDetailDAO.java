/*
 * Declares an entity search by criteria, vehicle number, vendor, alId and user, and a
 * single-record lookup by vehicle and alId. It also declares a name-value vendor search over a
 * list of vehicle ids, narrowed by text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;

import java.util.List;

public interface VehicleRoadTaxDetailDAO extends GenericDAO<VehicleRoadTaxDetail, Long> {
    List<VehicleRoadTaxDetail> findByCriteria(DataListCriteria criteria, String vehicleNumber, Long vendorId, Long alId, Long userId);

    VehicleRoadTaxDetail findLatestRoadTaxDetailByVehicleId(Long vehicleId, Long alId);

	List<WSNameValue> findRoadTaxVendorByVehicleIds(List<Long> roadTaxVehicleIds, String searchText);
}
