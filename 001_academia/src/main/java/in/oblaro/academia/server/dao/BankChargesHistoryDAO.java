/*
 * Reads BankChargesHistory entries: all history for a bank and charge, a grid per application, and
 * single entries by application, by date with ids, or by bank and form-paid date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankChargesHistory;

import java.util.Date;
import java.util.List;

public interface BankChargesHistoryDAO extends GenericDAO<BankChargesHistory, Long> {

	List<BankChargesHistory> findAllHistory(Long bankId, Long bankChargesId);

	List<BankChargesHistory>  findBankChargesHistory(DataListCriteria listCriteria,Long applicationId);

	BankChargesHistory findBankCharges(Long applicationId);

	/**
	 * Overload of findBankCharges: the Date comes first, then two Long ids, the last one the bank.
	 */
	BankChargesHistory findBankCharges(Date date, Long id,Long bankId);

	BankChargesHistory findBankChargeApplicableAndThresholdLimitByBankId(Long bankId, Date applicationFormPaidOn);

}
