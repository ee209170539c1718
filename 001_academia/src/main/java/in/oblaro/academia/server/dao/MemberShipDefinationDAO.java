/*
 * Declares the data-access contract for MemberShipDefination records: a filtered grid,
 * committee-based lookups, approver lookups, amount queries and additional-membership checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.MemberShipDefinationGridModel;
import in.oblaro.academia.server.entity.MemberShipDefination;

import java.util.List;

public interface MemberShipDefinationDAO extends GenericDAO<MemberShipDefination, Long> {

	/**
	 * Fee, purchase, amount and discount filters arrive as Strings, while the type, additional,
	 * apply and pay-every-member filters are Boolean wrappers.
	 */
	List<MemberShipDefinationGridModel> gridData(DataListCriteria listCriteria, Long committeeId, Long membershipTypeId, String additionalFee, String maximumPurchase, String amount, String discount, Boolean discountType, Boolean additional, Boolean allowToApply, Long approverId, Long paymentPlanId, Long levelId, Boolean payEveryMember);

	@Override
	MemberShipDefination findById(Long id);

	/**
	 * Narrows committee definitions further by a review status id.
	 */
	List<MemberShipDefination> findMembershipTypeByCommitteeId(Long committeeId, Long reviewStatus);

	List<MemberShipDefination> findFeePlanByCommitteeId(Long committeeId);

	List<MemberShipDefination> findMembershipByCommitteeId(Long committeeId);

	List<MemberShipDefination> findAllMembershipByCommitteeId(Long committeeId);

	List<MemberShipDefination> findMembershipDefByApproverId(Long person);

	/**
	 * Takes two type ids and returns Double amounts rather than definitions.
	 */
	List<Double> findMembershipAmountByMembershipTypeId(Long typeId, Long typeId2);

	/**
	 * A single definition is identified by membership type and the Long named livelId.
	 */
	MemberShipDefination findByMembershipTypeId(Long memberShipTypeId, Long livelId);

	MemberShipDefination findMemberShipDefinationWithFeePlan(Long id);
	
	MemberShipDefination findAdditionalMembershipByCommitteeId(Long committeeId, Long livelId);
	
	/**
	 * Returns a Boolean indicating whether the given membership type is additional within the
	 * committee.
	 */
	Boolean isAdditionalMembershipType(Long referFriendMembershipTypeId, Long committeeId);
}
