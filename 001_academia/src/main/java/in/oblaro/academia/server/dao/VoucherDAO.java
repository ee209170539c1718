/*
 * Declares the persistence contract for Voucher entities keyed by Long, layered on GenericDAO.
 * There are single-voucher lookups by voucher, receipt, bill, payment or iau id, and grid and
 * report queries that take a DataListCriteria followed by filter values. Statement-of-account
 * reports come with a count that takes the same filters without the criteria. Voucher summary
 * reports are split into bill, receipt and payment variants with identical parameter lists. Batch
 * queries return BillHeader, PaymentHeader and ReceiptHeader lists or Voucher lists selected by id
 * list or with no arguments.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVoucherSummary;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.VoucherDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;
import in.oblaro.academia.server.model.VoucherSubLedgerModel;

import java.util.Date;
import java.util.List;

public interface VoucherDAO extends GenericDAO<Voucher, Long> {
	/**
	 * Takes a student person id and an active flag; findAllVouchersForSubledger takes the same
	 * pair and returns the same VoucherDataModel type.
	 */
	List<VoucherDataModel> findAllVouchers(Long studentPersonId, Boolean active);

	/**
	 * Grid search returning VoucherDetailsGridModel rows: DataListCriteria comes first, then one
	 * argument per filter, namely voucher, link, bill, receipt and payment types, status, voucher
	 * number, a from/to date pair, flag, three text fields, location and iau ids, and a list of
	 * voucher type ids.
	 */
	List<VoucherDetailsGridModel> findVoucherByCriteria(DataListCriteria dataListCriteria, VoucherVoucherType mode,
			VoucherLinkType linkType, RaiseBillType raiseBillType, VoucherReceiptType receiptType,
			VoucherPaymentType paymentType, VoucherStatus status, String voucherno, Date fromDate, Date todate,
			VoucherFlag flag, String narration, String remarks, String description, Long academyLocationId,
			Long iauId, List<Long> vouchertypeIds);

	/**
	 * Returns VoucherNoSmartSearchDetails matches for one academy location and a voucher number
	 * string.
	 */
	List<VoucherNoSmartSearchDetails> findAllVoucherNo(Long academyLocationId, String voucherno);


	/**
	 * Returns one grid row for a voucher id; findVoucherDetailInnerGrid returns the detail lines
	 * for the same id.
	 */
	VoucherDetailsGridModel findByVoucherId(Long voucherId);
	
	List<VoucherDetailModel> findVoucherDetailInnerGrid (Long voucherId);

	/**
	 * Statement-of-account rows for one ledger; totalCountForStatementOfAccountReport takes the
	 * same filters minus DataListCriteria to give the matching count.
	 */
	List<StatementOfAccountReportModel> fetchTheStatementOfAccountReport(DataListCriteria dataListCriteria, Long ledgerId, Date fromDate, Date todate,
			String description, Long academyLocationId, Long iauId);

	Long totalCountForStatementOfAccountReport(Long ledgerId, Date fromDate, Date todate, String description, Long academyLocationId,
			Long iauId);

	Long nextVoucherNumber();
	/**
	 * The receipt-header and payment-header variants take the same parameter list as
	 * fetchTheStatementOfAccountReport and return the same row type.
	 */
	List<StatementOfAccountReportModel> findReceiptHeaderStatementAccount(
			DataListCriteria dataListCriteria, Long ledgerId, Date fromDate, Date toDate,
			String description, Long academyLocationId, Long iauId);
	List<StatementOfAccountReportModel> findPaymentHeaderStatementAccount(
			DataListCriteria dataListCriteria, Long ledgerId, Date fromDate, Date toDate,
			String description, Long academyLocationId, Long iauId);
	/**
	 * Takes one receipt, one bill and one payment id and returns a single Voucher.
	 */
	Voucher findVoucherbyReceiptIdBillidPaymentId(Long receiptId,Long billId,Long paymentId);
	List<Voucher> findAllVoucherByIauId(Long iauId);

	/**
	 * findVoucherbyBillId returns a list, while findVoucherbyBillHeaderId returns a single
	 * Voucher.
	 */
	List<Voucher> findVoucherbyBillId(Long billId);

	Voucher findVoucherbyBillHeaderId(Long billheaderId);

	/**
	 * View variant with the same parameters and row type as fetchTheStatementOfAccountReport.
	 */
	List<StatementOfAccountReportModel> fetchTheStatementOfAccountReportView(DataListCriteria dataListCriteria, Long ledgerId, Date fromDate, Date todate,
			String description, Long academyLocationId, Long iauId);

	List<Voucher> findAllVoucherWhoseSubledgerCreatedByIauId(Long iauId);

	List<VoucherDataModel> findAllVouchersForSubledger(Long studentPersonId, Boolean active);

	/**
	 * The bill, receipt and payment summary reports share this exact parameter list, from
	 * DataListCriteria through ledger and iau ids, and all return WSVoucherSummary rows.
	 */
	List<WSVoucherSummary> fetchVoucherSummaryReportBillVoucher(DataListCriteria obj, VoucherLinkType linkType, VoucherMode mode,
			RaiseBillType raiseBillType, VoucherReceiptType receiptType, VoucherPaymentType paymentType,
			EntryTypeEnum entryType, String voucherno, Date fromDate, Date todate,
			String ledgername, String subledgername, String description, Long academyLocationId,Long ledgerId,Long iauId);
	
	List<WSVoucherSummary> fetchVoucherSummaryReportReceiptVoucher (DataListCriteria obj, VoucherLinkType linkType, VoucherMode mode,
			RaiseBillType raiseBillType, VoucherReceiptType receiptType, VoucherPaymentType paymentType,
			EntryTypeEnum entryType, String voucherno, Date fromDate, Date todate,
			String ledgername, String subledgername, String description, Long academyLocationId,Long ledgerId,Long iauId);

	List<WSVoucherSummary> fetchVoucherSummaryReportPaymentVoucher (DataListCriteria obj, VoucherLinkType linkType, VoucherMode mode,
			RaiseBillType raiseBillType, VoucherReceiptType receiptType, VoucherPaymentType paymentType,
			EntryTypeEnum entryType, String voucherno, Date fromDate, Date todate,
			String ledgername, String subledgername, String description, Long academyLocationId,Long ledgerId,Long iauId);
	/**
	 * Takes voucher ids and returns Voucher entities; updateVouchers takes the same kind of id
	 * list and returns nothing.
	 */
	List<Voucher> ExportVouchersToXml(List<Long> vouchers);

	void updateVouchers(List<Long> voucherIds);

	/**
	 * These three take no arguments and return header entities rather than vouchers.
	 */
	List<BillHeader> fetchAllBillWhoseDataIsNotGenerated();

	List<PaymentHeader> fetchAllPaymentWhoseDataIsNotGenerated();

	List<ReceiptHeader> findAllReceiptsWithNoVouchers();

	/**
	 * One status query filters a given id list, the other takes no ids.
	 */
	List<Voucher> findVoucherWithCreatedStatus(List<Long> vouchers);

	List<Voucher> findVoucherWithVerifiedStatus();

	/**
	 * Returns one VoucherSubLedgerModel from a ledger, academy location, subledger and receipt
	 * voucher id.
	 */
	VoucherSubLedgerModel findVoucherDetails(Long ledgerId,Long academyLocation,Long subLedgerId,Long receiptVoucherId);
}
