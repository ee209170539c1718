/*
 * Registers a Spring repository for ElectionVoterPoolCandidate that adds no queries of its own, so
 * all of its data access comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ElectionVoterPoolCandidateDAO;
import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;

import org.springframework.stereotype.Repository;

@Repository("electionVoterPoolCandidateDAO")
public class ElectionVoterPoolCandidateDAOImpl extends GenericDAOImpl<ElectionVoterPoolCandidate, Long>
	implements ElectionVoterPoolCandidateDAO {

	public ElectionVoterPoolCandidateDAOImpl() {
		super(ElectionVoterPoolCandidate.class);
	}
}
