/*
 * Lists MobilePaymentInfo rows, either those still to be synced or those matching an optional
 * status and institute. Both methods build a fresh Criteria and return executeCriteria's list.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobilePaymentInfo;
import in.oblaro.academia.server.mobile.dao.MobilePaymentInfoDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobilePaymentInfoDAO")
public class MobilePaymentInfoDAOImpl extends GenericDAOImpl<MobilePaymentInfo, Long> implements MobilePaymentInfoDAO {

	public MobilePaymentInfoDAOImpl() {
		super(MobilePaymentInfo.class);
	}

	@Override
	public List<MobilePaymentInfo> findUnSyncedRecords(String instituteId) {
		Criteria criteria = getCriteria();
		// Unlike the other unsynced queries, a null status also counts as unsynced, and a row with
		// no instituteId matches any institute. For example, a row with a null status and a null
		// instituteId is returned for every institute argument.
		criteria.add(Restrictions.or(Restrictions.isNull("status"),
				Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
						Restrictions.eq("status", MobileSyncStatus.FAILED))));
		criteria.add(Restrictions.or(Restrictions.isNull("instituteId"), Restrictions.eq("instituteId", instituteId)));

		return executeCriteria(criteria);
	}

	@Override
	public List<MobilePaymentInfo> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		// The left outer join on academyLocation keeps payments whose academyLocation is null.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null status or a null instituteId drops that filter, so (null, null) returns every
		// payment row.
		if (mobileSyncStatus != null) {
			criteria.add(Restrictions.eq("status", mobileSyncStatus));
		}
		if (instituteId != null)
			criteria.add(Restrictions.eq("instituteId", instituteId));

		return executeCriteria(criteria);
	}

}
