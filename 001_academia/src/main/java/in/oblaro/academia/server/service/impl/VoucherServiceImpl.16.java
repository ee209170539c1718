package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVoucherSummary;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.service.VoucherService;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import org.oblaro.tally.integration.Body;
import org.oblaro.tally.integration.Header;
import org.oblaro.tally.integration.ImportData;
import org.oblaro.tally.integration.RequestData;
import org.oblaro.tally.integration.RequestDesc;
import org.oblaro.tally.integration.StaticVariables;
import org.oblaro.tally.integration.TALLYMESSAGE;
import org.oblaro.tally.integration.TallyMesg;
import org.oblaro.tally.integration.voucherData;
import org.oblaro.tally.integration.voucherDetail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

    @Autowired
    @Qualifier("voucherDAO")
    private VoucherDAO voucherDAO;
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;
    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSVoucherSummary> fetchVoucherSummaryReport(DataListCriteria dataListCriteria, VoucherLinkType transactionType,
                                                            VoucherMode voucherMode, RaiseBillType billType,
                                                            VoucherReceiptType receiptType,
                                                            VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId,Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> voucherSummaryReportBillVoucher = fetchVoucherSummaryReportBillVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        List<WSVoucherSummary> voucherSummaryReportPaymentVoucher = fetchVoucherSummaryReportPaymentVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        List<WSVoucherSummary> voucherSummaryReportReceiptVoucher = fetchVoucherSummaryReportReceiptVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        // All three queries run whatever transactionType is, and only one result is returned. A
        // null or unmatched type falls through to the combined list, in the order bill, payment,
        // receipt.
        if(transactionType!=null && transactionType.equals(VoucherLinkType.BILL)){
            return voucherSummaryReportBillVoucher;
        }
        else if(transactionType!=null && transactionType.equals(VoucherLinkType.RECEIPT)){
            return voucherSummaryReportReceiptVoucher;
        }
        else if(transactionType!=null && transactionType.equals(VoucherLinkType.PAYMENT)){
            return voucherSummaryReportPaymentVoucher;
        }
        else {
            // Appending is allowed because fetchVoucherSummaryReportBillVoucher returns a fresh
            // ArrayList it owns, not the DAO's list.
            voucherSummaryReportBillVoucher.addAll(voucherSummaryReportPaymentVoucher);
            voucherSummaryReportBillVoucher.addAll(voucherSummaryReportReceiptVoucher);
            return voucherSummaryReportBillVoucher;
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSVoucherSummary> fetchVoucherSummaryReportBillVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType,VoucherMode voucherMode, RaiseBillType billType,VoucherReceiptType receiptType,VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId, Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId){
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportBillVoucher = this.voucherDAO.fetchVoucherSummaryReportBillVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportBillVoucher) {
            // Each row is stamped with its source type so rows keep their origin once the three
            // lists are merged.
            wsVoucherSummary.setTransactionType(VoucherLinkType.BILL);
            list.add(wsVoucherSummary);
        }
        return list;
    }
    /**
     * When called through this from fetchVoucherSummaryReport, the Spring proxy is bypassed, so
     * the call runs in the caller's transaction.
     */
    @Override
    public List<WSVoucherSummary> fetchVoucherSummaryReportReceiptVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType, VoucherMode voucherMode, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, EntryTypeEnum entryType, String voucherId,Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportReceiptVoucher = this.voucherDAO.fetchVoucherSummaryReportReceiptVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportReceiptVoucher) {
            wsVoucherSummary.setTransactionType(VoucherLinkType.RECEIPT);
            list.add(wsVoucherSummary);
        }
        return list;
    }

    @Override
    public List<WSVoucherSummary> fetchVoucherSummaryReportPaymentVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType, VoucherMode voucherMode, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, EntryTypeEnum entryType, String voucherId, Date startDate, Date endDate,String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
        List<WSVoucherSummary> list = new ArrayList<>();
        List<WSVoucherSummary> voucherSummaryReportPaymentVoucher = this.voucherDAO.fetchVoucherSummaryReportPaymentVoucher(dataListCriteria, transactionType, voucherMode, billType, receiptType, paymentType,entryType,voucherId,startDate,endDate,billNo,receiptNo,paymentVoucherNo,academyLocationId,iauId,controlAccountId);
        for(WSVoucherSummary wsVoucherSummary:voucherSummaryReportPaymentVoucher) {
            wsVoucherSummary.setTransactionType(VoucherLinkType.PAYMENT);
            list.add(wsVoucherSummary);
        }
        return list;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String ExportVoucherToXml(List<Long> ids) {
        ImportData importData = new ImportData();
        RequestData requestData = new RequestData();
        RequestDesc requestDesc = new RequestDesc();
        TallyMesg tallyMsg = new TallyMesg();
        Header header = new Header();
        Body body = new Body();
        StaticVariables staticVaraible = new StaticVariables();
        TALLYMESSAGE talMsg = new TALLYMESSAGE();
        // The company name is a fixed literal, so every export is addressed to that company.
        staticVaraible.setSVCURRENTCOMPANY("Test");
        requestDesc.setREPORTNAME("Vouchers");
        requestDesc.setSTATICVARAIBLES(staticVaraible);
        header.setTALLYREQUEST("Import Data");
        List<Voucher> list= this.voucherDAO.ExportVouchersToXml(ids);
        // The cast holds because voucherDataListForXml always builds an ArrayList.
        ArrayList<voucherData> voucherDataList= (ArrayList<voucherData>) voucherDataListForXml(list);
        tallyMsg.setVOUCHER(voucherDataList);
        requestData.setTALLYMESSAGE(tallyMsg);
        importData.setREQUESTDESC(requestDesc);
        importData.setREQUESTDATA(requestData);
        body.setIMPORTDATA(importData);
        talMsg.setHEADER(header);
        talMsg.setBODY(body);
        // The status change shares this method's transaction. Under Spring's default rules it is
        // undone only if a runtime exception leaves this method, not when marshalling errors are
        // caught inside StringToXMLMarshal.
        this.setVoucherStatusToPosted(ids);
        return StringToXMLMarshal(talMsg);
    }
    /**
     * Each voucher is treated as a bill voucher if it has bill links, otherwise as a receipt
     * voucher if it has receipt links, otherwise as a payment voucher. That last case needs at
     * least one payment link, or iterator().next() throws.
     */
    private List<voucherData> voucherDataListForXml(List<Voucher> list){
        ArrayList<voucherDetail> ALLLEDGERENTRIES= null;
        ArrayList<voucherData> voucherDataList = new ArrayList<>();

        for(Voucher voucher:list){
            ALLLEDGERENTRIES = new ArrayList<>();
            voucherData voucherData1 = new voucherData();
            VoucherDetailsGridModel studentDetail = new VoucherDetailsGridModel();
            // Only the first linked bill voucher is used to look up the student and bill category.
            if(!voucher.getBillVouchers().isEmpty()) {
                studentDetail = this.billHeaderDAO.findStudentDetailbyBillVoucher
                        (voucher.getBillVouchers().iterator().next().getId());

                // The sort order decides the order of ledger entries in the XML, and a reversal
                // flips it. For example, an original receivable bill lists its largest debit
                // first. comparingDouble unboxes credit or debit, so a null amount throws. A
                // category other than payable or receivable leaves sortedList null.
                List<VoucherDetail> sortedList = null;
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit)).collect(Collectors.toList());
                    else if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                else {
                    if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                    else if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE))
                        sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit)).collect(Collectors.toList());
                }

                // Credit lines are written as positive amounts, debit lines as negative ones marked deemed positive
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    // A debit of exactly zero marks a credit line. With a null debit neither
                    // branch runs, and an entry with no amount or ledger is still appended.
                    if(voucherDetail.getDebit()!=null && voucherDetail.getDebit().doubleValue() == 0) {
                        // BigDecimal.valueOf(...).toPlainString() avoids exponent notation: 1.0E7
                        // becomes "10000000" and 1500.0 stays "1500.0".
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // Original payable bill: the credit goes to the student code and the debit
                        // to the control account. Original receivable is the opposite, and a
                        // reversal swaps the sides of each.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                        }
                        else {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                        }
                    }
                    else if(voucherDetail.getDebit()!=null){
                        // Debits are written as a negated amount, so 250.5 becomes "-250.5",
                        // together with ISDEEMEDPOSITIVE "Yes".
                        voucherDetail1.setAMOUNT(("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString()));
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                        }
                        else {
                            if(studentDetail.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
                                voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                            }
                            else {
                                voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                            }
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
        }
            else if(!voucher.getReceiptVouchers().isEmpty()) {
                // Original receipts sort by credit, largest first, and reversals by debit, largest
                // first.
                List<VoucherDetail> sortedList = null;
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                }
                else {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    // Unlike the bill branch, the debit here is unboxed with no null check, so
                    // every detail needs a non-null debit.
                    if(voucherDetail.getDebit().doubleValue() == 0) {
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // The student lookup is repeated for every line, always with the first
                        // receipt link.
                        studentDetail = this.receiptHeaderDAO.findStudentDetailbyReceiptVoucher(voucher.getReceiptVouchers().iterator().next().getId());
                        // Original receipt: the credit goes to the student code and the debit to
                        // the control account. A reversal swaps them.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                    }
                    else {
                        studentDetail = this.receiptHeaderDAO.findStudentDetailbyReceiptVoucher(voucher.getReceiptVouchers().iterator().next().getId());
                        voucherDetail1.setAMOUNT("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
            }
            else {
                // Only the first payment link is used for the student lookup.
                studentDetail = this.paymentHeaderDAO.findStudentDetailbyPaymentVoucher
                        (voucher.getPaymentVouchers().iterator().next().getId());
                List<VoucherDetail> sortedList = null;
                // Original payments sort by debit, largest first, and reversals by credit, largest
                // first.
                if(voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getDebit).reversed()).collect(Collectors.toList());
                }
                else {
                    sortedList = voucher.getVoucherDetails().stream().sorted(Comparator.comparingDouble(VoucherDetail::getCredit).reversed()).collect(Collectors.toList());
                }
                for(VoucherDetail voucherDetail:sortedList) {
                    voucherDetail voucherDetail1 = new voucherDetail();
                    if(voucherDetail.getDebit().doubleValue() == 0) {
                        voucherDetail1.setAMOUNT(BigDecimal.valueOf(voucherDetail.getCredit().doubleValue()).toPlainString());
                        voucherDetail1.setISDEEMEDPOSITIVE("No");
                        // Original payment: the credit goes to the control account and the debit
                        // to the student code. A reversal swaps them, the mirror of the receipt
                        // branch.
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(studentDetail.getStudentCode());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());

                        }
                    }
                    else {
                        voucherDetail1.setAMOUNT(("-" + BigDecimal.valueOf(voucherDetail.getDebit().doubleValue()).toPlainString()));
                        voucherDetail1.setISDEEMEDPOSITIVE("Yes");
                        if(voucher.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
                            voucherDetail1.setLEDGERNAME(voucherDetail.getControlAccountKey());
                        }
                        else {
                            voucherDetail1.setLEDGERNAME( studentDetail.getStudentCode());
                        }
                    }
                    ALLLEDGERENTRIES.add(voucherDetail1);
                }
            }
            // Assumes the date's toString is in yyyy-MM-dd form, which becomes yyyyMMdd once the
            // dashes are removed.
            voucherData1.setDATE(voucher.getVoucherDate().toString().replace("-", ""));
            voucherData1.setNARRATION(voucher.getVoucherNarration());
            voucherData1.setVOUCHERNUMBER(voucher.getVoucherID());
            // "Bank Payment" is sent as "Payment", and any other mode is passed unchanged. A null
            // mode throws here.
            voucherData1.setVOUCHERTYPENAME(voucher.getVoucherMode().equals("Bank Payment")?"Payment":voucher.getVoucherMode());
            voucherData1.setALLLEDGERENTRIES(ALLLEDGERENTRIES);
            voucherDataList.add(voucherData1);

        }
        return voucherDataList;
    }
    /**
     * Marshals the message to a string. JAXBException is only printed, never rethrown.
     */
    private String StringToXMLMarshal(TALLYMESSAGE talMsg){
        JAXBContext jaxbContext;
        StringWriter sw= null;
        try {
            jaxbContext = JAXBContext.newInstance(TALLYMESSAGE.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // Formatted output adds line breaks and indentation. JAXB_FRAGMENT leaves out the XML
            // declaration, so the string starts at the root element.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT,true);

            sw = new StringWriter();
            jaxbMarshaller.marshal(talMsg, sw);

        } catch (JAXBException e) {
            e.printStackTrace();
        }
        // If JAXBContext creation fails, sw is still null when it reaches this line.
        String xmlContent = sw.toString();
        return xmlContent;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateVouchers(List<Long> voucherIds) {
        this.voucherDAO.updateVouchers(voucherIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createBillVoucherForOldBillDataForMultiCurrency() {
        List<BillHeader> bill  = this.voucherDAO.fetchAllBillWhoseDataIsNotGenerated();
        for(BillHeader billHeader :bill ) {
            this.createBillVoucherDetails(billHeader);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createPaymentVoucherForOldPaymentDataForMultiCurrency() {
        // Same single-transaction rule as for bills: one failing payment undoes the vouchers
        // created for all the others.
        List<PaymentHeader> payment  = this.voucherDAO.fetchAllPaymentWhoseDataIsNotGenerated();
        for(PaymentHeader paymentHeader :payment ) {
            this.createPaymentVoucher(paymentHeader);
        }

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createReceiptVoucherForOldReceiptDataForMultiCurrency() {
        // Same single-transaction rule applies to receipts.
        List<ReceiptHeader> receiptHeaders  = this.voucherDAO.findAllReceiptsWithNoVouchers();
        for(ReceiptHeader receiptHeader :receiptHeaders ) {
            this.createReceiptVoucherDetails(receiptHeader);
        }
    }

}
