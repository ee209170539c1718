/*
 * Declares election lookups on the id-generating generic DAO rather than GenericDAO. It covers
 * name-value searches, a criteria grid with date and flag filters, single fetches by id or code,
 * candidate info by pool, election and candidate, and the voting pools of one election.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionVotingPool;

import java.util.Date;
import java.util.List;

public interface ElectionDAO extends GenericIDGenDAO<Election, Long> {

	List<WSNameValue> findAllElectionSearch(String name, Long typeId);

	/**
	 * Status and review are boxed Boolean values, so null is a possible third value besides true
	 * and false.
	 */
	List<Election> findElectionByCriteria(Long academicYearId, Long electionTypeId, Long electionCandidateId, Boolean status, Date startDate, Date endDate, Boolean review,
			DataListCriteria listCriteria);

	List<WSNameValue> findElectionByVotingPool(String votingPool);

	Election findElectionById(Long id);

    List<Election> findByPersonOrExternalUserId(Long identifier, Long identifier2);
	
	Election getElectionCandidateInfo(Long electionVoterPoolId, Long electectionId, Long electionCandidateId);

	Election findByCode(String code);
	
	List<ElectionVotingPool> findVotingPoolByEletionId(Long id);
}
