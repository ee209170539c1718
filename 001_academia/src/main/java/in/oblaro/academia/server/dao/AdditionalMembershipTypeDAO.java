/*
 * Declares Long-keyed persistence for AdditionalMembershipType with list lookups by committee
 * participant id and by a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdditionalMembershipType;

import java.util.List;

public interface AdditionalMembershipTypeDAO extends GenericDAO<AdditionalMembershipType, Long> {

	List<AdditionalMembershipType> findAdditionalMembershipByCommitteeParticipantId(
			Long committeeParticipantId);

	/**
	 * The parameter is a List of ids despite its singular name.
	 */
	List<AdditionalMembershipType> findAdditionalMembershipTypeList(List<Long> membershipTypeId);
	
}
