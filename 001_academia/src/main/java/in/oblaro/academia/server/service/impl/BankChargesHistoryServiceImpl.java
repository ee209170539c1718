/*
 * Reads bank charge history by passing each query to the history DAO, which it also supplies to
 * the generic base service for shared operations. Each query runs in a read-only transaction that
 * joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankChargesHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.service.BankChargesHistoryService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bankChargesHistoryService")
public class BankChargesHistoryServiceImpl extends GenericServiceImpl<BankChargesHistory> implements BankChargesHistoryService {

	@Autowired
	private BankChargesHistoryDAO bankChargesHistoryDAO;

	@Override
	public GenericDAO<BankChargesHistory, Long> getBaseDAO() {
		return bankChargesHistoryDAO;
	}

	/**
	 * Both the paging criteria and the id are passed to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BankChargesHistory> findBankChargesHistory(DataListCriteria dataListCriteria,Long id) {
		return bankChargesHistoryDAO.findBankChargesHistory(dataListCriteria,id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BankChargesHistory findBankCharges(Long id) {
		return bankChargesHistoryDAO.findBankCharges(id);
	}

	/**
	 * The date is passed as given, so whether its time-of-day part matters is decided by the DAO
	 * query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public BankChargesHistory findBankChargeApplicableAndThresholdLimitByBankId(Long bankId, Date currentDate) {
		return bankChargesHistoryDAO.findBankChargeApplicableAndThresholdLimitByBankId(bankId, currentDate);
	}

}
