/*
 * Declares data access for ServiceLecturerCostDtls entities with Long keys, adding one lookup that
 * returns WSLeturerCostDtlsModel rows for a staff id, period id and service id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;

import java.util.List;

public interface ServiceLecturerCostDtlsDAO extends GenericDAO<ServiceLecturerCostDtls, Long> {
	
	List<WSLeturerCostDtlsModel> findCostDetailsByStaffServiceAndCoordinatorId(Long staffId, Long periodId,
			Long serviceId);

}
