/*
 * Declares AdditionalMembershipType queries over GenericService: one by a committee participant id
 * and one by a list of membership type ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdditionalMembershipType;

import java.util.List;

public interface AdditionalMembershipTypeService extends GenericService<AdditionalMembershipType> {
    List<AdditionalMembershipType> findAdditionalMembershipByCommitteeParticipantId(Long committeeParticipantId);
    List<AdditionalMembershipType> findAdditionalMembershipTypeList(List<Long> additionalMembershipIds);
}
