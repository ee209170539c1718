/*
 * Fetches the candidates of one candidate list, either as entities shaped by list criteria or as
 * flat candidate models without criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionListCandidateModel;
import in.oblaro.academia.server.entity.ElectionCandidate;

import java.util.List;

public interface ElectionCandidateDAO extends GenericDAO<ElectionCandidate, Long> {

	List<ElectionCandidate> findElectionListCandidate(Long electionCandidateListId, DataListCriteria criteria);
	List<WSElectionListCandidateModel> findElectionListcandidateInfoJasper(Long electionCandidateListId);	
}
