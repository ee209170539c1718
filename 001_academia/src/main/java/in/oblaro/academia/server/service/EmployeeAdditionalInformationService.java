/*
 * Service contract for EmployeeAdditionalInformation, adding a single lookup keyed by user id to
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;

public interface EmployeeAdditionalInformationService extends GenericService<EmployeeAdditionalInformation> {
	EmployeeAdditionalInformation findByUserId(Long userId);
}
