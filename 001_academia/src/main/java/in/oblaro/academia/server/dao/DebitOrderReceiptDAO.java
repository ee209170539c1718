/*
 * Declares the read queries for DebitOrderReceipt entities on top of GenericDAO. They return
 * entity lists, NameValueModel pairs for a list of account ids, DebitOrderReceiptJobModel rows and
 * a Long counter used when building instrument numbers.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.DebitOrderReceiptJobModel;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface DebitOrderReceiptDAO extends GenericDAO<DebitOrderReceipt, Long> {

	List<DebitOrderReceipt> findRecordsToGenerateReceipt();

	Long findMaximumCounterToGenerateInstumentNo();

	List<DebitOrderReceipt> findAllDebitOrderReceipt();

	List<NameValueModel> findInstrumentDetails(List<Long> accountIds);
	List<DebitOrderReceiptJobModel> findDebitOrderReceipts();
	
	List<DebitOrderReceipt> findAllDebitOrderReceiptForJob();
	
	/**
	 * Takes the payment date range as two Date values, fromDate then toDate.
	 */
	List<DebitOrderReceipt> findAllDebitOrderReceiptForPaymentDate(Date fromDate , Date toDate);

}
