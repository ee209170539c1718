/*
 * Declares the operations for ServiceStaff entities on GenericService; the coordinator lookups
 * return WSServiceStaff models, while the staff-service lookup returns entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.server.entity.ServiceStaff;

import java.util.List;

public interface ServiceStaffService extends GenericService<ServiceStaff> {

	List<WSServiceStaff> findAllCoordinator(Long serviceId);

	/**
	 * Extends findAllCoordinator to many service ids within one academy location, with a staff
	 * name filter.
	 */
	List<WSServiceStaff> findAllCoordinatorByServiceIds(Long academyLocationId, List<Long> serviceIds, String staffName);

	List<ServiceStaff> findStaffServiceByServiceAndCoordinatorIds(List<Long> ids, Long serviceCoordinatorId);

}
