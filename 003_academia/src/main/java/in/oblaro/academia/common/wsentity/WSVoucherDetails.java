/*
 * Carries one voucher's header and ledger-line values between the web-service layer and its
 * callers as a plain bean, which JAXB reads as an XML root element and Jackson reads through its
 * getter and setter pairs. Each setter stores its argument unchanged and each getter returns the
 * stored field, so nothing is validated, defaulted or derived here, and every field starts as
 * null. The three date setters route incoming JSON through DateDeserializer. Outgoing dates use
 * the mapper's default Date handling, because the getters carry no serializer. Inherited state
 * comes from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSVoucherDetails extends WSBaseEntity {

    private String organizationUnitCode;
    private Date voucherDate;
    private VoucherVoucherType voucherType;
    private String voucherId;
    private VoucherStatus voucherStatus;
    private Date postingDate;
    private Date consolidationDate;
    /**
     * billType holds a RaiseBillType and voucherBillType holds a separate VoucherBillType; the two
     * are set independently and neither is derived from the other.
     */
    private RaiseBillType billType;
    private VoucherPaymentType paymentType;
    private VoucherReceiptType receiptType;
    private String billNo;
    private String receiptNo;
    private String paymentVoucherNo;
    /**
     * totalAmount, debitAmount and creditAmount are independent Doubles: nothing here sums the two
     * sides or checks them against the total, and with binary floating point 0.1 + 0.2 is held as
     * 0.30000000000000004, so exact equality between computed amounts can fail.
     */
    private Double totalAmount;
    /**
     * Three currency values sit side by side with no link enforced: voucherCrrencyCode,
     * currencyCode and the numeric currencyId. The bean property name follows the getter exactly,
     * so JSON and XML use the spelling voucherCrrencyCode, while WSVoucherGrid exposes
     * voucherCurrencyCode, and copying between the two classes has to map these by hand.
     */
    private String voucherCrrencyCode;
    private String currencyCode;
    private VoucherFlag voucherFlag;
    private String accountingReference;
    private String ledgerName;
    /**
     * Both sides are boxed, so an unset side is null, and unboxing it, as in double d =
     * getDebitAmount(), throws NullPointerException.
     */
    private Double debitAmount ;
    private Double creditAmount ;
    /**
     * controlAccount is a free-form String kept apart from the controlAccountMappingFor enum; no
     * lookup here ties the two together.
     */
    private String controlAccount ;
    private String narration;
    private Long currencyId ;
    private String printName ;
    private VoucherBillType voucherBillType ;
    private ControlAccountMappingFor controlAccountMappingFor;

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public String getOrganizationUnitCode() {
        return organizationUnitCode;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        this.organizationUnitCode = organizationUnitCode;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    /**
     * The setter stores the caller's Date object itself, not a copy, so mutating that Date
     * afterwards also changes voucherDate here; postingDate and consolidationDate behave the same
     * way.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public VoucherVoucherType getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(VoucherVoucherType voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public VoucherStatus getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(VoucherStatus voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public Date getPostingDate() {
        return postingDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setPostingDate(Date postingDate) {
        this.postingDate = postingDate;
    }

    public Date getConsolidationDate() {
        return consolidationDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setConsolidationDate(Date consolidationDate) {
        this.consolidationDate = consolidationDate;
    }

    public VoucherPaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(VoucherPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public VoucherReceiptType getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(VoucherReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getPaymentVoucherNo() {
        return paymentVoucherNo;
    }

    public void setPaymentVoucherNo(String paymentVoucherNo) {
        this.paymentVoucherNo = paymentVoucherNo;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getVoucherCrrencyCode() {
        return voucherCrrencyCode;
    }

    public void setVoucherCrrencyCode(String voucherCrrencyCode) {
        this.voucherCrrencyCode = voucherCrrencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public VoucherFlag getVoucherFlag() {
        return voucherFlag;
    }

    public void setVoucherFlag(VoucherFlag voucherFlag) {
        this.voucherFlag = voucherFlag;
    }
    public String getLedgerName() {
        return ledgerName;
    }

    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    public Double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(Double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getAccountingReference() {
        return accountingReference;
    }

    public void setAccountingReference(String accountingReference) {
        this.accountingReference = accountingReference;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public RaiseBillType getBillType() {
        return billType;
    }


    public void setBillType(RaiseBillType billType) {
        this.billType = billType;
    }

    public VoucherBillType getVoucherBillType() {
        return voucherBillType;
    }

    public void setVoucherBillType(VoucherBillType voucherBillType) {
        this.voucherBillType = voucherBillType;
    }

    public ControlAccountMappingFor getControlAccountMappingFor() {
        return controlAccountMappingFor;
    }

    public void setControlAccountMappingFor(ControlAccountMappingFor controlAccountMappingFor) {
        this.controlAccountMappingFor = controlAccountMappingFor;
    }
}
