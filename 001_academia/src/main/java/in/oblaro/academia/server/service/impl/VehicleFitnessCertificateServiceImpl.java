/*
 * Lists a vehicle's fitness certificates through vehicleFitnessCertificateDAO in a read-only
 * transaction. Results come back as WSVehicleFitnessCertificate objects instead of entities, and
 * the same DAO is handed to the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleFitnessCertificateDAO;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;
import in.oblaro.academia.server.service.VehicleFitnessCertificateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleFitnessCertificateService")
public class VehicleFitnessCertificateServiceImpl extends GenericServiceImpl<VehicleFitnessCertificate> implements VehicleFitnessCertificateService {

	/**
	 * Injected by type with no Qualifier.
	 */
	@Autowired
	private VehicleFitnessCertificateDAO vehicleFitnessCertificateDAO;

	VehicleFitnessCertificateServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VehicleFitnessCertificate.
	 */
	@Override
	public GenericDAO<VehicleFitnessCertificate, Long> getBaseDAO() {
		return vehicleFitnessCertificateDAO;
	}

	/**
	 * dataListCriteria and vehicleId are passed through unchanged, so any filtering, ordering or
	 * limits come from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSVehicleFitnessCertificate> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId) {
		return vehicleFitnessCertificateDAO.findByCriteria(dataListCriteria, vehicleId);
	}
}
