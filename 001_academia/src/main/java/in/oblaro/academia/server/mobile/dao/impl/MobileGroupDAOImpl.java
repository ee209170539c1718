/*
 * Runs Hibernate Criteria queries over MobileGroup rows, mostly scoped to one institute id. The
 * queries find a single group by type and type id, list groups by sync status or group type, and
 * count an institute's groups. Each method builds a fresh Criteria from the inherited getCriteria,
 * adds equality or null checks, and then ends in executeCriteria for lists or uniqueResult for
 * single values. Nothing is kept between calls, so the methods can be called in any order.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileGroup;
import in.oblaro.academia.server.mobile.dao.MobileGroupDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("mobileGroupDAO")
public class MobileGroupDAOImpl extends GenericDAOImpl<MobileGroup, Long> implements MobileGroupDAO {

	public MobileGroupDAOImpl() {
		super(MobileGroup.class);
	}

	@Override
	public MobileGroup findMobileGroup(Long groupTypeId, String instituteId, MobileERPGroupType groupType) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("typeId", groupTypeId));
		criteria.add(Restrictions.eq("groupType", groupType));
		criteria.add(Restrictions.eq("instituteId", instituteId));

		// All three filters must match together. uniqueResult returns null when no row matches and
		// throws NonUniqueResultException if more than one row does.
		return (MobileGroup) criteria.uniqueResult();
	}

	@Override
	public List<MobileGroup> findUnSyncedRecords(String instituteId) {
		Criteria criteria = getCriteria();

		// A row counts as unsynced when it is still PENDING or its last attempt FAILED; rows with
		// any other status are left out.
		criteria.add(
				Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
						Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public List<MobileGroup> findByInstituteId(String instituteId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("instituteId", instituteId));

		return executeCriteria(criteria);
	}

	@Override
	public List<MobileGroup> findByGroupType(MobileERPGroupType groupType, String instituteId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("groupType", groupType));
		// Only groups that already carry a groupId are returned. A null instituteId drops the
		// institute filter, so groups of that type from every institute match.
		criteria.add(Restrictions.isNotNull("groupId"));
		if (instituteId != null)
			criteria.add(Restrictions.eq("instituteId", instituteId));

		return executeCriteria(criteria);
	}

	@Override
	public List<MobileGroup> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		// Each null argument removes its own filter, so findRecords(null, null) returns every
		// MobileGroup row.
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
		// countDistinct on id gives one Number, which is 0 when the institute has no rows, and
		// longValue turns it into the returned Long.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
