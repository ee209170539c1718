package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanDocDAO;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.service.PaymentPlanDocService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for payment plan doc rows. Generic CRUD comes from the base class through getBaseDAO.
 */
@Service("paymentPlanDocService")
public class PaymentPlanDocServiceImpl extends GenericServiceImpl<PaymentPlanDoc> implements PaymentPlanDocService{

	@Autowired
	private PaymentPlanDocDAO paymentPlanDocDAO;

	@Override
	public GenericDAO<PaymentPlanDoc, Long> getBaseDAO() {
		return paymentPlanDocDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanDoc> gridData(DataListCriteria dataListCriteria) {
		// Grid listing is read-only and joins any transaction already open.
		return this.paymentPlanDocDAO.gridData(dataListCriteria);
	}

}
