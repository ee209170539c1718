/*
 * Adds nothing beyond the GenericService contract fixed to CurriculumAccrediation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CurriculumAccrediation;

public interface CurriculumAccrediationService extends GenericService<CurriculumAccrediation> {
	
	
	
}
