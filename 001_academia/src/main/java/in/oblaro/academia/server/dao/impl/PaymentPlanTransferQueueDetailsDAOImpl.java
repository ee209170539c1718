/*
 * Looks up PaymentPlanTransferQueueDetails, queue entries for moving between payment plans, keyed
 * by from-plan and to-plan ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PaymentPlanTransferQueueDetailsDAO;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation Class for {@link PaymentPlanTransferQueueDetailsDAO} entity.
 *
 */
@Repository("paymentPlanTransferQueueDetailsDAO")
public class PaymentPlanTransferQueueDetailsDAOImpl extends GenericDAOImpl<PaymentPlanTransferQueueDetails, Long>
		implements PaymentPlanTransferQueueDetailsDAO {

	public PaymentPlanTransferQueueDetailsDAOImpl() {
		super(PaymentPlanTransferQueueDetails.class);
	}

	/**
	 * uniqueResult returns null when nothing matches and throws if several entries match, since no
	 * row limit is set.
	 */
	@Override
	public PaymentPlanTransferQueueDetails findAllByPaymentPlanFromToAndStatus(Long paymentPlanFrom,
			Long paymentPlanTo, String status) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("paymentPlanFrom", paymentPlanFrom));
		criteria.add(Restrictions.eq("paymentPlanTo", paymentPlanTo));
		criteria.add(Restrictions.eq("status", "INPROGRESS"));

		return (PaymentPlanTransferQueueDetails) criteria.uniqueResult();
	}

	/**
	 * True when at least one matching entry exists for the from-plan; every match is loaded just
	 * to count it.
	 */
	@Override
	public Boolean findChangeStudentPaymentPlan(Long paymentPlanFrom, String status) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("paymentPlanFrom", paymentPlanFrom));
		criteria.add(Restrictions.eq("status", "INPROGRESS"));

		return criteria.list().size() > 0;
	}

}
