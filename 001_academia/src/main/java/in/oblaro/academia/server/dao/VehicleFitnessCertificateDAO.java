/*
 * Binds GenericDAO to fitness-certificate entities, but its search returns
 * WSVehicleFitnessCertificate models filtered by DataListCriteria and otherDetailsId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;

import java.util.List;

public interface VehicleFitnessCertificateDAO extends GenericDAO<VehicleFitnessCertificate, Long> {
    List<WSVehicleFitnessCertificate> findByCriteria(DataListCriteria criteria, Long otherDetailsId);
}
