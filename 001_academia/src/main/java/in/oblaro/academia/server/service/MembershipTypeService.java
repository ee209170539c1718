package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * Declares a single committee-keyed lookup over GenericService typed to MembershipType, returning
 * name-value pairs.
 */
public interface MembershipTypeService extends GenericService<MembershipType> {


    List<NameValueModel> findMembershipTypeIdsByCommitteeId(Long committeeId);




}
