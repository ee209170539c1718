/*
 * Extends GenericService for ProgramOtherDetails with a lookup by program id, a bulk create
 * returning a Long, and a Long-to-Double map built for a collection of program ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramOtherDetails;

import java.util.Collection;
import java.util.Map;

public interface ProgramOtherDetailsService extends GenericService<ProgramOtherDetails> {

	ProgramOtherDetails findByProgramId(Long programId);

	public Long createBulkProgramOtherDetails(ProgramOtherDetails otherDetails);

	Map<Long, Double> findProgramMinDurationByProgramIds(Collection<Long> programIds);
}
