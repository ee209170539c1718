/*
 * Service contract for invoice work. It covers creating invoices and credit memos from request
 * models, and cancelling an invoice by transaction id. The implementation hands each call to the
 * matching REST client method.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCreditMemo;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoice;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;

import java.util.Map;

public interface NetsuiteCreateInvoiceService {

	public Map<String, NetsuiteResponse> createInvoiceInNetsuite(NetsuiteCreateInvoice newCreateInvoiceListToPush);

	public Map<String, NetsuiteResponse> createCreditMemoInNetsuite(NetsuiteCreateCreditMemo createCreditMemoListToPush);

	Map<String, NetsuiteResponse> cancelInvoiceInNetsuite(String transIdForCancelInvoice);

}
