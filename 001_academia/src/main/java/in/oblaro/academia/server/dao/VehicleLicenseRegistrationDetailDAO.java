/*
 * Mirrors the emission and road-tax DAOs: a criteria search by vehicle number, vendor, alId and
 * user, and a single-record lookup by vehicle id and alId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;

import java.util.List;

public interface VehicleLicenseRegistrationDetailDAO extends GenericDAO<VehicleLicenseRegistrationDetail, Long>{
    VehicleLicenseRegistrationDetail findLatestLicenseRegistrationDetailByVehicleId(Long vehicleId, Long alId);

    List<VehicleLicenseRegistrationDetail> findByCriteria(DataListCriteria criteria, String vehicleNumber, Long vendorId, Long alId, Long userId);
}
