/*
 * Declares a GenericService contract for ResourceBookingProgram with list lookups by one id and by
 * the program, program batch and section id triple.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingProgram;

import java.util.List;

public interface ResourceBookingProgramService extends GenericService<ResourceBookingProgram> {

	List<ResourceBookingProgram> findByProgramId(Long resourceId);

	List<ResourceBookingProgram> findByProgramBatchSection(Long programId, Long programBatchId, Long programBatchSectionId);
	
}
