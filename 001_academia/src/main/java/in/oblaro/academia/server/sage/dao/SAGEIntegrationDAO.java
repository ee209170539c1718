/*
 * Declares three reads returning student, invoice and receipt detail rows, each taking the last
 * job run timestamp plus, for invoices and receipts, status or type filters.
 */
package in.oblaro.academia.server.sage.dao;

import in.oblaro.academia.server.sage.dto.SAGEInvoiceDetail;
import in.oblaro.academia.server.sage.dto.SAGEReceiptDetail;
import in.oblaro.academia.server.sage.dto.SAGEStudentDetail;

import java.util.Date;
import java.util.List;

public interface SAGEIntegrationDAO {

	List<SAGEStudentDetail> fetchSAGEStudentDetails(Date jobLastRunTimestamp);

	List<SAGEInvoiceDetail> fetchSAGEInvoiceDetails(Date jobLastRunTimestamp, String invoiceType, String invoiceStatus,
			String docType);

	List<SAGEReceiptDetail> fetchSAGEReceiptDetails(Date jobLastRunTimestamp, String receiptStatus);

}
