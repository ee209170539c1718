/*
 * Reads debit order receipts in several forms: all receipts, those selected for a job,
 * DebitOrderReceiptJobModel views, and receipts whose payment date falls between two dates. It
 * also returns the highest counter, as a Long, for generating instrument numbers.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.DebitOrderReceiptJobModel;
import in.oblaro.academia.server.entity.DebitOrderReceipt;

import java.util.Date;
import java.util.List;

public interface DebitOrderReceiptService extends GenericService<DebitOrderReceipt> {

    /**
     * @return
     */
    List<DebitOrderReceipt> findAllDebitOrderReceipt();

    /**
     * @return
     */
    List<DebitOrderReceipt> findAllDebitOrderReceiptForJob();

    /**
     * @return
     */
    List<DebitOrderReceiptJobModel> findDebitOrderReceipts();

    /**
     * @return
     */
    Long findMaximumCounterToGenerateInstumentNo();

    /**
     * @param fromDate
     * @param toDate
     * @return
     */
    List<DebitOrderReceipt> findAllDebitOrderReceiptForPaymentDate(Date fromDate, Date toDate);
}
