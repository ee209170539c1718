/*
 * Declares the service contract for ElectionVoterPoolCandidate entities, adding nothing to
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;

public interface ElectionVoterPoolCandidateService extends GenericService<ElectionVoterPoolCandidate> {

	
}
