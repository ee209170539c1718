/*
 * Declares an entity search by criteria, vehicle number, insured id, alId and user, and a
 * single-record lookup by vehicle and alId. It also declares a name-value search for insured
 * parties over a list of vehicle ids, narrowed by text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;

import java.util.List;

public interface VehicleInsuranceDetailDAO extends GenericDAO<VehicleInsuranceDetail, Long> {
    List<VehicleInsuranceDetail> findByCriteria(DataListCriteria criteria, String vehicleNumber, Long insuredId, Long alId, Long userId);

    VehicleInsuranceDetail findLatestInsuranceDetailByVehicleId(Long vehicleId, Long alId);

	List<WSNameValue> findInsuredByVehicleIds(List<Long> vehicleIds, String searchText);
}
