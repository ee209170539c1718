/*
 * Read-only queries on vehicle fuel-consumption records through vehicleFuelConsumptionDAO, which
 * is also handed to the generic base class. Callers can fetch one record by id and vehicle, list
 * records for a vehicle within a date range, or get the highest odometer reading recorded for a
 * vehicle.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFuelConsumption;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleFuelConsumptionDAO;
import in.oblaro.academia.server.entity.VehicleFuelConsumption;
import in.oblaro.academia.server.service.VehicleFuelConsumptionService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleFuelConsumptionService")
public class VehicleFuelConsumptionServiceImpl extends GenericServiceImpl<VehicleFuelConsumption> implements VehicleFuelConsumptionService {


	/**
	 * Injected by type with no Qualifier.
	 */
	@Autowired
	private VehicleFuelConsumptionDAO vehicleFuelConsumptionDAO;

	VehicleFuelConsumptionServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VehicleFuelConsumption.
	 */
	@Override
	public GenericDAO<VehicleFuelConsumption, Long> getBaseDAO() {
		return vehicleFuelConsumptionDAO;
	}


	/**
	 * Takes both the record id and the vehicle id, so the DAO can match the record to that
	 * vehicle. The method returns a single entity.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public VehicleFuelConsumption findByVehicle(Long id, Long vehicleId) {
		return vehicleFuelConsumptionDAO.findByVehicle(id,vehicleId);
	}

	/**
	 * Both dates go to the DAO unchanged. Whether the range bounds are inclusive, and how null
	 * bounds are treated, is decided there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSVehicleFuelConsumption> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date filterDateFrom, Date filterDateTill) {
		return vehicleFuelConsumptionDAO.findByCriteria(dataListCriteria,vehicleId,filterDateFrom,filterDateTill);
	}

	/**
	 * Returns a boxed Double straight from the DAO, so callers should not assume it is non-null
	 * when a vehicle has no readings.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findByMaxValueOdometerReading(Long vehicleId) {
		return vehicleFuelConsumptionDAO.findByMaxValueOdometerReading(vehicleId);
	}
	
}
