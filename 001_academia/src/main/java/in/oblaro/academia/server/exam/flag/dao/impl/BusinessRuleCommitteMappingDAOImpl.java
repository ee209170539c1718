/*
 * Reads committees in relation to business rules, through Hibernate Criteria queries over either
 * Committee or the rule-to-committee mapping entity. Two grid queries project committee columns
 * into CommitteeModel rows, filtered by academy location and, for mapped committees, also by
 * business rule. Both pass a group-by-id projection and order by id descending. Other queries
 * return the committee ids mapped to a rule, or the ids of participants in the Student user group,
 * reached through the mapping, its committee and that committee's participants. Null or empty
 * filter arguments drop the restriction, so a call without filters spans every row.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleCommitteMappingDAO;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * @see BusinessRuleCommitteMappingDAO
 *
 */

@Repository("businessRuleCommitteMappingDAO")
public class BusinessRuleCommitteMappingDAOImpl extends
		GenericDAOImpl<BusinessRuleCommitteMapping, Long> implements BusinessRuleCommitteMappingDAO {

	public BusinessRuleCommitteMappingDAOImpl() {
		super(BusinessRuleCommitteMapping.class);
	}

	@Override
	public List<CommitteeModel> findAllCommitteeByAcademyLocationId(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(Committee.class);
		criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
		criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);
		criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("committeeName", "committeeName");
		projections.put("committeeCode", "committeeCode");
		projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
		projections.put("committeeCoordinator.id", "committeeCoordinatorId");
		projections.put("validFromDate", "validFromDate");
		projections.put("validTillDate", "validTillDate");
		projections.put("status", "status");
		projections.put("description", "description");
		projections.put("committeeType.value", "committeeTypeValue");

		// A committee matches when one of its linked locations is in the list, or when its own
		// location is; an empty list applies no location filter.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("academyLocationCAL.id", academyLocationIds), Restrictions.in("academyLocation.id", academyLocationIds)));
		}
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("id"));
		// The id group projection is handed to DAOUtil together with the column map, so the rows
		// repeated by the participant and location joins can be folded into one per committee id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,CommitteeModel.class);
		return (List<CommitteeModel>) executeCriteria(criteria);
	}
	@Override
	public List<Long> findByBusinessRuleId(Long BusinessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleCommitteMapping.class);
		criteria.createAlias("businessRule", "businessRule");
		criteria.createAlias("committee", "committee");	
		if(BusinessRuleId!= null) {
			criteria.add(Restrictions.eq("businessRule.id", BusinessRuleId));
		}
		criteria.setProjection(Projections.distinct((Projections.property("committee.id"))));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Long>) executeCriteria(criteria);
	}
	@Override
	public List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria,
			List<Long> acadeLocationIds,Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleCommitteMapping.class);
		criteria.createAlias("committee", "committee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("businessRule", "businessRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee.committeeAcademyLocations","committeeAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeAcademyLocations.academyLocation","academyLocationCAL",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee.committeeParticipants","committeeParticipants",JoinType.INNER_JOIN);
		criteria.createAlias("committeeParticipants.participant","participant",JoinType.INNER_JOIN);
		criteria.createAlias("committee.committeeCoordinator","committeeCoordinator",JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("committee.id", "id");
		projections.put("businessRule.nameValue", "value");
		projections.put("id", "secondId");
		projections.put("committee.committeeName", "committeeName");
		projections.put("committee.committeeCode", "committeeCode");
		projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
		projections.put("committeeCoordinator.id", "committeeCoordinatorId");
		projections.put("committee.validFromDate", "validFromDate");
		projections.put("committee.validTillDate", "validTillDate");
		projections.put("committee.status", "status");
		projections.put("committee.description", "description");
		
		if (businessRuleId != null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		// Unlike the committee-wide query, only locations linked through committeeAcademyLocations
		// are matched here.
		if (acadeLocationIds != null && !acadeLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocationCAL.id", acadeLocationIds));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("id"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,CommitteeModel.class);
		return (List<CommitteeModel>) executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllMappedCommitteeStudents(Collection<Long> businessRuleIds) {
		Criteria criteria = getCriteria(BusinessRuleCommitteMapping.class);
		criteria.createAlias("committee", "committee");
		criteria.createAlias("committee.committeeParticipants", "committeeParticipants");
		criteria.createAlias("committeeParticipants.participant", "student");
		criteria.createAlias("student.userGroup", "userGroup");

		if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
		}
		// Only participants whose user group name equals "Student" are kept, so other committee
		// members are left out.
		criteria.add(Restrictions.eq("userGroup.userGroupName", "Student"));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                ProjectionList proList = Projections.projectionList();
                projections.put("businessRule.id", "id");
                projections.put("committee.id", "secondId");
		projections.put("student.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

        @Override
        public List<Long> findAllMappedStudentsByCommittee(List<Long> mappedIds) {
                Criteria criteria = getCriteria(BusinessRuleCommitteMapping.class);
                criteria.createAlias("committee", "committee");
                criteria.createAlias("committee.committeeParticipants", "committeeParticipants");
                criteria.createAlias("committeeParticipants.participant", "student");
                criteria.createAlias("student.userGroup", "userGroup");

                if (mappedIds != null && !mappedIds.isEmpty()) {
                        criteria.add(Restrictions.in("id", mappedIds));
                }
                criteria.add(Restrictions.eq("userGroup.userGroupName", "Student"));

                criteria.setProjection(Projections.distinct((Projections.property("student.id"))));
                criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                return (List<Long>) executeCriteria(criteria);
        }

}
