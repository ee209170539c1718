/*
 * Extends GenericService<VehicleFitnessCertificate>. Its one query takes a DataListCriteria and a
 * vehicle id and returns WSVehicleFitnessCertificate models rather than entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;

import java.util.List;

public interface VehicleFitnessCertificateService  extends GenericService<VehicleFitnessCertificate>{

	List<WSVehicleFitnessCertificate> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId);
}
