/*
 * Looks up MobileInstitute records by academy location id or by institute id, optionally narrowed
 * by sync status. The lookups by location read a list and take its first element, so duplicate
 * rows never raise an error. The institute-id lookup instead relies on uniqueResult. Each call
 * builds its own Criteria.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileInstitute;
import in.oblaro.academia.server.mobile.dao.MobileInstituteDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("mobileInstituteDAO")
public class MobileInstituteDAOImpl extends GenericDAOImpl<MobileInstitute, Long> implements MobileInstituteDAO {

	public MobileInstituteDAOImpl() {
		super(MobileInstitute.class);
	}

	@Override
	public MobileInstitute findMobileInstitute(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocationId", academyLocationId));
		// No ordering is set, so when several rows match, the one returned is whichever the
		// database lists first. An empty result yields null.
		List<MobileInstitute> list = executeCriteria(criteria);
		if (list != null && list.size() > 0)
			return list.get(0);
		return null;
	}

	@Override
	public List<MobileInstitute> findUnSyncedRecords(Long al) {
		Criteria criteria = getCriteria();

		// Rows of this location that are PENDING or FAILED are the ones still waiting to be
		// synced.
		criteria.add(
				Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
						Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("academyLocationId", al));
		return executeCriteria(criteria);
	}

	@Override
	public MobileInstitute findByInstituteId(String instituteId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("instituteId", instituteId));

		// Returns null when no institute has this id, and throws NonUniqueResultException if two
		// rows share it.
		return (MobileInstitute) criteria.uniqueResult();
	}

	@Override
	public MobileInstitute findRecord(MobileSyncStatus mobileSyncStatus, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// A null status drops only the status filter, and the location filter always applies. For
		// example, findRecord(null, 5L) returns the first row of location 5 whatever its status.
		if (mobileSyncStatus != null) {
			criteria.add(Restrictions.eq("status", mobileSyncStatus));
		}
		criteria.add(Restrictions.eq("academyLocationId", academyLocationId));
		List<MobileInstitute> list = executeCriteria(criteria);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

}
