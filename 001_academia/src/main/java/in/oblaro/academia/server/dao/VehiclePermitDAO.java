/*
 * Pairs a single-permit lookup by vehicle and alId with a model search by DataListCriteria and
 * otherDetailsId, the same shape as the fitness-certificate DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.server.entity.VehiclePermit;

import java.util.List;

public interface VehiclePermitDAO extends GenericDAO<VehiclePermit, Long> {
    VehiclePermit findByVehicle(Long vehicleId, Long alId);

    List<WSVehiclePermit> findByCriteria(DataListCriteria criteria, Long otherDetailsId);
}
