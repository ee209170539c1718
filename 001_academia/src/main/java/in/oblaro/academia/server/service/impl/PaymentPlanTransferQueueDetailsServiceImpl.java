/*
 * Read-only lookups on payment plan transfer queue entries, each forwarded unchanged to the
 * injected DAO inside a read-only transaction. The same DAO is also handed to the
 * GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanTransferQueueDetailsDAO;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.service.PaymentPlanTransferQueueDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentPlanTransferQueueDetailsService")
public class PaymentPlanTransferQueueDetailsServiceImpl extends GenericServiceImpl<PaymentPlanTransferQueueDetails> implements PaymentPlanTransferQueueDetailsService {

	/**
	 * Spring calls this package-private constructor by reflection. The DAO is injected into the
	 * field afterward, so it is still null while the constructor runs.
	 */
	PaymentPlanTransferQueueDetailsServiceImpl() {

	}
	
	/**
	 * Package-private field, filled by Spring field injection.
	 */
	@Autowired
	PaymentPlanTransferQueueDetailsDAO paymentPlanTransferQueueDetailsDAO;

	@Override
	public GenericDAO<PaymentPlanTransferQueueDetails, Long> getBaseDAO() {
		return paymentPlanTransferQueueDetailsDAO;
	}

	/**
	 * Returns a single entity rather than a list; the DAO decides what comes back when several
	 * rows match.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PaymentPlanTransferQueueDetails findAllByPaymentPlanFromToAndStatus(Long paymentPlanFrom, Long paymentPlanTo, String status) {
		return paymentPlanTransferQueueDetailsDAO.findAllByPaymentPlanFromToAndStatus(paymentPlanFrom, paymentPlanTo, status);
	}
	
	/**
	 * The boxed Boolean is passed through exactly as the DAO returns it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findChangeStudentPaymentPlan(Long paymentPlanFrom, String status) {
		return paymentPlanTransferQueueDetailsDAO.findChangeStudentPaymentPlan(paymentPlanFrom, status);
	}
}
