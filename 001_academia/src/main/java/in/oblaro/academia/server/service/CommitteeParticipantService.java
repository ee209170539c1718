/*
 * Declares committee participant operations: counting and paging the members of a committee,
 * creating participants from WSCommitteeParticipant lists, smart-search and membership-type
 * lookups for pick lists, and billing a participant against a MemberShipDefination. Most finders
 * key on a committee id, often together with a membership type id or a user id to narrow the
 * result.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeParticipant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;

import java.util.List;

public interface CommitteeParticipantService extends GenericService<CommitteeParticipant> {

	Integer findCountOfParticipants(Long committeeId);

	/**
	 * Accepts a whole list of participants but returns a single Long, so callers get one value
	 * back for the batch rather than one per participant.
	 */
	Long createCommitteeParticipant(List<WSCommitteeParticipant> committeeParticipants);

	List<CommitteeParticipant> gridData(DataListCriteria criteria, Long committeeId, Long membershipTypeId);

	List<CommitteeParticipant> findByCommitteeAndParticipant(Long committeeId, Long participantId);

	/**
	 * The two trailing arguments let the search pass one inactive user id and a list of
	 * participant ids alongside the free-text query.
	 */
	List<UserSmartSearchModel> findAllUserSmartSearch(String searchText, Long inActiveUserId, List<Long> committeePaticipantId);
	
	Long createBillForCommitteeParticipant(Long committeePartcipantId, MemberShipDefination membershipDefination);

	List<NameValueModel> findAllMembershipTypes(Long committeeId, Boolean isActive);

	/**
	 * Loader form of findAllMembershipTypes that takes a list of participant ids in place of a
	 * committee id.
	 */
	List<NameValueModel> findAllMembershipTypesLoader(List<Long> committeePaticipantId, Boolean isActive);

	CommitteeParticipant findByParticipantId(Long participantId);

	CommitteeParticipant findByParticipantUserId(Long userId, Long committeeId, Long membershipTypeId);

	List<CommitteeParticipant> findListByParticipantUserId(Long userId, Long committeeId);

	List<NameValueModel> findAllParticipantByCommitteeId(Long committeeId);

	List<NameValueModel> findListOfAllParticipantByCommitteeId(List<Long> committeeIds);

	List<WSNameValue> findAllUsersSmartSearchLoader(Long committeeId, List<Long> committeePaictitpantid);

	/**
	 * Takes a list of WSCommitteeParticipant entries and reports its outcome as a String.
	 */
	String progressionPenalAddToPenal(List<WSCommitteeParticipant> progressionPenal);

}
