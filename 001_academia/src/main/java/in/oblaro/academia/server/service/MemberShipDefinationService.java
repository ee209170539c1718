package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.MemberShipDefinationGridModel;
import in.oblaro.academia.server.entity.MemberShipDefination;

import java.util.List;

/**
 * Declares membership definition operations over GenericService typed to MemberShipDefination.
 * These cover a filtered grid, save and update calls that return a Long, lookups by committee and
 * membership type, and two validity checks returning Boolean.
 */
public interface MemberShipDefinationService extends GenericService<MemberShipDefination> {

    /**
     * Takes fourteen positional parameters, with adjacent Strings and Booleans. Swapping name and
     * code, or student and flexible, still compiles, so calls must follow this order.
     */
    List<MemberShipDefinationGridModel> gridData(DataListCriteria dataListCriteria,Long committeeId,Long id, String name,String code,String status,String description,Boolean student, Boolean flexible,Boolean membership,Long academy, Long location, Long program, Boolean isFiltered);

    MemberShipDefination findById(Long id);

    Long saveMembershipDefination(MemberShipDefination membershipDefination);

    Long updateMembershipDefination(MemberShipDefination membershipDefination);

    List<MemberShipDefination> findMembershipByCommitteeId(Long committeeId);

    List<MemberShipDefination> findMembershipDefByApproverId(Long committeeId);

    /**
     * Returns a list of Double amounts rather than a single value, so callers must handle an empty
     * list or several entries.
     */
    List<Double> findMembershipAmountByMembershipTypeId(Long committeeId,Long membershipTypeId);

    MemberShipDefination findByMembershipTypeId(Long membershipTypeId,Long id);

    List<MemberShipDefination> findAllMembershipByCommitteeId(Long committeeId);

    MemberShipDefination findAdditionalMembershipByCommitteeId(Long committeeId, Long membershipTypeId);

    /**
     * Returns the Boolean wrapper, not boolean, so callers that unbox the result should allow for
     * null.
     */
    Boolean isAdditionalMembershipType(Long id, Long committeeId);

    Boolean isValidMembershipTypeCommitteeAndFeeRule(Long membershipTypeId, Long committeeId, Long feeRuleId);

}
