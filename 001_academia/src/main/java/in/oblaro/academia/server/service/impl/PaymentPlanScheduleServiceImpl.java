/*
 * Read-only query service for payment plan schedules. Each query method joins or opens a read-only
 * transaction, passes its arguments unchanged to the injected DAO and returns the DAO's result as
 * is. getBaseDAO gives the same DAO to the GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.service.PaymentPlanScheduleService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Payment Plan Schedule Service Implementation
 * 
 */
@Service("PaymentPlanScheduleService")
public class PaymentPlanScheduleServiceImpl extends GenericServiceImpl<PaymentPlanSchedule> implements PaymentPlanScheduleService {

	/**
	 * The field has the same name as its type. Java resolves the bare name to this field, so every
	 * call below goes to the injected instance and not to a static member of the type.
	 */
	@Autowired
	private PaymentPlanScheduleDAO PaymentPlanScheduleDAO;

	/**
	 * Supplies the DAO that the GenericServiceImpl base works against.
	 */
	@Override
	public GenericDAO<PaymentPlanSchedule, Long> getBaseDAO() {
		return PaymentPlanScheduleDAO;
	}

	/**
	 * Paging, sorting and filtering come from the criteria object, which the DAO interprets.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanSchedule> gridData(DataListCriteria dataListCriteria) {
		return PaymentPlanScheduleDAO.gridData(dataListCriteria);
	}

	/**
	 * Returns the schedule rows of one payment plan.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanSchedule> findPaymentPlanScheduleByPaymentPlanId(Long paymentPlanId) {
		return PaymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
	}

	/**
	 * Uses both criteria and plan id; its companion count method below takes only the plan id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanSchedule> findInstallmentConfiguration(DataListCriteria dataListCriteria, Long paymentPlanId) {
		return PaymentPlanScheduleDAO.findInstallmentConfiguration(dataListCriteria, paymentPlanId);
	}

	/**
	 * Counts by plan id alone, so any criteria passed to findInstallmentConfiguration play no part
	 * in this total.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findInstallmentConfigurationTotalCount(Long paymentPlanId) {
		return PaymentPlanScheduleDAO.findInstallmentConfigurationTotalCount(paymentPlanId);
	}

	/**
	 * Looks up schedules for many plans in one call instead of one call per plan id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentPlanSchedule> findAllPaymentPlanScheduleByPaymentPlanIds(Set<Long> paymentPlanIdSet) {
		return PaymentPlanScheduleDAO.findAllPaymentPlanScheduleByPaymentPlanIds(paymentPlanIdSet);
	}
}
