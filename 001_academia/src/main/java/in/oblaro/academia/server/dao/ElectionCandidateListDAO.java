/*
 * Lists the candidate lists of one election, either as criteria-filtered list models or as
 * name-value pairs without criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionCandidateList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ElectionCandidateList;

import java.util.List;

public interface ElectionCandidateListDAO extends GenericDAO<ElectionCandidateList, Long> {

	List<WSElectionCandidateList> findElectionList(Long electionId, DataListCriteria listCriteria);
	List<WSNameValue> findByElectionId(Long electionId);
}
