/*
 * Data-access contract for OnlinePaymentTransactionDetails keyed by Long. It returns one record by
 * transaction id string, by its own Long id or by application information id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;

public interface OnlinePaymentTransactionDetailsDAO extends GenericDAO<OnlinePaymentTransactionDetails, Long> {
	public OnlinePaymentTransactionDetails findTransactionDetail(String transactionId);
	
	 public OnlinePaymentTransactionDetails getTransactionDetailsById(Long transactionDetailsID);
	
	public OnlinePaymentTransactionDetails getTransactionDetailsByApplicationId(Long applicationInformationId);
}
