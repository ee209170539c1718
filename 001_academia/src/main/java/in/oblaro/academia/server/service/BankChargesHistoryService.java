package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankChargesHistory;

import java.util.Date;
import java.util.List;

/**
 * Read side of bank charge history: a paged history list, the latest record for a bank, and the
 * record in effect on a receipt date.
 */
public interface BankChargesHistoryService extends GenericService<BankChargesHistory> {

    /**
     * The DataListCriteria carries paging such as page size and page number, so the result is one
     * page of history rows.
     */
    List<BankChargesHistory> findBankChargesHistory(DataListCriteria criteria, Long docId);

    // This method will return the latest and most recccent change of bank charges record based on tranasction date
    BankChargesHistory findBankCharges(Long bankId);

    /**
     * This method will return the bank charge applicable to be deducted from paid gururau for given bank by comparing the receipt date and the bank charges ratelist effective date.
     * @param bankId
     * @param receiptDate
     * @return
     */
    BankChargesHistory findBankChargeApplicableAndThresholdLimitByBankId(Long bankId, Date receiptDate);
}
