/*
 * Runs Hibernate Criteria queries over MobileAssignment and is registered as the Spring repository
 * bean mobileAssignmentDAO. Each method starts from getCriteria() and adds restrictions. It then
 * reads one row, a list through executeCriteria, or a projected count, and keeps no state between
 * calls.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileAssignment;
import in.oblaro.academia.server.mobile.dao.MobileAssignmentDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileAssignmentDAO")
public class MobileAssignmentDAOImpl extends GenericDAOImpl<MobileAssignment, Long> implements MobileAssignmentDAO
{

	public MobileAssignmentDAOImpl()
	{
		super(MobileAssignment.class);
	}

	@Override
	public MobileAssignment findMobileAssignment(final Long assignmentId, final Long groupId)
	{
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("assignmentId", assignmentId));
		// groupId is optional: when it is null the lookup matches on assignmentId alone.
		// uniqueResult gives null when no row matches and throws when several rows match.
		if(groupId != null)
			criteria.add(Restrictions.eq("group.id", groupId));
		return (MobileAssignment) criteria.uniqueResult();
	}

	@Override
	public List<MobileAssignment> findUnSyncedRecords(String instituteId)
	{
		final Criteria criteria = getCriteria();
		// The left outer join on group keeps assignments whose group is null in the result.
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// Both PENDING and FAILED are selected, so records that failed to sync come back together
		// with those that are still pending.
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING), Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public List<MobileAssignment> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId)
	{
		final Criteria criteria = getCriteria();
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// Each filter is added only when its argument is non-null. So (null, null) returns every
		// assignment, and (PENDING, null) returns the pending ones across all institutes.
		if(mobileSyncStatus != null)
		criteria.add(Restrictions.eq("status", mobileSyncStatus));
		if(instituteId != null)
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public Long count(String instituteId)
	{
		Criteria criteria =  getCriteria();
		criteria.add(Restrictions.eq("instituteId", instituteId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Counts the distinct ids of the institute's rows. The Number from uniqueResult is widened
		// to long, so zero rows gives 0L.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
