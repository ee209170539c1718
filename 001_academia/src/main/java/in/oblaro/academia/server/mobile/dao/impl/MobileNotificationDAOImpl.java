/*
 * Queries MobileNotification rows for syncing to mobile. It lists pending or failed notifications
 * of an institute, finds one by its notification id, filters by status, counts per institute, and
 * lists only the row ids. Each method builds a new Criteria, restricts it, and runs it through
 * executeCriteria or uniqueResult. No state is shared between methods.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileNotification;
import in.oblaro.academia.server.mobile.dao.MobileNotificationDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileNotificationDAO")
public class MobileNotificationDAOImpl extends GenericDAOImpl<MobileNotification, Long> implements MobileNotificationDAO {

	public MobileNotificationDAOImpl() {
		super(MobileNotification.class);
	}

	@Override
	public List<MobileNotification> findUnSyncedRecords(String instituteId) {
		Criteria criteria = getCriteria(MobileNotification.class);
		// The left outer join on mobileUser keeps notifications that have no user attached, while
		// still joining the user in the same query.
		criteria.createAlias("mobileUser", "mobileUser", JoinType.LEFT_OUTER_JOIN);
		// Unsynced means PENDING or FAILED. Rows of other statuses, and rows of other institutes,
		// are excluded.
		criteria.add(
				Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
						Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		
		return executeCriteria(criteria);
		
	}

	@Override
	public MobileNotification findMobileNotification(Long notificationId) {
		Criteria criteria = getCriteria(MobileNotification.class);
		criteria.add(Restrictions.eq("notificationId", notificationId));
		
		// Returns null for an unknown notification id, and throws NonUniqueResultException if two
		// rows carry the same one.
		return (MobileNotification) criteria.uniqueResult();
	}

	@Override
	public List<MobileNotification> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		// A null status or a null instituteId removes that filter, so passing both as null lists
		// every notification.
		if (mobileSyncStatus != null) {
			criteria.add(Restrictions.eq("status", mobileSyncStatus));
		}
		if (instituteId != null)
			criteria.add(Restrictions.eq("instituteId", instituteId));

		return executeCriteria(criteria);	
	}

	@Override
	public Long count(String instituteId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("instituteId", instituteId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.countDistinct("id"));
		// Counts the distinct ids of the institute's notifications as one Number, giving 0 when
		// there are none.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<Long> findNotificationIds(String instituteId) {
		Criteria criteria = getCriteria(MobileNotification.class);
		criteria.add(Restrictions.eq("instituteId", instituteId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The projection on id makes the list hold row ids instead of entities. An institute with
		// no notifications gives an empty list.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}


}
