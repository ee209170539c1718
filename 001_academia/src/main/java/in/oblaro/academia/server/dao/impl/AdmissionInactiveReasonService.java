/*
 * Service contract for inactive admission reasons that adds a single call to list all of them on
 * top of GenericService.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface AdmissionInactiveReasonService extends GenericService<AdmissionInactiveReasonCSM> {
	
	List<AdmissionInactiveReasonCSM> findAllAdmissionInactiveReason();

	
}
