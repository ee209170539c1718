/*
 * Read-only queries for vehicle insurance records through vehicleInsuranceDetailDAO, which is also
 * handed to the generic base class. Callers can list records by criteria plus several keys, fetch
 * the latest record for a vehicle at a location, or get name-value pairs for a list of vehicles
 * filtered by insurer.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleInsuranceDetailDAO;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;
import in.oblaro.academia.server.service.VehicleInsuranceDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleInsuranceDetailService")
public class VehicleInsuranceDetailServiceImpl extends GenericServiceImpl<VehicleInsuranceDetail> implements VehicleInsuranceDetailService {
	
	/**
	 * The Qualifier selects the bean named vehicleInsuranceDetailDAO.
	 */
	@Autowired
	@Qualifier("vehicleInsuranceDetailDAO")
	private VehicleInsuranceDetailDAO vehicleInsuranceDetailDAO;

	VehicleInsuranceDetailServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VehicleInsuranceDetail.
	 */
	@Override
	public GenericDAO<VehicleInsuranceDetail, Long> getBaseDAO() {
		return vehicleInsuranceDetailDAO;
	}

	/**
	 * All five arguments go to the DAO in the same order, and none is checked or defaulted here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<VehicleInsuranceDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId, Long vehicleInsuranceDetailId) {
		return vehicleInsuranceDetailDAO.findByCriteria(dataListCriteria,vehicleNumber,vehicleId,academyLocationId,vehicleInsuranceDetailId);
	}

	/**
	 * The argument order is location first, then vehicle, matching the DAO call. The choice of the
	 * latest record happens in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public VehicleInsuranceDetail findLatestInsuranceDetailByVehicleId(Long academyLocationId, Long vehicleId) {
		return vehicleInsuranceDetailDAO.findLatestInsuranceDetailByVehicleId(academyLocationId,vehicleId);
	}

	/**
	 * Takes many vehicle ids in one call and returns WSNameValue pairs. The insuredBy text is
	 * passed as is, with no trimming or case change.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findInsuredByVehicleIds(List<Long> vehicleIds, String insuredBy) {
		return vehicleInsuranceDetailDAO.findInsuredByVehicleIds(vehicleIds,insuredBy);
	}
}
