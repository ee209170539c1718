/*
 * Runs Hibernate Criteria queries over MobileExamMarksheet and is registered as the Spring
 * repository bean mobileExamMarksheetDAO. Each method starts from getCriteria() and narrows the
 * query with restrictions. It returns a list through executeCriteria, a single row, or a
 * distinct-id count for one institute.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileExamMarksheet;
import in.oblaro.academia.server.mobile.dao.MobileExamMarksheetDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileExamMarksheetDAO")
public class MobileExamMarksheetDAOImpl extends GenericDAOImpl<MobileExamMarksheet, Long> implements MobileExamMarksheetDAO
{

	public MobileExamMarksheetDAOImpl()
	{
		super(MobileExamMarksheet.class);
	}

	@Override
	public List<MobileExamMarksheet> findUnSyncedRecords(String instituteId)
	{
		final Criteria criteria = getCriteria();
		// The left outer join on group keeps marksheets that have no group. Rows in PENDING and in
		// FAILED status are both returned.
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING), Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public MobileExamMarksheet findMobileExamMarksheet(final Long marksheetId)
	{
		final Criteria criteria = getCriteria();
		// The marksheetId argument is matched against the examMarksheetId property. uniqueResult
		// gives null when no row matches and throws when several rows match.
		criteria.add(Restrictions.eq("examMarksheetId", marksheetId));
		return (MobileExamMarksheet) criteria.uniqueResult();
	}

	@Override
	public List<MobileExamMarksheet> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId)
	{
		final Criteria criteria = getCriteria();
		// Unlike the unsynced query, this one has no group join. A null argument drops its filter,
		// so (null, institute) lists all of that institute's marksheets.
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
		// Counts the distinct ids in the institute; the Number read back is widened to long.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
