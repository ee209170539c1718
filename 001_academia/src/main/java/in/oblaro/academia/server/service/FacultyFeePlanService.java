/*
 * Declares the service contract for FacultyFeePlan entities, adding nothing to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyFeePlan;

public interface FacultyFeePlanService extends GenericService<FacultyFeePlan> {
	
}
