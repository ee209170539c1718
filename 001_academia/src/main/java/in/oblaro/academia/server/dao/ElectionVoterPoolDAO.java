/*
 * Declares queries over the voters of one voting pool, split into student, staff and external
 * users, each filtered by a status string and list criteria. It also declares a lookup of one
 * person's voting status and a date-range query over pool entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSStaffElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSVoterPoolExternalUser;
import in.oblaro.academia.server.entity.ElectionVoterPool;

import java.util.Calendar;
import java.util.List;

public interface ElectionVoterPoolDAO extends GenericDAO<ElectionVoterPool, Long> {

	List<Long> findVoterIds(Long votingPoolId);

	List<WSElectionVoterPoolGrid> findStudentVoter(Long votingPoolId, DataListCriteria listCriteria, String status);

	List<WSStaffElectionVoterPoolGrid> findStaffVoter(Long votingPoolId, DataListCriteria listCriteria, String status);

	List<WSVoterPoolExternalUser> findExternalUserVoter(Long votingPoolId, DataListCriteria listCriteria, String status);

	WSVoterPoolExternalUser findVotingStatus(Long votingPoolId, String personType, Long personId);

	/**
	 * Takes Calendar bounds, whereas the other DAOs here take Date parameters.
	 */
	List<ElectionVoterPool> findNotVotedVoter(Calendar startDate, Calendar endDate);
}
