/*
 * Declares the voucher operations on top of the generic voucher service. Vouchers are created from
 * bill, receipt and payment headers, and also when those headers are deleted. Filtered grid,
 * summary and statement-of-account queries read them back. Other members change status, export to
 * XML or Tally, and run bulk jobs over older data. Only signatures appear here, so every concrete
 * implementation must supply each overload, and bill, receipt and payment headers are the inputs
 * that voucher creation and narration lookups work from.
 */
package in.oblaro.academia.server.service;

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
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.hibernate.Session;
import org.quartz.JobExecutionContext;
import org.xml.sax.SAXException;

public interface VoucherService extends GenericService<Voucher> {

    /**
     * Each header type has two creation overloads. The longer ones add a branch number or a bill
     * detail id, and the bill form also takes a Hibernate Session, which the caller supplies.
     */
    void createBillVoucherDetails(BillHeader billHeader);

    void createReceiptVoucherDetails(ReceiptHeader receiptHeader);

    void createPaymentVoucher(PaymentHeader paymentHeader);

    void createBillVoucherDetails(BillHeader billHeader, Long billDetailId, Session session);

    void createReceiptVoucherDetails(ReceiptHeader receiptHeader, Long brNo);

    void createPaymentVoucher(PaymentHeader paymentHeader, Long brnumber);

    /**
     * Taking a Quartz JobExecutionContext shapes this for a scheduled job. Callers must handle the
     * declared XML binding, parsing and I/O failures; ConnectException is listed even though it is
     * already an IOException.
     */
    void exportToTally(JobExecutionContext jobExecutionContext) throws JAXBException, ParserConfigurationException, SAXException, IOException, ConnectException;

    /**
     * After the list criteria, every argument is a filter: voucher, link, source, receipt and
     * payment type, status, number, date range, flag, ledger, party, instrument, academic year,
     * and both a single branchId and a list named bracnhId.
     */
    List<VoucherDetailsGridModel> findVoucherByCriteria(DataListCriteria criteria, VoucherVoucherType voucherVoucherType, VoucherLinkType voucherLinkType,
                                                        RaiseBillType generatedFrom, VoucherReceiptType voucherReceiptType, VoucherPaymentType voucherPaymentType,
                                                        VoucherStatus status, String voucherNo, Date fromDate, Date toDate, VoucherFlag flag, String ledgerName,String partyName,String InstrumentNo,
                                                        Long academicyearId, Long branchId, List<Long> bracnhId);

    List<VoucherNoSmartSearchDetails> findAllVoucherNo(Long branchId, String voucherNo);

    VoucherDetailsGridModel findByVoucherId(Long voucherId);

    List<VoucherDetailModel> findVoucherDetailInnerGrid(Long voucherId);

    Boolean findAllVoucherForUpdatingStatus(List<Long> voucherIds);

    /**
     * totalCountForStatementOfAccountReport takes the same ledger, date, balance, year and branch
     * arguments without criteria. Pass identical values to both so the count describes the same
     * rows as this list.
     */
    List<StatementOfAccountReportModel> fetchTheStatementOfAccountReport(DataListCriteria criteria, Long ledgerId, Date fromDate, Date toDate, String openCloseBalance, Long academicYearId, Long branchId);

    Long totalCountForStatementOfAccountReport(Long ledgerId, Date fromDate, Date toDate, String openCloseBalance, Long academicYearId, Long branchId);

    Long nextVoucherNumber();

    /**
     * Both narration finders take all three header types in the same order, while
     * findReceiptNarration takes only a receipt header.
     */
    String findSystemDefaultNarration(BillHeader billHeader, ReceiptHeader receiptHeader,PaymentHeader paymentHeader);

    /**
     * The three deletion variants differ in their last argument: receipt and bill deletions take a
     * narration string, payment deletion takes a receiptPaymentId instead.
     */
    void createVoucherOnDeletion(Voucher voucher, ReceiptHeader receiptHeader, String narration);

    Voucher findVoucherbyReceiptIdBillidPaymentId(Long receiptId, Long billId, Long paymentId);

    void createVoucherOnDeletionOfBillHeader(Voucher voucher, BillHeader billHeader, String narration);

    void createVoucherOnDeletionOfPaymentHeader(Voucher voucher, PaymentHeader paymentHeader, Long receiptPaymentId);

    DebitCreditControlAccountDetailsModel getDebitControlAccountDetails(BillHeader billHeader, BillFeePlanRuleStage billFeePlanRuleStage, Long studentId, String narration);

    List<Voucher> findVoucherbyBillId(Long billId);

    Voucher findVoucherbyBillHeaderId(Long receiptId);

    void createBillVoucherDetailsForImportUtilityVoucher(BillHeader billHeader, Long billHeaderId);

    /**
     * Has the same arguments as fetchTheStatementOfAccountReport plus isPdf, so the caller states
     * whether the output is meant for a PDF.
     */
    List<StatementOfAccountReportModel> fetchTheStatementOfAccountReportView(DataListCriteria criteria, Long ledgerId, Date fromDate, Date toDate, String openCloseBalance, Long academicYearId, Long branchId, boolean isPdf);

    void importLedgerNameInVoucherDetails();

    /**
     * Status setters take a list of voucher ids and report the outcome as a boolean.
     */
    boolean setVoucherStatusToPosted(List<Long> voucherIds);

    String findNarration(BillHeader billHeader, ReceiptHeader receiptHeader, PaymentHeader paymentHeader);

    void generateBackDateVouchers();

    DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetailsForInstrument(BilledUserType instrument, ReceiptPaymentInstrument receiptPaymentInstrument, Long ledgerId);

    void createBillVouchers(List<BillHeader> billHeaders);

    void createVoucherForBill(BillHeader billHeader);

    /**
     * The four summary report methods share one parameter list. A caller can pass the same filters
     * to the general report or to the bill, receipt or payment one.
     */
    List<WSVoucherSummary> fetchVoucherSummaryReport(DataListCriteria criteria, VoucherLinkType voucherLinkType, VoucherMode voucherMOde, RaiseBillType generatedFrom, VoucherReceiptType voucherReceiptType, VoucherPaymentType voucherPaymentType, EntryTypeEnum entryTypeEnum, String voucherNo, Date fromDate, Date toDate, String ledgerName, String partyName, String InstrumentNo, Long academicYearId, Long branchId, Long instituteId);

    List<WSVoucherSummary> fetchVoucherSummaryReportBillVoucher(DataListCriteria criteria, VoucherLinkType voucherLinkType, VoucherMode voucherMOde, RaiseBillType generatedFrom, VoucherReceiptType voucherReceiptType, VoucherPaymentType voucherPaymentType, EntryTypeEnum entryTypeEnum, String voucherNo, Date fromDate, Date toDate, String ledgerName, String partyName, String InstrumentNo, Long academicYearId, Long branchId, Long instituteId);

    List<WSVoucherSummary> fetchVoucherSummaryReportReceiptVoucher(DataListCriteria criteria, VoucherLinkType voucherLinkType, VoucherMode voucherMOde, RaiseBillType generatedFrom, VoucherReceiptType voucherReceiptType, VoucherPaymentType voucherPaymentType, EntryTypeEnum entryTypeEnum, String voucherNo, Date fromDate, Date toDate, String ledgerName, String partyName, String InstrumentNo, Long academicYearId, Long branchId, Long instituteId);

    List<WSVoucherSummary> fetchVoucherSummaryReportPaymentVoucher(DataListCriteria criteria, VoucherLinkType voucherLinkType, VoucherMode voucherMOde, RaiseBillType generatedFrom, VoucherReceiptType voucherReceiptType, VoucherPaymentType voucherPaymentType, EntryTypeEnum entryTypeEnum, String voucherNo, Date fromDate, Date toDate, String ledgerName, String partyName, String InstrumentNo, Long academicYearId, Long branchId, Long instituteId);


    /**
     * Takes voucher ids and returns the export as a single String.
     */
    String ExportVoucherToXml(List<Long> voucherlist);

    void updateVouchers(List<Long> VoucherNos);

    /**
     * These three multi-currency methods take no arguments, so each selects its own old bill,
     * payment or receipt records.
     */
    void createBillVoucherForOldBillDataForMultiCurrency();

    void createPaymentVoucherForOldPaymentDataForMultiCurrency();

    void createReceiptVoucherForOldReceiptDataForMultiCurrency();

    void createBillVoucherDetailsForManualBill(BillHeader billHeader);

    String findReceiptNarration(ReceiptHeader receiptHeader);

    boolean setVoucherStatusToVerified(List<Long> voucherIds);
}
