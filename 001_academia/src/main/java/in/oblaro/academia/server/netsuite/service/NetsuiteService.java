/*
 * Batch operations that push six kinds of records to NetSuite: customers, invoices, receipts,
 * cancelled receipts, cancelled invoices and credit notes. Each takes a pair of dates and a list
 * of WS entity models and returns a String. This contract fixes only the signatures; it does not
 * say how the dates bound the list or what the returned String contains.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;

import java.util.Date;
import java.util.List;

public interface NetsuiteService {

	public String processCustomerPushInNetsuite(Date startDate, Date endDate, List<WSNetsuiteCreateCustomerModel> allNetsuiteCreateCustomerList);

	/**
	 * Here the date parameters are named fromDate and toDate, while the other methods use
	 * startDate and endDate.
	 */
	public String processInvoicePushInNetsuite(Date fromDate, Date toDate, List<WSNetsuiteCreateInvoiceModel> allNetsuiteCreateInvoiceList);

	String processReceiptPushInNetsuite(Date startDate, Date endDate, List<WSNetsuiteCreateReceiptModel> allNetsuiteCreateReceiptList);

	String processCancelReceiptPushInNetsuite(Date startDate, Date endDate,
			List<WSNetsuiteCancelReceiptModel> allNetsuiteCancelReceiptList);

	public String processCancelInvoicePushInNetsuite(Date startDate, Date endDate,
			List<WSNetsuiteCancelInvoiceModel> allNetsuiteCancelInvoiceList);

	public String processCreditNotePushInNetsuite(Date startDate, Date endDate, List<WSNetsuiteCreateCreditNoteModel> allNetsuiteCreateCreditNoteList);

}
