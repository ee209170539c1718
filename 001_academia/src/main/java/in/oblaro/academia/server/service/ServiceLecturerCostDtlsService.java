/*
 * Declares the service operations for ServiceLecturerCostDtls entities on top of GenericService,
 * plus one lookup that returns web-service cost models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;

import java.util.List;

public interface ServiceLecturerCostDtlsService extends GenericService<ServiceLecturerCostDtls>{

	/**
	 * Takes three separate ids (staff-of-service, coordinator and service) and returns
	 * WSLeturerCostDtlsModel objects rather than entities.
	 */
	List<WSLeturerCostDtlsModel> findCostDetailsByStaffServiceAndCoordinatorId(Long staffOfServiceId, Long coordinatorId, Long serviceId);

}
