/*
 * Declares the calls that reach Xero over HTTP: exchanging an authorisation code for tokens,
 * listing connections, creating contacts, invoices, credit notes and bank transactions, cancelling
 * invoices and credit notes, and converting an applicant contact. Every data call takes its access
 * token, tenant id and base URL as arguments, so one implementation can serve several
 * organisations without holding per-organisation state.
 */
package in.oblaro.academia.server.xero.rest;

import in.oblaro.academia.server.xero.model.BankTransactionRequest;
import in.oblaro.academia.server.xero.model.ContactsRequest;
import in.oblaro.academia.server.xero.model.ConversionContact;
import in.oblaro.academia.server.xero.model.CreditNoteRequest;
import in.oblaro.academia.server.xero.model.InvoiceRequest;

import java.util.Map;

public interface XeroRestClient {
	/**
	 * Returns a single String. The variant further below, which also takes a scope, returns a map
	 * instead.
	 */
	public String genrateXeroAccessToken(String code, String xeroCallbackURLForAccesstoken);

	public String getXeroConnections(String accessToken, String baseUR);

	public String createContactInXero(ContactsRequest contactsRequest, String accessToken, String tenantId,
			String baseUrl);

	public String createInvoiceInXero(InvoiceRequest invoiceRequest, String accessToken, String tenantId,
			String baseUrl);

	public String createCreditNoteInXero(CreditNoteRequest creditNoteRequest, String accessToken, String tenantId,
			String baseUrl);

	public String createBankTransactionsInXero(BankTransactionRequest bankTransactionRequest, String accessToken,
			String tenantId, String baseUrl);

	/**
	 * The document to cancel is passed as a String, not as a request model.
	 */
	public String invoiceCancelInXero(String creditNotes, String accessToken, String tenantId, String baseUrl);

	public String creditNoteCancelInXero(String creditnote, String accessToken, String tenantId, String baseUrl);
	/**
	 * OAuth
	 * */
	
	public Map<String, String> genrateXeroAccessTokenAndRefreshToken(String code, String xeroCallbackURLForAccesstoken, String scope);
	
	/**
	 * This call takes the same token, tenant and base URL arguments as the create calls.
	 */
	public String convertApplicantToStudentInXero(ConversionContact conversionRequest, String accessToken, String tenantId, String baseUrl);
	
}
