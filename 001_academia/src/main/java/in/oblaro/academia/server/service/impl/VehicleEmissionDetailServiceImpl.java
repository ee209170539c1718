/*
 * Read-only queries for vehicle emission records, forwarded unchanged to vehicleEmissionDetailDAO,
 * which is also handed to the generic base class. Records can be listed by criteria plus several
 * optional-looking keys, or fetched as the latest record for one vehicle at one academy location.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleEmissionDetailDAO;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;
import in.oblaro.academia.server.service.VehicleEmissionDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleEmissionDetailService")
public class VehicleEmissionDetailServiceImpl extends GenericServiceImpl<VehicleEmissionDetail> implements VehicleEmissionDetailService {
	
	/**
	 * The Qualifier selects the bean named vehicleEmissionDetailDAO.
	 */
	@Autowired
	@Qualifier("vehicleEmissionDetailDAO")
	private VehicleEmissionDetailDAO vehicleEmissionDetailDAO;

	VehicleEmissionDetailServiceImpl() {
	}
	
	/**
	 * Gives the base class the DAO it works through for VehicleEmissionDetail.
	 */
	@Override
	public GenericDAO<VehicleEmissionDetail, Long> getBaseDAO() {
		return vehicleEmissionDetailDAO;
	}

	/**
	 * All five arguments go to the DAO in the same order. Which ones may be null is decided there,
	 * since nothing is checked here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<VehicleEmissionDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId, Long vehicleEmissionDetailId) {
		return vehicleEmissionDetailDAO.findByCriteria(dataListCriteria,vehicleNumber,vehicleId,academyLocationId,vehicleEmissionDetailId);
	}
	/**
	 * The argument order is location first, then vehicle, matching the DAO call. How "latest" is
	 * chosen is up to the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public VehicleEmissionDetail findLatestEmissionDetailByVehicleId(Long academyLocationId, Long vehicleId) { return vehicleEmissionDetailDAO.findLatestEmissionDetailByVehicleId(academyLocationId,vehicleId);
	}
}
