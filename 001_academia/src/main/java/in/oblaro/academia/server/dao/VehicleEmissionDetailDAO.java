/*
 * Declares a criteria search over emission details filtered by vehicle number, vendor, alId and
 * user, and a single-record lookup by vehicle id and alId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;

import java.util.List;

public interface VehicleEmissionDetailDAO extends GenericDAO<VehicleEmissionDetail, Long> {
    List<VehicleEmissionDetail> findByCriteria(DataListCriteria criteria, String vehicleNumber, Long vendorId, Long alId, Long userId);

    VehicleEmissionDetail findLatestEmissionDetailByVehicleId(Long vehicleId, Long alId);
}
