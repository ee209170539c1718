/*
 * Declares nothing beyond GenericService<AcademyYear>, so every operation comes from that base
 * contract.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyYear;

public interface AcademyYearService extends GenericService<AcademyYear>{
	
}
