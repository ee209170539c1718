/*
 * Represents one line of a received-payment grid: receipt and bill identifiers, fee head names,
 * billing, due and payment dates, fee, discount, payable, paid and pending amounts, receipt type
 * and status, currency conversion figures, and a student id. Each member is a plain accessor over
 * a private field. Nothing is computed, defaulted or checked here, so every figure, totals and
 * conversions included, must arrive already worked out. The three date setters carry a custom
 * Jackson deserializer, so only those fields are read from JSON through DateDeserializer while the
 * rest use the mapper's defaults.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class PaymentReceivedGrid extends BaseEntity {

    /**
     * The String receipt number sits beside the Long receiptHeaderId below, and nothing here ties
     * one to the other.
     */
    private String receiptNo;
    /**
     * The RaiseBillType enum and the String billType further down are separate fields, and neither
     * is set from the other.
     */
    private RaiseBillType raiseBillType;
    /**
     * The feeHeadName and singleFeeHeadName fields have separate accessors, and no getter falls
     * back between them.
     */
    private String feeHeadName;
    private Date billingDate;
    private Date dueDate;
    private Date paymentDate;
    /**
     * None of the five amounts is derived from the others. A fee of 5000 with a discount of 500
     * gives an amountPayable of 4500 only if the filler sets it. Likewise, pendingAmount reads
     * 4500 minus paidAmount only when that value was stored.
     */
    private Double feeAmount;
    private Double discountAmount;
    private Double amountPayable;
    private Double paidAmount;
    private Double pendingAmount;
    private Long receiptHeaderId;
    private Long billHeaderId;
    private Long feeStageHeadConfigId;
    private Long billFeePlanRuleStageId;
    /**
     * The voucher mode and currency id are plain references with no default, so both read back
     * null until set.
     */
    private VoucherMode voucherMode;
    private Long currencyId;
    private ReceiptType receiptType;
    private String billType;
    private ReceiptStatus receiptStatus;
    /**
     * Boxed Boolean, so the flag has three states. When it was never set, a check such as if
     * (row.getWhetherDisplayTotal()) throws a NullPointerException while unboxing.
     */
    private Boolean whetherDisplayTotal;
    /**
     * The currconvertedAmount and convertedAmount fields differ only in prefix and are
     * independent. Setting one leaves the other null or at its old value.
     */
    private Double currconvertedAmount;
    private Double convertedAmount;
    private String baseCurrencyName;
    private Long baseCurrencyId;
    private String baseCurrencyCode;
    /**
     * The Double exchangeRate and the String currencyExchangeRate are stored separately. Setting
     * the number does not format the text, and the text is never parsed into the number.
     */
    private Double exchangeRate;
    private String currencyExchangeRate;
    /**
     * The converted balance is not computed from pendingAmount and exchangeRate. A pending 100 at
     * rate 80 stays whatever the filler stored, not 8000.
     */
    private Double convertedBalanceAmount;
    private String currencyName;
    /**
     * A free String with no fixed set of values checked here.
     */
    private String conversionType;
    private Long studentId;
    private String singleFeeHeadName;


    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public RaiseBillType getRaiseBillType() {
        return raiseBillType;
    }

    public void setRaiseBillType(RaiseBillType raiseBillType) {
        this.raiseBillType = raiseBillType;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * When Jackson 1.x reads JSON, this setter's parameter goes through DateDeserializer. The
     * getter has no annotation, so output uses the mapper's default Date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Same custom deserializer as the billing date, applied only when this property is read from
     * JSON.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    /**
     * The payment date is also read through DateDeserializer. The getter returns the stored Date
     * object itself, so mutating it changes this row.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(Double amountPayable) {
        this.amountPayable = amountPayable;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public Long getReceiptHeaderId() {
        return receiptHeaderId;
    }

    public void setReceiptHeaderId(Long receiptHeaderId) {
        this.receiptHeaderId = receiptHeaderId;
    }

    public Long getBillHeaderId() {
        return billHeaderId;
    }

    public void setBillHeaderId(Long billHeaderId) {
        this.billHeaderId = billHeaderId;
    }

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public Long getBillFeePlanRuleStageId() {
        return billFeePlanRuleStageId;
    }

    public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
        this.billFeePlanRuleStageId = billFeePlanRuleStageId;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public ReceiptType getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(ReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public ReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(ReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    /**
     * Returns the Boolean object, which may be null, rather than a primitive.
     */
    public Boolean getWhetherDisplayTotal() {
        return whetherDisplayTotal;
    }

    public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
        this.whetherDisplayTotal = whetherDisplayTotal;
    }

    public Double getConvertedAmount() {
        return convertedAmount;
    }

    public void setConvertedAmount(Double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }

    public String getBaseCurrencyName() {
        return baseCurrencyName;
    }

    public void setBaseCurrencyName(String baseCurrencyName) {
        this.baseCurrencyName = baseCurrencyName;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    /**
     * Returns null when the rate was never set. Multiplying with it directly unboxes and throws.
     */
    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Double getCurrconvertedAmount() {
        return currconvertedAmount;
    }

    public void setCurrconvertedAmount(Double currconvertedAmount) {
        this.currconvertedAmount = currconvertedAmount;
    }

    public String getCurrencyExchangeRate() {
        return currencyExchangeRate;
    }

    public void setCurrencyExchangeRate(String currencyExchangeRate) {
        this.currencyExchangeRate = currencyExchangeRate;
    }

    public Double getConvertedBalanceAmount() {
        return convertedBalanceAmount;
    }

    public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
        this.convertedBalanceAmount = convertedBalanceAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Long getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public void setBaseCurrencyId(Long baseCurrencyId) {
        this.baseCurrencyId = baseCurrencyId;
    }

    public String getConversionType() {
        return conversionType;
    }

    public void setConversionType(String conversionType) {
        this.conversionType = conversionType;
    }

    /**
     * The student id is a boxed Long with no default, so an unset row reads back null here.
     */
    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getSingleFeeHeadName() {
        return singleFeeHeadName;
    }

    public void setSingleFeeHeadName(String singleFeeHeadName) {
        this.singleFeeHeadName = singleFeeHeadName;
    }
}
