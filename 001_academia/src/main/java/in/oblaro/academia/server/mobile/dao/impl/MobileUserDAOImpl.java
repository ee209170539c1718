/*
 * Queries MobileUser rows for an institute. It finds one user by user id and type, or by
 * mobileUserId, and lists unsynced users. It also lists users not yet linked to a given group,
 * lists users of a type who hold a mobileUserId, filters by optional status, counts users, and
 * collects userId values. Most methods build a fresh Criteria with equality and not-null checks
 * and end in executeCriteria or uniqueResult. findUsersToMapInGroup also runs a DetachedCriteria
 * subquery over MobileGroupUser to exclude users already in the group. No state is shared between
 * calls.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileGroupUser;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("mobileUserDAO")
public class MobileUserDAOImpl extends GenericDAOImpl<MobileUser, Long> implements MobileUserDAO {

	public MobileUserDAOImpl() {
		super(MobileUser.class);
	}

	@Override
	public MobileUser findMobileUser(Long userId, String instituteId, MobileUserType userType) {
		Criteria criteria = getCriteria();
		// A null userId leaves user id unfiltered, so the query then matches every user of that
		// type in the institute. In that case uniqueResult throws NonUniqueResultException if more
		// than one such user exists. Type and institute are always filtered.
		if (userId != null)
			criteria.add(Restrictions.eq("userId", userId));
		criteria.add(Restrictions.eq("userType", userType));
		criteria.add(Restrictions.eq("instituteId", instituteId));

		return (MobileUser) criteria.uniqueResult();
	}

	@Override
	public List<MobileUser> findUnSyncedRecords(String instituteId) {
		Criteria criteria = getCriteria();

		// Users of this institute whose status is PENDING or FAILED are returned for syncing.
		criteria.add(
				Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
						Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));

		return executeCriteria(criteria);
	}

	@Override
	public List<MobileUser> findUsersToMapInGroup(String instituteId, Long groupId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("instituteId", instituteId));
		// Only users that already hold a mobileUserId are candidates for mapping.
		criteria.add(Restrictions.isNotNull("mobileUserId"));

		// The subquery lists the mobileUser ids already linked to groupId, and the outer query
		// keeps only users not in that list. For example, if group 7 links users 1 and 2, and the
		// institute has users 1, 2 and 3 with mobileUserId set, only user 3 comes back.
		DetachedCriteria mapCriteria = DetachedCriteria.forClass(MobileGroupUser.class);
		mapCriteria.add(Restrictions.eq("mobileGroup.id", groupId));
		mapCriteria.setProjection(Projections.property("mobileUser.id"));

		criteria.add(Property.forName("id").notIn(mapCriteria));
		return executeCriteria(criteria);

	}

	@Override
	public List<MobileUser> findUsersForAttendance(MobileUserType userType, String instituteId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("userType", userType));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		// Users of the given type in the institute are returned only if they have a mobileUserId;
		// those without one are left out.
		criteria.add(Restrictions.isNotNull("mobileUserId"));

		return executeCriteria(criteria);
	}

	@Override
	public List<MobileUser> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		// Each filter is added only for a non-null argument, so (null, null) lists every
		// MobileUser row.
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
		// Counts distinct user ids in the institute as one Number, giving 0 when the institute has
		// no users.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public MobileUser findMobileUserByMobileUserId(String mobileUserId) {
		Criteria criteria = getCriteria();
		// Returns null when no user has this mobileUserId, and throws NonUniqueResultException if
		// several do.
		criteria.add(Restrictions.eq("mobileUserId", mobileUserId));

		return (MobileUser) criteria.uniqueResult();
	}

	@Override
	public List<Long> findUsersIds(MobileUserType student, String instituteId) {
		Criteria criteria = getCriteria(MobileUser.class);
		criteria.add(Restrictions.eq("userType", student));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		criteria.add(Restrictions.isNotNull("mobileUserId"));
		// The projection is on userId rather than the entity id. The list therefore holds the
		// userId values of users of the given type in the institute who have a mobileUserId.
		criteria.setProjection(Projections.property("userId"));
		return executeCriteria(criteria);
	}

}
