/*
 * Builds on GenericIDGenService for Election entities. It adds search by code, filtered paging,
 * lookups by id or code, copying, per-person grids, status resolution, candidate information and
 * voting-pool listings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ElectionStatusEnum;
import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionGrid;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolCandidateInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Election;

import java.util.Date;
import java.util.List;

public interface ElectionService extends GenericIDGenService<Election> {

	List<WSNameValue> findAllElectionSearch(String code, Long electionId);

	/**
	 * Boxed Boolean filters and the dates may be null; isExternalUser sits among the filters
	 * before the paging criteria.
	 */
	List<Election> findElectionByCriteria(Long electionTypeId, Long academicYearId, Long sessionId, Boolean isActive,
			Date fromDate, Date toDate, Boolean isExternalUser, DataListCriteria dataListCriteria);

	List<WSNameValue> findElectionByVotingPool(String locale);

	Election findElectionById(Long id);

	/**
	 * Returns nothing; the copy is driven by the Election passed in.
	 */
	void copyElection(Election election);

	/**
	 * Takes both a person id and an external user id.
	 */
	List<WSElectionGrid> findByPersonOrExternalUserId(Long personId, Long externalUserId);

	/**
	 * The status depends on how votes are captured as well as on the election id.
	 */
	ElectionStatusEnum findElectionStatus(Long electionId, VoteCaptureByEnum voteCaptureByEnum);

	WSElectionVoterPoolCandidateInfo getElectionCandidateInfo(Long candidateId, Long electionId, Long academicYearId);

	Election findByCode(String electionCode);

	/**
	 * These three voting-pool lookups take an academic year id even though their names mention an
	 * election id.
	 */
	List<WSNameValue> findVotingPoolByEletionId(Long academicYearId);

	List<WSNameValue> findVotingPoolStudentOrStaffByEletionId(Long academicYearId);

	List<WSNameValue> findVotingPoolStatusByEletionId(Long academicYearId);

}
