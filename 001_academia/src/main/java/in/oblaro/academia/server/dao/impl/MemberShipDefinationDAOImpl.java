/*
 * Queries membership definitions, which tie a committee and membership type to membership and
 * application date windows, fee settings and an approving user. Each method builds a Criteria on
 * MemberShipDefination and left-joins only the associations its filters or projections need. A
 * null id argument skips that filter instead of matching null, which widens the search. Results
 * come back as entities, as grid rows built from a property projection, as a list of fee amounts,
 * or as a single flag. Single-result methods rely on uniqueResult, which throws when more than one
 * row matches unless the result count is capped first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.MemberShipDefinationGridModel;
import in.oblaro.academia.server.dao.MemberShipDefinationDAO;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("membershipdefinationdao")
public class MemberShipDefinationDAOImpl extends GenericDAOImpl<MemberShipDefination, Long>
		implements MemberShipDefinationDAO {

	public MemberShipDefinationDAOImpl() {
		super(MemberShipDefination.class);
	}

	@Override
	public List<MemberShipDefinationGridModel> gridData(DataListCriteria dataListCriteria, Long committeeID,
			Long membershipTypeID, String memberShipStartDate, String memberShipEndDate, String applicationStartDate,
			String applicationEndDate, Boolean isOnlineApplication, Boolean isFeeApplicable, Boolean isAutoApprove,
			Long feePlanID, Long feePlanRuleID, Long userID, Boolean additionalMembership) {

		Criteria criteria = this.getCriteria();

		// Every association used by the projection is left-joined, so a definition missing a fee
		// plan, rule or user still appears with null in that column.
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		// committeeID is the only argument used to filter; with null every definition is listed.
		if (committeeID != null) {
			criteria.add(Restrictions.eq("committee.id", committeeID));
		}

		// Keys are entity property paths and values are the aliases handed to DAOUtil together
		// with MemberShipDefinationGridModel, so renaming a grid model property means changing the
		// matching value here.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("committee.id", "committeeID");
		projections.put("membershipType.value", "membershiptype");
		projections.put("memberShipStartDate", "memberShipStartDate");
		projections.put("memberShipEndDate", "memberShipEndDate");
		projections.put("applicationStartDate", "applicationStartDate");
		projections.put("applicationEndDate", "applicationEndDate");
		projections.put("isOnlineApplication", "isOnlineApplication");
		projections.put("isFeeApplicable", "isFeeApplicable");
		projections.put("isAutoApprove", "isAutoApprove");
		projections.put("feePlan.feePlanName", "feePlan");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRule");
		projections.put("user.shortName", "user");
		projections.put("additionalMembership", "additionalMembership");

		final ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				MemberShipDefinationGridModel.class);

		// Paging is applied after the projection is set, so the limits apply to the projected grid
		// rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	@Override
	public MemberShipDefination findById(Long id) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		// With a null id there is no id filter, and uniqueResult then throws if the table holds
		// more than one definition.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		return (MemberShipDefination) criteria.uniqueResult();
	}

	@Override
	public MemberShipDefination findMemberShipDefinationWithFeePlan(Long id) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		// A definition qualifies only if fees apply and both feePlan and feePlanRule are set;
		// otherwise the method returns null even when the id exists.
		criteria.add(Restrictions.eq("isFeeApplicable", true));
		criteria.add(Restrictions.isNotNull("feePlan"));
		criteria.add(Restrictions.isNotNull("feePlanRule"));
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		return (MemberShipDefination) criteria.uniqueResult();
	}

	@Override
	public List<MemberShipDefination> findMembershipTypeByCommitteeId(Long committeeId, Long membershipTypeId) {
		Criteria criteria = this.getCriteria();
		// Both filters are optional; passing two nulls returns every definition.
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<MemberShipDefination> findFeePlanByCommitteeId(Long feeRuleId) {
		Criteria criteria = this.getCriteria();
		if (feeRuleId != null) {
			// Filters on the fee plan rule id, not on a committee; a null id returns all
			// definitions.
			criteria.add(Restrictions.eq("feePlanRule.id", feeRuleId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<MemberShipDefination> findMembershipByCommitteeId(Long committeeId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);

		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		// Keeps definitions whose application window contains the current time, inclusive at both
		// ends, and that accept online applications. For example, a window from the 1st to the
		// 10th matches on the 5th but not on the 11th.
		criteria.add(Restrictions.le("applicationStartDate", new Date()));
		criteria.add(Restrictions.ge("applicationEndDate", new Date()));
		criteria.add(Restrictions.eq("isOnlineApplication", true));

		return executeCriteria(criteria);
	}

	/**
	 * Same committee filter as findMembershipByCommitteeId but without the date window or online
	 * check.
	 */
	@Override
	public List<MemberShipDefination> findAllMembershipByCommitteeId(Long committeeId) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);

		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<MemberShipDefination> findMembershipDefByApproverId(Long approverId) {

		Criteria criteria = this.getCriteria();
		// The approver is the linked user; a null approverId returns every definition.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);

		if (approverId != null) {
			criteria.add(Restrictions.eq("user.id", approverId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Double> findMembershipAmountByMembershipTypeId(Long membershipTypeId, Long committeeId) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// The chain of left joins walks from the definition to its fee rule, that rule's stages
		// and each stage's head configurations. One row is produced per configuration.
		criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);

		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}

		// Only feeAmount is projected, one element per joined configuration row. A rule with 2
		// stages of 3 configurations each gives 6 amounts. A definition with no configurations
		// gives a single null element.
		Projection projection = Projections.property("feeStageHeadConfigurationsForFeePlanRuleStageId.feeAmount");

		criteria.setProjection(projection);

		return criteria.list();
	}

	@Override
	public MemberShipDefination findByMembershipTypeId(Long membershipTypeId, Long committeeId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}

		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		// Expects at most one definition per type and committee pair; a second match makes
		// uniqueResult throw.
		return (MemberShipDefination) criteria.uniqueResult();
	}

	@Override
	public MemberShipDefination findAdditionalMembershipByCommitteeId(Long committeeId, Long membershipTypeId) {
		Criteria criteria = this.getCriteria();
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}
		// Capping results at one lets uniqueResult return a row instead of throwing when several
		// definitions match; which row comes back is not ordered.
		criteria.setMaxResults(1);
		return (MemberShipDefination) criteria.uniqueResult();
	}

	@Override
	public Boolean isAdditionalMembershipType(Long committeeId, Long membershipTypeId) {
		Criteria criteria = this.getCriteria();
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}

		// Returns only the additionalMembership flag: null when nothing matches, and an exception
		// from uniqueResult when several definitions match.
		criteria.setProjection(Projections.property("additionalMembership"));

		return (Boolean) criteria.uniqueResult();
	}

}
