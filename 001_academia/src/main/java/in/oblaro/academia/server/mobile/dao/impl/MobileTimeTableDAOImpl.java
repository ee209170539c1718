/*
 * Queries MobileTimeTable rows, joining each to its group to filter on group fields. It lists
 * unsynced timetables, filters by optional status and institute, counts per institute, and finds
 * the timetable of one group by type id and group type. Each method builds a fresh Criteria, and
 * the left outer joins keep timetables that have no group unless a group field is filtered.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileTimeTable;
import in.oblaro.academia.server.mobile.dao.MobileTimeTableDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileTimeTableDAO")
public class MobileTimeTableDAOImpl extends GenericDAOImpl<MobileTimeTable, Long> implements MobileTimeTableDAO {
	public MobileTimeTableDAOImpl() {
		super(MobileTimeTable.class);
	}

	@Override
	public List<MobileTimeTable> findUnSyncedRecords() {
		Criteria criteria = getCriteria();
		// There is no institute filter here, so pending or failed timetables of all institutes
		// come back together. The left join on group keeps timetables without a group.
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
				Restrictions.eq("status", MobileSyncStatus.FAILED)));
		return executeCriteria(criteria);
	}

	@Override
	public List<MobileTimeTable> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// A null argument removes its filter, and instituteId is compared on the timetable itself,
		// not on its group.
		if (mobileSyncStatus != null) {
			criteria.add(Restrictions.eq("status", mobileSyncStatus));
		}
		if (instituteId != null) {
			criteria.add(Restrictions.eq("instituteId", instituteId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public Long count(String instituteId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("instituteId", instituteId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.countDistinct("id"));
		// Returns the number of distinct timetable ids in the institute, which is 0 when it has
		// none.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public MobileTimeTable findMobileTimeTable(Long sectionId, MobileERPGroupType groupType, String instituteId) {
		Criteria criteria = getCriteria(MobileTimeTable.class);
		criteria.createAlias("group", "group", JoinType.LEFT_OUTER_JOIN);
		// sectionId is matched against the joined group's typeId, together with the group's
		// groupType. A timetable without a group cannot satisfy these two filters, so here the
		// left join behaves like an inner join.
		criteria.add(Restrictions.eq("group.typeId", sectionId));
		criteria.add(Restrictions.eq("group.groupType", groupType));
		criteria.add(Restrictions.eq("instituteId", instituteId));

		// Returns null when nothing matches, and throws NonUniqueResultException if two timetables
		// match.
		return (MobileTimeTable) criteria.uniqueResult();
	}

}
