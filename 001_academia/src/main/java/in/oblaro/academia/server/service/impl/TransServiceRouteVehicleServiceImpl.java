/*
 * Manages the vehicles assigned to transport service routes and passes queries and capacity sums
 * to its DAO. createWithCheck runs two uniqueness checks before saving. It reports the outcome as
 * a string code rather than throwing: "0" when saved, or one of two failure codes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteVehicleDAO;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.TransServiceRouteVehicleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteVehicleService")
public class TransServiceRouteVehicleServiceImpl extends GenericServiceImpl<TransServiceRouteVehicle>
		implements TransServiceRouteVehicleService {

	@Autowired
	@Qualifier("transServiceRouteVehicleDAO")
	private TransServiceRouteVehicleDAO transServiceRouteVehicleDAO;

	TransServiceRouteVehicleServiceImpl() {
	}

	@Override
	public GenericDAO<TransServiceRouteVehicle, Long> getBaseDAO() {
		return transServiceRouteVehicleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransServiceRouteVehicle> findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds,
			DataListCriteria dataListCriteria, Long vehicleId) {
		// The DAO's fifth argument is always null from this method.
		return transServiceRouteVehicleDAO.findByCriteria(transServiceRouteIds, academyLocationIds, dataListCriteria,
				vehicleId, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean checkUniqueness(Long transServiceRouteVehicleId, Long vehicleId, Long transServiceRouteId) {
		final List<TransServiceRouteVehicle> transServiceRouteVehicles = transServiceRouteVehicleDAO
				.checkUniqueness(transServiceRouteVehicleId, vehicleId, transServiceRouteId);
		// True when no clashing assignment is found, false when any is.
		if (transServiceRouteVehicles.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createWithCheck(TransServiceRouteVehicle transServiceRouteVehicle) {
		String returnValue = "0";
		// First check covers this vehicle on this route. The record's own id is passed along with
		// it.
		Boolean statusForVehicle = checkUniqueness(transServiceRouteVehicle.getId(), transServiceRouteVehicle.getVehicle().getId(),
				transServiceRouteVehicle.getTransServiceRoute().getId());
		 // Second check passes no vehicle id, so it asks the DAO about the route alone; a clash
		 // here gives OTHER_VAHICLE_ACTIVE.
		 Boolean statusForActive = checkUniqueness(transServiceRouteVehicle.getId(), null,
				transServiceRouteVehicle.getTransServiceRoute().getId());
		
			if (statusForVehicle) {
				if (statusForActive) {
					// A record with an id is updated; one without is created.
					if (transServiceRouteVehicle.getId() != null) {
						
						transServiceRouteVehicleDAO.update(transServiceRouteVehicle);
					}else {
						transServiceRouteVehicleDAO.create(transServiceRouteVehicle);
					}
				}else {
					returnValue = "OTHER_VAHICLE_ACTIVE";
				}
			}else {
				// A failed vehicle check gives this code before the route-only check is looked at.
				returnValue = "VAHICLE_IS_NOT_UNIQUE";
			}
		
		return returnValue;
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public NameValueModel findSumOfVehicleCapacity(Long transServiceRouteId, Long academyLocationId) {
		return this.transServiceRouteVehicleDAO.findSumOfVehicleCapacity(transServiceRouteId, academyLocationId);
	}

	
}
