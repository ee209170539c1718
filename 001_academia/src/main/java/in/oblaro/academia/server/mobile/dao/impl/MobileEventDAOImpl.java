/*
 * Runs Hibernate Criteria queries over MobileEvent and is registered as the Spring repository bean
 * mobileEventDAO. None of its queries joins the group association. Each builds a fresh criteria,
 * adds restrictions, and returns a list, one row, or a distinct-id count.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileEvent;
import in.oblaro.academia.server.mobile.dao.MobileEventDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("mobileEventDAO")
public class MobileEventDAOImpl extends GenericDAOImpl<MobileEvent, Long> implements MobileEventDAO
{

	public MobileEventDAOImpl()
	{
		super(MobileEvent.class);
	}

	@Override
	public List<MobileEvent> findUnSyncedRecords(String instituteId)
	{
		final Criteria criteria = getCriteria();
		// Selects both the PENDING and the FAILED events of the institute.
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING), Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public MobileEvent findMobileEvent(final Long eventId)
	{
		final Criteria criteria = getCriteria();
		// Matches on eventId. uniqueResult gives null when no row matches and throws when more
		// than one row has that eventId.
		criteria.add(Restrictions.eq("eventId", eventId));
		return (MobileEvent) criteria.uniqueResult();
	}

	@Override
	public List<MobileEvent> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId)
	{
		final Criteria criteria = getCriteria();
		// Filters are added only for non-null arguments, so (null, null) lists all events.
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
		// Counts the distinct ids of the institute's events and returns the count as a long.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
