/*
 * Declares lookups of membership type ids, as NameValueModel pairs, for a committee.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface MembershipTypeDAO extends GenericDAO<MembershipType, Long>{

	List<NameValueModel> findMembershipTypeIdsByCommitteeId(Long committeeId);

}
