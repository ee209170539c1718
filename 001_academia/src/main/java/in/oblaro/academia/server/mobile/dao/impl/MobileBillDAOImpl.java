/*
 * Runs Hibernate Criteria queries over MobileBill and is registered as the Spring repository bean
 * mobileBillDAO. Each method builds a new criteria from getCriteria() and adds filters. It then
 * lists rows through executeCriteria or projects a distinct-id count.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileBill;
import in.oblaro.academia.server.mobile.dao.MobileBillDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileBillDAO")
public class MobileBillDAOImpl extends GenericDAOImpl<MobileBill, Long> implements MobileBillDAO
{

	public MobileBillDAOImpl()
	{
		super(MobileBill.class);
	}

	@Override
	public List<MobileBill> findUnSyncedRecords(String instituteId)
	{
		final Criteria criteria = getCriteria();
		// The left outer join keeps bills with no group in the unsynced list, which takes both
		// PENDING and FAILED rows.
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING), Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public List<MobileBill> findMobileBill(final Long billId)
	{
		final Criteria criteria = getCriteria();
		
		// Returns a list rather than a unique result, so every row that carries this billId comes
		// back, or an empty list when none does.
		criteria.add(Restrictions.eq("billId", billId));
		return executeCriteria(criteria);
	}

	@Override
	public List<MobileBill> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId)
	{
		final Criteria criteria = getCriteria();
		// There is no group join here, unlike the unsynced query. Each filter is skipped when its
		// argument is null.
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
		// Counts the distinct ids within the institute and converts the projected Number to long.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
