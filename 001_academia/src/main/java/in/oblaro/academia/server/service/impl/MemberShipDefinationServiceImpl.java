/*
 * Manages membership definitions, each linking a committee to a membership type and optionally to
 * a fee plan rule. Saving and updating enforce that a committee uses a membership type in at most
 * one definition and that a fee plan rule backs at most one definition. They report clashes as
 * status codes rather than exceptions: -1 when the committee and membership type pair is taken, -2
 * when the fee plan rule is taken, otherwise the saved definition's id.
 * isValidMembershipTypeCommitteeAndFeeRule runs the same two checks ahead of time without writing,
 * and the remaining methods forward their arguments to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.MemberShipDefinationGridModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MemberShipDefinationDAO;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.service.MembershipTypeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("memberShipDefinationService")
public class MemberShipDefinationServiceImpl extends GenericServiceImpl<MemberShipDefination>
		implements MemberShipDefinationService {

	/**
	 * Every query and write in this service goes through this DAO.
	 */
	@Autowired
	private MemberShipDefinationDAO memberShipDefinationDAO;
	
	@Autowired
	private MembershipTypeService membershipTypeService;

	@Override
	public GenericDAO<MemberShipDefination, Long> getBaseDAO() {
		return memberShipDefinationDAO;
	}

	MemberShipDefinationServiceImpl() {
	}

	/**
	 * Every filter is forwarded in the same order, so adding a filter means changing the
	 * interface, this signature and the DAO call together.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MemberShipDefinationGridModel> gridData(final DataListCriteria dataListCriteria,
			Long committeeID,
			Long membershiptypeID,
			String memberShipStartDate,
			String memberShipEndDate,
			String applicationStartDate,
			String applicationEndDate,
			Boolean isOnlineApplication,
			Boolean isFeeApplicable,
			Boolean isAutoApprove,
			Long feePlanID,
			Long feePlanRuleID,
			Long userID,
			Boolean additionalMembership
			) {
		return memberShipDefinationDAO.gridData(dataListCriteria, committeeID, membershiptypeID, memberShipStartDate, memberShipEndDate, applicationStartDate, applicationEndDate, isOnlineApplication, isFeeApplicable, isAutoApprove, feePlanID, feePlanRuleID, userID, additionalMembership);
	}

	/**
	 * Unlike saveMembershipDefination, this writes without any uniqueness check.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(MemberShipDefination memberShipDefination) {
		return memberShipDefinationDAO.create(memberShipDefination);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MemberShipDefination findById(Long id) {
		return memberShipDefinationDAO.findById(id);
	}

	/**
	 * The committee and membership type must be non-null, because their ids are read without a
	 * check. Returns -1 or -2 on a clash, or the id that create returns.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveMembershipDefination(MemberShipDefination memberShipDefination) {
		// Both flags are overwritten by the checks below before they are read.
		Boolean isUniqueMembershipType = false;
		Boolean isUniqueFeeRule = false;
		// Looks up definitions with this committee id and membership type id; a null or empty
		// result means the pair is still free.
		List<MemberShipDefination> membershipTypes = memberShipDefinationDAO.findMembershipTypeByCommitteeId(memberShipDefination.getCommittee().getId(), memberShipDefination.getMembershipType().getId());
		if(membershipTypes == null || membershipTypes.isEmpty()) {
			isUniqueMembershipType = true;
		}
		// The fee rule lookup runs only when fees apply and a fee plan and fee plan rule are chosen.
		// Otherwise the rule counts as unique.
		if(Boolean.TRUE.equals(memberShipDefination.getIsFeeApplicable()) && memberShipDefination.getFeePlan() != null && memberShipDefination.getFeePlanRule() != null) {
			// Called with the fee plan rule's id; any definition already holding that rule makes
			// it non-unique.
			List<MemberShipDefination> feeRules = memberShipDefinationDAO.findFeePlanByCommitteeId(memberShipDefination.getFeePlanRule().getId());
			if(feeRules != null && !feeRules.isEmpty()) {
				isUniqueFeeRule = false;
			}else {
				isUniqueFeeRule = true;
			}
		}else {
			isUniqueFeeRule = true;
		}
		//one committee one membershipType & one FeePlanRule
		if(!isUniqueMembershipType) {
			//this membershipType is already mapped for selected committee
			return -1l;
		}else if(!isUniqueFeeRule){
			//this FeePlanRule is already mapped with other membershipType
			return -2l;
		}else {
			// Reached only when both checks pass. The membership type clash is tested first, so a
			// definition that clashes on both gets -1, never -2.
			return memberShipDefinationDAO.create(memberShipDefination);
		}		
	}

	/**
	 * Unlike saving, the lookups may return the definition being updated, so each match is
	 * compared with its id. Both lists are used without a null check, so the DAO must return empty
	 * lists, not null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateMembershipDefination(MemberShipDefination memberShipDefination) {
		List<MemberShipDefination> membershipTypes = memberShipDefinationDAO.findMembershipTypeByCommitteeId(memberShipDefination.getCommittee().getId(), memberShipDefination.getMembershipType().getId());
		// Starting from an empty list means a definition without a fee plan rule never meets a fee
		// rule clash.
		List<MemberShipDefination> feeRules = new ArrayList<MemberShipDefination>();
		if(memberShipDefination.getFeePlanRule()!=null) {
			//only if a fee plan rule is set
			feeRules = memberShipDefinationDAO.findFeePlanByCommitteeId(memberShipDefination.getFeePlanRule().getId());
		}
		// The pair is free but the fee plan rule already has a definition, so the update is
		// refused when that definition is another one.
		if(membershipTypes.isEmpty() && !feeRules.isEmpty()) {
			// For example, updating definition 7 whose rule is held only by definition 7 passes
			// and updates; if definition 9 holds it, the result is -2.
			for(MemberShipDefination rules: feeRules) {
				if(!rules.getId().equals(memberShipDefination.getId())) {
					//if same feePlanRule mapped with different membershipType
					return -2l;
				}
			}
			// The id is read from the entity that update returns.
			return memberShipDefinationDAO.update(memberShipDefination).getId();
		}
		if(!membershipTypes.isEmpty() && feeRules.isEmpty()) {
			// only the first match is checked
			for(MemberShipDefination types: membershipTypes) {
				// For example, the lookup for committee 3 and type 5 returns [definition 7]:
				// updating 7 goes ahead, while updating 8 gets -1.
				if(types.getId().equals(memberShipDefination.getId())) {
					if(types.getMembershipType().getId().equals(memberShipDefination.getMembershipType().getId())) {
						return memberShipDefinationDAO.update(memberShipDefination).getId();
					}else {
						return -1l;
					}
				}else {
					//if same committee & membershipType combination for a different membershipDefination
					return -1l;
				}	
			}			
		}
		// When both lookups match, the membership type list is checked first and then the fee
		// rule match decides.
		if(!membershipTypes.isEmpty() && !feeRules.isEmpty()) {
			// Every committee and type match must be this definition before the fee rule is looked
			// at.
			for(MemberShipDefination types: membershipTypes) {
				if(!types.getId().equals(memberShipDefination.getId())) {
					//if same committee & membershipType combination for a different membershipDefination
					return -1l;
				}
			}
			// only the first match is checked
			for(MemberShipDefination rules: feeRules) {
				// The fee rule match must be this definition and carry the same rule id, otherwise
				// -2.
				if(rules.getId().equals(memberShipDefination.getId())) {
					if(rules.getFeePlanRule().getId().equals(memberShipDefination.getFeePlanRule().getId())) {
						return memberShipDefinationDAO.update(memberShipDefination).getId();
					}else {
						return -2l;
					}
				}else {
					//if same feePlanRule is mapped with a different membershipDefination
					return -2l;
				}	
			}
			
		}
		// Neither the pair nor the rule is used by any definition, so the update goes ahead.
		if(membershipTypes.isEmpty() && feeRules.isEmpty()) {
			return memberShipDefinationDAO.update(memberShipDefination).getId();
		}
		return 0l;
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MemberShipDefination> findMembershipByCommitteeId(Long committeeId) {
		return memberShipDefinationDAO.findMembershipByCommitteeId(committeeId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MemberShipDefination> findAllMembershipByCommitteeId(Long committeeId) {
		return memberShipDefinationDAO.findAllMembershipByCommitteeId(committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MemberShipDefination> findMembershipDefByApproverId(Long approverId) {
		return memberShipDefinationDAO.findMembershipDefByApproverId(approverId);
	}
	
	/**
	 * Takes the membership type id first and the committee id second, the reverse of
	 * findAdditionalMembershipByCommitteeId.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Double> findMembershipAmountByMembershipTypeId(Long membershipTypeId, Long committeeId) {
		return memberShipDefinationDAO.findMembershipAmountByMembershipTypeId(membershipTypeId, committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MemberShipDefination findByMembershipTypeId(Long membershipTypeId, Long committeeId) {
		return memberShipDefinationDAO.findByMembershipTypeId(membershipTypeId, committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public MemberShipDefination findAdditionalMembershipByCommitteeId(Long committeeId, Long membershipTypeId) {
		return memberShipDefinationDAO.findAdditionalMembershipByCommitteeId(committeeId, membershipTypeId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean isAdditionalMembershipType(Long committeeId, Long membershipTypeId) {
		return memberShipDefinationDAO.isAdditionalMembershipType(committeeId, membershipTypeId);
	}

	/**
	 * A check is skipped when its ids are null, so passing all nulls returns true. Unlike saving,
	 * the fee rule is checked whenever planRuleId is given, without looking at whether fees apply.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean isValidMembershipTypeCommitteeAndFeeRule(Long membershipTypeId, Long committeeId, Long planRuleId) {
		if(membershipTypeId != null && committeeId != null) {
			List<MemberShipDefination> membershipTypes = memberShipDefinationDAO.findMembershipTypeByCommitteeId(committeeId, membershipTypeId);
			if(membershipTypes != null && !membershipTypes.isEmpty()) {
				//this membershipType is already mapped for selected committee
				return false;
			}
		}
		if(planRuleId != null) {
			// For example, if rule 11 already backs any definition, the result is false even when
			// the membership type check passed.
			List<MemberShipDefination> feeRules = memberShipDefinationDAO.findFeePlanByCommitteeId(planRuleId);
			if(feeRules != null && !feeRules.isEmpty()) {
				//this FeePlanRule is already mapped with other membershipType
				return false;
			}
		}		
		return true;
	}
}
