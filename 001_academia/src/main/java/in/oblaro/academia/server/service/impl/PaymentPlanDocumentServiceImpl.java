package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanDocumentDAO;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.model.PaymentPlanDocumentModel;
import in.oblaro.academia.server.service.PaymentPlanDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for documents attached to a payment plan. Generic CRUD comes from the base class through
 * getBaseDAO.
 */
@Service("paymentPlanDocumentService")
public class PaymentPlanDocumentServiceImpl extends GenericServiceImpl<PaymentPlanDocument> implements PaymentPlanDocumentService{

	@Autowired
	private PaymentPlanDocumentDAO paymentPlanDocumentDAO;

	@Override
	public GenericDAO<PaymentPlanDocument, Long> getBaseDAO() {
		return paymentPlanDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanDocument> gridData(DataListCriteria dataListCriteria, Long paymentPlanId) {
		// Unlike the plain grid, rows are narrowed to one payment plan as well as by the grid
		// criteria.
		return this.paymentPlanDocumentDAO.gridData(dataListCriteria, paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanDocumentModel> findAllPaymentPlanDocumentsByPaymentPlanId(DataListCriteria dataListCriteria, Long paymentPlanId) {
		return paymentPlanDocumentDAO.findAllPaymentPlanDocumentsByPaymentPlanId(dataListCriteria, paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long paymentPlanId) {
		// Counts documents for a single payment plan, not across all plans.
		return paymentPlanDocumentDAO.count(paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanDocument> findPaymentPlanDocument(Long paymentPlanId) {
		return paymentPlanDocumentDAO.findPaymentPlanDocument(paymentPlanId);
	}

}
