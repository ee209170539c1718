/*
 * Runs Hibernate Criteria queries over MobileAttendance and is exposed as the Spring repository
 * bean mobileAttendanceDAO. Each call builds a fresh criteria from getCriteria() and adds
 * restrictions. It returns a single row, a list through executeCriteria, or a distinct-id count
 * for one institute.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileAttendance;
import in.oblaro.academia.server.mobile.dao.MobileAttendanceDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileAttendanceDAO")
public class MobileAttendanceDAOImpl extends GenericDAOImpl<MobileAttendance, Long> implements MobileAttendanceDAO
{

	public MobileAttendanceDAOImpl()
	{
		super(MobileAttendance.class);
	}

	@Override
	public MobileAttendance findMobileAttendance(final Long attendanceId, final AttendanceType type,
			final Long groupId)
	{
		final Criteria criteria = getCriteria();
		// All three restrictions are always applied, so a row matches only when attendance id,
		// type and group id all agree. uniqueResult gives null when none match and throws when
		// several do.
		criteria.add(Restrictions.eq("attendanceId", attendanceId));
		criteria.add(Restrictions.eq("attendanceType", type));
		criteria.add(Restrictions.eq("group.id", groupId));
		return (MobileAttendance) criteria.uniqueResult();
	}

	@Override
	public List<MobileAttendance> findUnSyncedRecords(String instituteId)
	{
		final Criteria criteria = getCriteria();
		// The left outer join on group means attendance rows without a group are still returned.
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// Selects rows in either PENDING or FAILED status, limited to the given institute.
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING), Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	
	@Override
	public List<MobileAttendance> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId)
	{
		final Criteria criteria = getCriteria();
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// A null argument drops its filter: (FAILED, null) lists the failed rows of every
		// institute.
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
		// Only the institute filter applies here; the result is the count of distinct ids,
		// returned as a long.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
