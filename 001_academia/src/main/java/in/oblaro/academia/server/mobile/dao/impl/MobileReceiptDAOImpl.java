/*
 * Queries MobileReceipt rows: unsynced receipts of an institute, a single receipt by its receipt
 * id, receipts by optional status and institute, and a per-institute count. Each method starts
 * from a new Criteria and finishes with executeCriteria for lists or uniqueResult for single
 * values. Nothing is cached or shared between calls.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileReceipt;
import in.oblaro.academia.server.mobile.dao.MobileReceiptDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("mobileReceiptDAO")
public class MobileReceiptDAOImpl extends GenericDAOImpl<MobileReceipt, Long> implements MobileReceiptDAO {

	public MobileReceiptDAOImpl() {
		super(MobileReceipt.class);
	}

	@Override
	public List<MobileReceipt> findUnsyncdedRecords(String instituteId) {
		Criteria criteria = getCriteria();
		// Receipts that are PENDING or FAILED in this institute are the ones still to be sent;
		// every other status is skipped.
		criteria.add(Restrictions.or(Restrictions.eq("status", MobileSyncStatus.PENDING),
				Restrictions.eq("status", MobileSyncStatus.FAILED)));
		criteria.add(Restrictions.eq("instituteId", instituteId));
		return executeCriteria(criteria);
	}

	@Override
	public MobileReceipt findMobileReceipt(Long receiptId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("receiptId", receiptId));
		// Returns null when no row has this receipt id, and throws NonUniqueResultException if
		// more than one does.
		return (MobileReceipt) criteria.uniqueResult();
	}

	@Override
	public List<MobileReceipt> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		Criteria criteria = getCriteria();
		// Each filter is added only when its argument is non-null, so findRecords(null, "X")
		// returns every receipt of institute X.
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
		// Counts distinct receipt ids in the institute as a single Number and returns 0 when there
		// are none.
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
