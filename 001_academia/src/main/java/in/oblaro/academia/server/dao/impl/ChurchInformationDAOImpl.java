/*
 * Reads church information records and deletes their child rows through Hibernate Criteria and
 * HQL. The lookups build a Criteria on ChurchInformation with left outer joins to employments,
 * their countries and membership status mappings, so a record with none of these still comes back.
 * The duplicate rows those joins produce are folded into single entities with
 * DISTINCT_ROOT_ENTITY. The two delete methods run bulk HQL deletes limited to one record id, and
 * one further method lists membership statuses.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ChurchInformationDAO;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.MembershipStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring bean named churchInformationDAO; getCriteria, executeCriteria and getCrntSession come
 * from GenericDAOImpl.
 */
@Repository("churchInformationDAO")
public class ChurchInformationDAOImpl extends GenericDAOImpl<ChurchInformation, Long> implements ChurchInformationDAO {
	
	public ChurchInformationDAOImpl() {
		super(ChurchInformation.class);
	}

	@Override
	public List<ChurchInformation> gridData(final DataListCriteria dataListCriteria, final Long personId, final Long applicantPersonId) {
		Criteria criteria = getCriteria(ChurchInformation.class);
		
		criteria.createAlias("churchEmployments", "churchEmployments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchEmployments.country", "country", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("churchMembershipStatusMappings", "churchMembershipStatusMappings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchMembershipStatusMappings.membershipStatus", "membershipStatus", JoinType.LEFT_OUTER_JOIN);
		
		if(personId != null) {
			// The person alias is created only when it is filtered on, so unfiltered queries do
			// not carry the extra join.
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if(applicantPersonId != null) {
			criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// The page is taken over distinct record ids, so the rows the collection joins add do
			// not count against its size; the records of that page are then read whole.
			criteria.setProjection(Projections.distinct(Projections.id()));
			// This first query returns only the distinct ids of the requested page, with the
			// filters above applied; an empty page ends here rather than running the second query
			// with an empty in clause.
			List<Long> ids = executeCriteria(criteria);
			if(ids.isEmpty()) {
				return new ArrayList<>();
			}
			// Clearing the projection and the row window turns the same Criteria back into an
			// entity query over exactly the page's ids. For example, a page of 10 ids where one
			// record has 3 employments yields 12 joined rows, and all of them must be read.
			criteria.setProjection(null).setFirstResult(0).setMaxResults(Integer.MAX_VALUE);
			criteria.add(Restrictions.in("id", ids));
		}
		// This is set on both paths and folds the joined rows of one record into a single entity,
		// in memory after the SQL has run.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ChurchInformation newFindById(Long churchInfoId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("churchEmployments", "churchEmployments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchEmployments.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchMembershipStatusMappings", "churchMembershipStatusMappings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchMembershipStatusMappings.membershipStatus", "membershipStatus", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", churchInfoId));
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		return (ChurchInformation)criteria.uniqueResult();
	}

	@Override
	public List<MembershipStatus> findMembershipStatus() {
		Criteria criteria = getCriteria(MembershipStatus.class);
		criteria.addOrder(Order.asc("membershipStatus"));
		return executeCriteria(criteria);
	}

	@Override
	public void deleteEmployment(final List<Long> employmentHistoryIds, final Long churchInfoId) {
		// The list holds the employment ids to keep; everything else on the record is deleted. A
		// null list deletes nothing; an empty list deletes every employment of the record without
		// the "not in" clause, since an empty "not in ()" would not be valid SQL.
		if(employmentHistoryIds != null && churchInfoId != null) {
			final String hql = employmentHistoryIds.isEmpty()
					? "DELETE FROM ChurchEmployment c  WHERE c.churchInformation.id =:churchInfoId"
					: "DELETE FROM ChurchEmployment c  WHERE c.id not in( :employmentHistoryIds) and c.churchInformation.id =:churchInfoId";
			Query query = getCrntSession().createQuery(hql);
			// The list is bound only for the not in query, because binding a parameter name the
			// HQL does not contain would be rejected.
			if(!employmentHistoryIds.isEmpty()) {
				query.setParameterList("employmentHistoryIds", employmentHistoryIds);
			}
			query.setParameter("churchInfoId", churchInfoId);
			// A bulk HQL delete runs directly in the database, so ChurchEmployment objects already
			// loaded in the session are not updated by it.
			query.executeUpdate();
		}		
	}

	@Override
	public void deleteMemberStatusMappping(final List<Long> mappingIds, final Long churchInfoId) {
		if(churchInfoId != null) {
			final String hql = "DELETE FROM ChurchMembershipStatusMapping c  WHERE c.churchInformation.id =:churchInfoId";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("churchInfoId", churchInfoId);
			query.executeUpdate();
		}		
	}

	@Override
	public List<ChurchInformation> churchInfoById(Long personId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("churchMembershipStatusMappings", "churchMembershipStatusMappings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchMembershipStatusMappings.membershipStatus", "membershipStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("churchInformationCustomData", "churchInformationCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
