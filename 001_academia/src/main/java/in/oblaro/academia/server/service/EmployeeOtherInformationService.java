/*
 * Service contract for EmployeeOtherInformation, adding to GenericService a single lookup keyed by
 * staff id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmployeeOtherInformation;

public interface EmployeeOtherInformationService extends GenericService<EmployeeOtherInformation> {

	/**
	 * @param staffId
	 * @return
	 */
	EmployeeOtherInformation findByStaffId(Long staffId);

}
