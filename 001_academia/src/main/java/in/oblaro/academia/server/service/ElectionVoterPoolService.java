/*
 * Declares lookups over ElectionVoterPool records on top of GenericService. They cover voter ids
 * for an id, and grid rows of student, staff and external-user voters for an election, each with
 * paging criteria and an excludeUserIds string. They also cover a single voter's status and a
 * no-argument list of pool entries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSStaffElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSVoterPoolExternalUser;
import in.oblaro.academia.server.entity.ElectionVoterPool;

import java.util.List;

public interface ElectionVoterPoolService extends GenericService<ElectionVoterPool> {

	/**
	 * @param id
	 * @return
	 */
	List<Long> findVoterIds(Long id);

	/**
	 * @param electionId
	 * @return
	 */
	List<WSElectionVoterPoolGrid> findStudentVoter(Long electionId, DataListCriteria criteria, String excludeUserIds);
	
	/**
	 * Staff counterpart of findStudentVoter, taking the same election id, paging criteria and
	 * excludeUserIds string.
	 */
	List<WSStaffElectionVoterPoolGrid> findStaffVoter(Long electionId, DataListCriteria criteria, String excludeUserIds);
	
	List<WSVoterPoolExternalUser> findExternalUserVoter(Long electionId, DataListCriteria criteria, String excludeUserIds);

	/**
	 * @param electionId
	 * @param voterType 
	 * @return
	 */
	WSVoterPoolExternalUser findVotingStatus(Long electionId, String voterType,Long voterId);
	
	/**
	 * @return List of Voter who not yet started Voting
	 */
	List<ElectionVoterPool> findNotVotedVoter();

	

	

	
}
