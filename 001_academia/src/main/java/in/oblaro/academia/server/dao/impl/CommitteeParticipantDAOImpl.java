/*
 * Reads committee membership data: participants of one or more committees, their membership rows,
 * and membership type definitions for committees. Some methods return whole CommitteeParticipant
 * entities, while others project chosen columns into NameValueModel rows through a map that pairs
 * each entity path with the NameValueModel name it fills. A null or empty filter argument drops
 * that filter instead of matching nothing. The methods named Loader take several committee ids
 * where their counterparts take one.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("committeeParticipantDAO")
public class CommitteeParticipantDAOImpl extends GenericDAOImpl<CommitteeParticipant, Long> implements CommitteeParticipantDAO {

	public CommitteeParticipantDAOImpl() {
		super(CommitteeParticipant.class);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<NameValueModel> findAllParticipantByCommitteeId(Long committeeId) {
		// The inner join on participant drops membership rows with no participant, while the left
		// join on user group keeps participants without a group, whose longValue then stays null.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// A null committee id returns participants of every committee, and a participant with
		// several membership rows appears once per row.
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("participant.id", "id");
		projections.put("participant.printName", "value");
		projections.put("userGroup.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("participant.id"));
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	public List<CommitteeParticipant> gridData(DataListCriteria dataListCriteria, Long committeeId,
			Long userGroupId) {
		// Returns full participant entities for one committee, or for all committees when
		// committeeId is null; the left outer joins keep participants whose definition, membership
		// type, fee plan, rule or user is absent.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("committee", "committee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("participant.userGroup", "userGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipDefination", "membershipDefination",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType",JoinType.LEFT_OUTER_JOIN);
		// This joins a collection, so one participant can appear once per additional membership
		// type until DISTINCT_ROOT_ENTITY below collapses the repeats. A paged list leaves it out,
		// so that the row limit counts participants.
		if (dataListCriteria == null) {
			criteria.createAlias("additionalMembershipTypeList", "additionalMembershipTypeList",JoinType.LEFT_OUTER_JOIN);
		    criteria.createAlias("additionalMembershipTypeList.additionalMembershipType", "additionalMembershipType",JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("membershipDefination.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipDefination.feePlanRule", "feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipDefination.user", "user",JoinType.LEFT_OUTER_JOIN);
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		// The collapse happens in memory after the rows come back.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Paging goes through DAOUtil only when dataListCriteria is given, which is the same case
		// in which the collection join above is skipped.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CommitteeParticipant> findByCommitteeAndParticipant(Long committeeId, Long participantId) {
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		// Both ids are optional: with both given, this yields that participant's rows in that
		// committee, oldest lastUpdate first; with neither, it yields every row in that order.
		criteria.createAlias("participant", "participant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipDefination", "membershipDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		if (participantId != null) {
			criteria.add(Restrictions.eq("participant.id", participantId));
		}
		criteria.addOrder(Order.asc("lastUpdate"));
		return executeCriteria(criteria);
	}

	@Override
	public List<CommitteeParticipant> findByCommitteeAndParticipantLoader(List<Long> committeeIds, Long participantId) {
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipDefination", "membershipDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		// CollectionUtils.isNotEmpty treats null and an empty list alike, so an empty list returns
		// participants of every committee.
		if (CollectionUtils.isNotEmpty(committeeIds)) {
			criteria.add(Restrictions.in("committee.id", committeeIds));
		}
		if (participantId != null) {
			criteria.add(Restrictions.eq("participant.id", participantId));
		}
		criteria.addOrder(Order.asc("lastUpdate"));
		// DISTINCT_ROOT_ENTITY drops repeated entity instances in memory and keeps each one where
		// it first appeared in the lastUpdate order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllMembershipTypes(Long committeeId, Boolean isAdditionalMembership) {
		// Queries MemberShipDefination rather than CommitteeParticipant, so each row is a
		// membership type defined for a committee, carrying its start and end dates as fromDate
		// and tillDate. The inner joins drop definitions lacking a committee or a membership type.
		Criteria criteria = getCriteria(MemberShipDefination.class);
		criteria.createAlias("committee", "committee", JoinType.INNER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.INNER_JOIN);
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		// A null flag returns both additional and non-additional definitions, while TRUE or FALSE
		// keeps only that kind.
		if (isAdditionalMembership != null) {
			criteria.add(Restrictions.eq("additionalMembership", isAdditionalMembership));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("membershipType.id", "id");
		projections.put("membershipType.code", "code");
		projections.put("membershipType.value", "value");
		projections.put("memberShipStartDate", "fromDate");
		projections.put("memberShipEndDate", "tillDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllMembershipTypesLoader(List<Long> committeeIds, Boolean isAdditionalMembership) {
		// Uses the same projection as findAllMembershipTypes, with the committee filter widened to
		// a list; a null or empty list returns definitions of every committee.
		Criteria criteria = getCriteria(MemberShipDefination.class);
		criteria.createAlias("committee", "committee", JoinType.INNER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.INNER_JOIN);
		if (CollectionUtils.isNotEmpty(committeeIds)) {
			criteria.add(Restrictions.in("committee.id", committeeIds));
		}
		if (isAdditionalMembership != null) {
			criteria.add(Restrictions.eq("additionalMembership", isAdditionalMembership));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("membershipType.id", "id");
		projections.put("membershipType.code", "code");
		projections.put("membershipType.value", "value");
		projections.put("memberShipStartDate", "fromDate");
		projections.put("memberShipEndDate", "tillDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public CommitteeParticipant findByParticipantId(Long id) {
		// Matches on the membership row's own id, not on the participant's id; uniqueResult
		// returns null when no row matches.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.addOrder(Order.asc("lastUpdate"));
		return (CommitteeParticipant) criteria.uniqueResult();
	}

	@Override
	public CommitteeParticipant findByParticipantUserId(Long studentId, Long committeeId, Long membershipTypeId) {
		// Any null argument drops its filter, and uniqueResult throws if more than one row is
		// left. For example, a student holding two membership types in one committee, looked up
		// with a null membershipTypeId, matches two rows.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("committee", "committee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType",JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("participant.id", studentId));
		}
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipType.id", membershipTypeId));
		}
		return (CommitteeParticipant)criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CommitteeParticipant> findListByParticipantUserId(Long studentId, Long committeeId) {
		// List form of findByParticipantUserId without the membership type filter, so a student
		// with two membership types in one committee yields two rows.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("committee", "committee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType",JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("participant.id", studentId));
		}
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findListOfAllParticipantByCommitteeId(List<Long> committeeIds) {
		// Like findAllParticipantByCommitteeId but across several committees, adding committee.id
		// as secondId so a caller can tell rows apart by committee. A participant in two of the
		// given committees appears twice, once with each secondId.
		Criteria criteria = getCriteria(CommitteeParticipant.class);
		criteria.createAlias("participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(committeeIds)) {
			criteria.add(Restrictions.in("committee.id", committeeIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("participant.id", "id");
		projections.put("participant.printName", "value");
		projections.put("userGroup.id", "longValue");
		projections.put("committee.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("participant.id"));
		return executeCriteria(criteria);
	}
}
