/*
 * Outbound calls to NetSuite. Customers, invoices, receipts and credit memos are created from
 * request models, and receipts or invoices are cancelled by a transaction id. Every method returns
 * a map of NetsuiteResponse values keyed by String. The service implementations in this package
 * pass these maps back to their callers unchanged.
 */
package in.oblaro.academia.server.netsuite.rest;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCreditMemo;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCustomer;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoice;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;

import java.util.Map;

public interface NetsuiteRestClient {

	Map<String, NetsuiteResponse> createUsersInNetsuite(NetsuiteCreateCustomer newCreateCustomerListToPush);

	public Map<String, NetsuiteResponse> createInvoiceInNetsuite(NetsuiteCreateInvoice newCreateInvoiceListToPush);

	Map<String, NetsuiteResponse> createReceiptInNetsuite(NetsuiteCreateReceipt createReceiptListToPush);

	/**
	 * Cancellation takes only the transaction id string, not a request model.
	 */
	Map<String, NetsuiteResponse> cancelReceiptInNetsuite(String transIdForCancelReceipt);

	Map<String, NetsuiteResponse> cancelInvoiceInNetsuite(String transIdForCancelInvoice);

	Map<String, NetsuiteResponse> createCreditMemoInNetsuite(NetsuiteCreateCreditMemo createCreditMemoListToPush);

}
