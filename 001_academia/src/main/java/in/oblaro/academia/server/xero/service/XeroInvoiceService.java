/*
 * A service layer for Xero invoice, credit note, bank transaction and cancellation calls. Its
 * methods have the same signatures as the matching XeroRestClient methods.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.xero.model.BankTransactionRequest;
import in.oblaro.academia.server.xero.model.CreditNoteRequest;
import in.oblaro.academia.server.xero.model.InvoiceRequest;

public interface XeroInvoiceService {
	/**
	 * The token, tenant and base URL are passed on every call, so the caller picks the target
	 * organisation each time.
	 */
	public String createInvoiceInXero(InvoiceRequest invoiceRequest,String accessToken, String tenantId,String baseUrl);
	public String createCreditNoteInXero(CreditNoteRequest creditNoteRequest,String accessToken, String tenantId,String baseUrl);
	public String createBankTransactionsInXero(BankTransactionRequest bankTransactionRequest,String accessToken, String tenantId,String baseUrl);
	public String invoiceCancelInXero(String creditNote,String accessToken, String tenantId,String baseUrl);
	public String creditNoteCancelInXero(String creditNote,String accessToken, String tenantId,String baseUrl);
	
}
