/*
 * Binds the generic DAO to voter pool candidates with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;

public interface ElectionVoterPoolCandidateDAO extends GenericDAO<ElectionVoterPoolCandidate, Long> {
}
