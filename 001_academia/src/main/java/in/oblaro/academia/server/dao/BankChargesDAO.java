/*
 * Lists BankCharges for a grid page and finds one record matching a sample entity's payment mode
 * and bank.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankCharges;

import java.util.List;

public interface BankChargesDAO extends GenericDAO<BankCharges, Long> {

	List<BankCharges> gridData(DataListCriteria listCriteria);

	BankCharges findByPaymentModeAndBankMaster(BankCharges entityObject);

}
