/*
 * Manages bank charges for a fee payment mode and bank, keeping one history row per calendar day
 * of each charge's from-to range. create rejects a second charge for the same pair, saves the
 * charge and writes a row for each day. update rewrites future rows in the range and adds rows for
 * days that have none. findLatestChangeofBankCharges builds the per-day rows that update compares
 * and saves.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankChargesDAO;
import in.oblaro.academia.server.dao.BankChargesHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BankCharges;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BankChargesService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service("bankChargesService")
public class BankChargesServiceImpl extends GenericServiceImpl<BankCharges> implements BankChargesService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BankChargesDAO bankChargesDAO;

	@Autowired
	private BankChargesHistoryDAO bankChargesHistoryDAO;

	/**
	 * One lock for the bean, shared by all threads calling create and released by a transaction
	 * callback.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	@Override
	public GenericDAO<BankCharges, Long> getBaseDAO() {
		return bankChargesDAO;
	}

	/**
	 * The lock is taken only while transaction synchronization is active. afterCompletion runs
	 * after both commit and rollback, so a duplicate error still frees the lock.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(BankCharges bankCharges) throws ValidationException {
		// Hold the lock until the surrounding transaction has completed, so a second create checks
		// for a duplicate only after this one is committed.
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			lock.lock();
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCompletion(int status) {
					lock.unlock();
				}
			});
		}
		Long id = null;
		Date start = new Date(bankCharges.getFromDate().getTime());
		Date end = new Date(bankCharges.getToDate().getTime());
		// Pushing the end one day past toDate makes toDate itself included. For example, the 1st
		// to the 3rd gives an end of the 4th and rows for the 1st, 2nd and 3rd; a from date after
		// the to date gives no rows.
		end.setDate(end.getDate() + 1);
		if (!isAlreadyExist(bankCharges)) {
			List<BankChargesHistory> bankChargesHistories = new ArrayList<>(0);
			id = super.create(bankCharges);
			while (start.before(end)) {
				Date startTemp = new Date(start.getTime());
				// Dozer copies matching properties from the charge; the applicable date, changed
				// time and parent link are set afterwards.
				BankChargesHistory bankChargeHistory = mapper.map(bankCharges, BankChargesHistory.class);
				bankChargeHistory.setApplicableDate(startTemp);
				bankChargeHistory.setChangedTime(new Date());
				bankChargeHistory.setBankcharge(bankCharges);
				bankChargesHistories.add(bankChargeHistory);
				start.setDate(start.getDate() + 1);
			}
			bankChargesHistoryDAO.createAll(bankChargesHistories);

			return id;
		} else {
			throw new ValidationException("DUPLICATE_RECORD", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Only stored rows dated after today and inside the range take the new values. Example: with
	 * today the 10th, a range of the 9th to the 14th and stored rows for the 9th to the 12th, the
	 * 11th and 12th are updated, the 9th and 10th are kept, and the 13th and 14th are created.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public BankCharges update(BankCharges bankCharges) throws ValidationException {
		Date todaysDate = DateUtil.getTodaysDateWithoutTime();
		Date fromDateUI = bankCharges.getFromDate();
		Date fromDate = DateUtil.getDateWithOutTime(fromDateUI);
		List<BankChargesHistory> bankChargesHistories = bankChargesHistoryDAO.findAllHistory(
				bankCharges.getFeePaymentMode().getId(), bankCharges.getBankDrawnOnMaster().getId());
		List<BankChargesHistory> findLatestChange = findLatestChangeofBankCharges(bankCharges);
		List<BankChargesHistory> bankChargesToBeUpdated = new ArrayList<>();
		Iterator<BankChargesHistory> oldIterator = bankChargesHistories.iterator();
		while (oldIterator.hasNext()) {
			BankChargesHistory local = oldIterator.next();
			// All built rows come from the same charge, so the first one carries every day's
			// values; the size check guards get(0) against an empty range.
			if (findLatestChange != null && findLatestChange.size() > 0 && local.getApplicableDate().compareTo(todaysDate) > 0
					&& local.getApplicableDate().compareTo(bankCharges.getToDate()) <= 0
					&& local.getApplicableDate().compareTo(fromDate) >= 0) {
				local.setBankChargesApplicable(findLatestChange.get(0).getBankChargesApplicable());
				local.setThresholdLimit(findLatestChange.get(0).getThresholdLimit());
				local.setChangedTime(new Date());
				bankChargesToBeUpdated.add(local);
			}
		}
		bankChargesHistoryDAO.updateAll(bankChargesToBeUpdated);
		// Drops each built day that is already stored for the same mode, bank and time-stripped
		// date, so only missing days are inserted.
		Iterator<BankChargesHistory> iterator = findLatestChange.iterator();
		while (iterator.hasNext()) {
			BankChargesHistory latestModel = iterator.next();
			for (BankChargesHistory local : bankChargesHistories) {
				Date applicableDate = new Date(local.getApplicableDate().getTime());
				Date localApplicableDate = DateUtil.getDateWithOutTime(applicableDate);
				if (latestModel.getFeePaymentMode().getId().equals(local.getFeePaymentMode().getId())
						&& latestModel.getBankDrawnOnMaster().getId().equals(local.getBankDrawnOnMaster().getId())
						&& latestModel.getApplicableDate().equals(localApplicableDate)) {
					iterator.remove();
					break;
				}
			}
		}
		bankChargesHistoryDAO.createAll(findLatestChange);
		// History was already written through the history DAO above, so the collection is cleared
		// before the charge itself is updated.
		bankCharges.setBankChargesHistory(null);
		return super.update(bankCharges);
	}

	/**
	 * Builds, without saving, one row per day from fromDate to toDate inclusive. Stripping the
	 * time from both ends stops a to date that carries a time of day from adding an extra day.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BankChargesHistory> findLatestChangeofBankCharges(BankCharges bankCharges) throws ValidationException {
		Date start = new Date(bankCharges.getFromDate().getTime());
		Date start1 = DateUtil.getDateWithOutTime(start);
		Date end = DateUtil.getDateWithOutTime(bankCharges.getToDate());
		end.setDate(end.getDate() + 1);
		List<BankChargesHistory> bankChargHistories = new ArrayList<>(0);
		while (start1.before(end)) {
			Date startTemp = new Date(start1.getTime());
			BankChargesHistory bankChargesHistory = mapper.map(bankCharges, BankChargesHistory.class);
			bankChargesHistory.setApplicableDate(startTemp);
			bankChargesHistory.setChangedTime(new Date());
			bankChargesHistory.setBankcharge(bankCharges);
			bankChargHistories.add(bankChargesHistory);
			start1.setDate(start1.getDate() + 1);
		}
		return bankChargHistories;
	}

	/**
	 * True when the DAO finds a charge for the same payment mode and bank.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isAlreadyExist(BankCharges bankCharges) {
		BankCharges BankChrg = bankChargesDAO.findByPaymentModeAndBankMaster(bankCharges);
		if (BankChrg != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BankCharges> gridData(DataListCriteria dataListCriteria) {
		return bankChargesDAO.gridData(dataListCriteria);
	}

}
