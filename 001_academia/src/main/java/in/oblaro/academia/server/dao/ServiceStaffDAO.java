/*
 * Declares data access for ServiceStaff, returning WSServiceStaff coordinator rows by service
 * location or by selected service ids, plus entities by coordinator ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.server.entity.ServiceStaff;

import java.util.List;

public interface ServiceStaffDAO extends GenericDAO<ServiceStaff, Long> {

	public List<WSServiceStaff> findAllCoordinator(Long servicelocationId);
	
	/**
	 * Takes an academy location, a list of selected service ids and search text.
	 */
	public List<WSServiceStaff> findAllCoordinatorByServiceIds(Long academyLocationId, List<Long> selectedServiceIds, String searchText);

	/**
	 * Takes a list of coordinator ids together with a single entity id.
	 */
	public List<ServiceStaff> findStaffServiceByServiceAndCoordinatorIds(List<Long> cordinatorids, Long entityId);
}
