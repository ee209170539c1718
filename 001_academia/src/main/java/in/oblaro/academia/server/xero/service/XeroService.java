/*
 * Declares batch jobs that push records to Xero and return the mapping entities they create. Every
 * method takes a tokenMap from Long ids to string maps. That is the same value shape
 * XeroOauthService returns for one id, so a caller can fill tokenMap with one entry per id.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.entity.XeroUserMapping;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface XeroService {
	/**
	 * The fromDate and toDate arguments bound the records this push handles.
	 */
	public List<XeroUserMapping> processCoustmerPushInXero(Date fromDate, Date toDate, Map<Long, Map<String, String>> tokenMap);
	/**
	 * This variant also receives pre-built invoice models as a list, instead of taking only dates.
	 */
	public List<XeroInvoiceMapping> processInvoicePushInXero(Date fromDate, Date toDate, Map<Long, Map<String, String>> tokenMap, List<WSXeroInvoiceModel> wsXeroInvoiceModels);
	public List<XeroCreditNoteMapping> processCreditNotePushInXero(Date fromDate, Date toDate, Map<Long, Map<String, String>> tokenMap);
	/**
	 * Receipts are passed in as models and pushed as bank transactions, so the result is a list of
	 * receipt mappings.
	 */
	public List<XeroReceiptMapping> processReceiptAsBankTransactionsPushInXero(Date fromDate,Date toDate, Map<Long, Map<String, String>> tokenMap, List<WSXeroReceiptModel> receiptsList);
	/**
	 * The cancellation methods and the sponsor contact push take no date range, only the tokenMap.
	 */
	public List<XeroInvoiceMapping> processInvoiceCancellation(Map<Long, Map<String, String>> tokenMap);
	public List<XeroCreditNoteMapping> processCreditNoteCancellation(Map<Long, Map<String, String>> tokenMap);
	public List<XeroUserMapping> processSponsorPushInXero(Map<Long, Map<String, String>> tokenMap);
	public List<XeroInvoiceMapping> processInvoicePushInXeroForSponsor(Date fromDate, Date toDate, Map<Long, Map<String, String>> tokenMap, List<WSXeroInvoiceModel> wsXeroInvoiceModels);
	public List<XeroReceiptMapping> processReceiptAsBankTransactionsPushInXeroForSponsor(Date fromDate,Date toDate, Map<Long, Map<String, String>> tokenMap, List<WSXeroReceiptModel> receiptsList);
	public List<XeroUserMapping> processCoustmerPushInXeroForApplicant(Date fromDate, Date toDate, Map<Long, Map<String, String>> tokenMap);
	public List<XeroUserMapping> processApplicantToStudentConversionInXero( Map<Long, Map<String, String>> tokenMap);
	public List<XeroCreditNoteMapping> processCreditNotePushInXeroForSponsor(Date fromDate, Date toDate,
			Map<Long, Map<String, String>> tokenMap);
	
}
