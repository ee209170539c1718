/*
 * Thin Spring service that passes invoice, credit note and bank transaction creation, plus invoice
 * and credit note cancellation, straight to the shared XeroRestClient and returns its string reply
 * unchanged. Each call needs the Xero base URL, access token and tenant id from the caller, such
 * as the baseUrl, authToken and tenantId entries in the map built by the OAuth service.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.xero.model.BankTransactionRequest;
import in.oblaro.academia.server.xero.model.CreditNoteRequest;
import in.oblaro.academia.server.xero.model.InvoiceRequest;
import in.oblaro.academia.server.xero.rest.XeroRestClient;
import in.oblaro.academia.server.xero.service.XeroInvoiceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroInvoiceService")
public class XeroInvoiceServiceImpl implements XeroInvoiceService {

	
	@Autowired
	private XeroRestClient xeroRestClient;
	
	@Override
	public String createInvoiceInXero(InvoiceRequest invoiceRequest,String baseUrl,String token,String tenantId) {
		
		return xeroRestClient.createInvoiceInXero(invoiceRequest,baseUrl,token,tenantId);
	}
	
	@Override
	public String createCreditNoteInXero(CreditNoteRequest creditNoteRequest,String baseUrl,String token,String tenantId) {
		
		return xeroRestClient.createCreditNoteInXero(creditNoteRequest,baseUrl,token,tenantId);
	}

	@Override
	public String createBankTransactionsInXero(BankTransactionRequest bankTransactionRequest,String baseUrl,String token,String tenantId) {
		
		return xeroRestClient.createBankTransactionsInXero(bankTransactionRequest,baseUrl,token,tenantId);
	}
	
	/**
	 * Unlike the create methods, the cancel calls take an already built JSON string rather than a
	 * request model, so the caller owns its format.
	 */
	@Override
    public String invoiceCancelInXero(String jsonRequest,String baseUrl,String token,String tenantId) {
		
		return xeroRestClient.invoiceCancelInXero(jsonRequest,baseUrl,token,tenantId);
	}
	
	@Override
	public String creditNoteCancelInXero(String jsonRequest,String baseUrl,String token,String tenantId) {
		
		return xeroRestClient.creditNoteCancelInXero(jsonRequest,baseUrl,token,tenantId);
	}
}
