/*
 * Declares data access for committee participants and membership types, with lookups by committee,
 * participant and committee type. The methods ending in Loader, and
 * findListOfAllParticipantByCommitteeId, take a list of committee ids instead of one.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CommitteeParticipantDAO extends GenericDAO<CommitteeParticipant, Long> {
	public List<NameValueModel> findAllParticipantByCommitteeId(Long committeeId);

	List<CommitteeParticipant> gridData(DataListCriteria criteria, Long committeeId, Long membershipTypeId);

	List<CommitteeParticipant> findByCommitteeAndParticipant(Long id, Long participantId);

	List<NameValueModel> findAllMembershipTypes(Long membershipTypeId, Boolean active);

	/**
	 * Takes only a user id, whereas findByParticipantUserId also takes a committee type id and a
	 * committee id.
	 */
	public CommitteeParticipant findByParticipantId(Long userId);

	public CommitteeParticipant findByParticipantUserId(Long participantId, Long committeeTypeId, Long committeeId);

	List<CommitteeParticipant> findListByParticipantUserId(Long participantId, Long committeeTypeId);
	List<NameValueModel> findListOfAllParticipantByCommitteeId(List<Long> committeeIds);

	List<NameValueModel> findAllMembershipTypesLoader(List<Long> committeeIds, Boolean active);

	List<CommitteeParticipant> findByCommitteeAndParticipantLoader(List<Long> committeeIds, Long participantId);
}
