/*
 * Extends the generic ElectionCandidateList service with a paged listing and a name-value listing,
 * both for one election id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionCandidateList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ElectionCandidateList;

import java.util.List;

public interface ElectionCandidateListService extends GenericService<ElectionCandidateList> {

	/**
	 * Returns WSElectionCandidateList rows rather than entities.
	 */
	List<WSElectionCandidateList> findElectionList(Long electionId, DataListCriteria dataListCriteria);

	List<WSNameValue> findByElectionId(Long electionId);

}
