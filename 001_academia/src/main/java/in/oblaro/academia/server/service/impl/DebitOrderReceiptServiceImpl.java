/*
 * Read-only query service over debit order receipts. Each query method opens or joins a read-only
 * transaction and hands the call to the injected DebitOrderReceiptDAO without changing arguments
 * or results. getBaseDAO exposes the same DAO to the generic operations inherited from
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.DebitOrderReceiptJobModel;
import in.oblaro.academia.server.dao.DebitOrderReceiptDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.service.DebitOrderReceiptService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("debitOrderReceiptService")
public class DebitOrderReceiptServiceImpl extends GenericServiceImpl<DebitOrderReceipt> implements DebitOrderReceiptService {

	@Autowired
	@Qualifier("debitOrderReceiptDAO")
	private DebitOrderReceiptDAO debitOrderReceiptDAO;

	DebitOrderReceiptServiceImpl() {
	}

	@Override
	public GenericDAO<DebitOrderReceipt, Long> getBaseDAO() {
		return debitOrderReceiptDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderReceipt> findAllDebitOrderReceipt() {
		return debitOrderReceiptDAO.findAllDebitOrderReceipt();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderReceipt> findAllDebitOrderReceiptForJob() {
		return debitOrderReceiptDAO.findAllDebitOrderReceiptForJob();
	}

	/**
	 * Unlike the other finders, this one returns DebitOrderReceiptJobModel objects rather than
	 * entities, as built by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderReceiptJobModel> findDebitOrderReceipts() {
		return debitOrderReceiptDAO.findDebitOrderReceipts();
	}

	/**
	 * Only reads the maximum counter from the DAO; this method computes no instrument number
	 * itself.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMaximumCounterToGenerateInstumentNo() {
		return debitOrderReceiptDAO.findMaximumCounterToGenerateInstumentNo();
	}

	/**
	 * Both bounds of the payment date range go to the DAO unchanged, so how a null or an inclusive
	 * bound is treated depends on the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderReceipt> findAllDebitOrderReceiptForPaymentDate(Date paymentFromDate, Date PaymentToDate) {
		return debitOrderReceiptDAO.findAllDebitOrderReceiptForPaymentDate(paymentFromDate, PaymentToDate);
	}

}
