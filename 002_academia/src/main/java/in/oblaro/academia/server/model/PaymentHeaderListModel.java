/*
 * Holds one payment voucher row linked to a fee adjustment master id: voucher mode and number,
 * transaction date, the amount with its adjustment and balance totals, a currency id, a converted
 * amount, and figures under a base currency code. All accessors store and return fields unchanged,
 * and no total is computed from another. Whoever fills the row must keep the amount, adjustment
 * and balance consistent. Only the transaction date has a custom JSON deserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class PaymentHeaderListModel extends BaseEntity {

    private Long feeAdjustmentMasterId;
    private VoucherMode voucherMode;
    private String paymentVoucherNo;
    private Date transactionDate;
    private Double amount;
    /**
     * The two totals are not derived here. An amount of 1000 with an adjustment total of 400
     * yields a balance of 600 only if the filler sets 600.
     */
    private Double totalAdjustmentAmount;
    private Double totalBalanceAmount;
    private Long currencyId;
    /**
     * No exchange rate is stored in this class, so the converted amount cannot be recomputed or
     * checked from the other fields.
     */
    private Double convertedAmount;
    private String baseCurrencyCode;
    /**
     * The base-currency adjusted and balance amounts are kept beside, not computed from, the
     * totals above. They can differ from them, for example when currencies differ.
     */
    private Double adjustedAmountInALBaseCurrency;
    private Double balanceAmountInALBaseCurrency;

    public Long getFeeAdjustmentMasterId() {
        return feeAdjustmentMasterId;
    }

    public void setFeeAdjustmentMasterId(Long feeAdjustmentMasterId) {
        this.feeAdjustmentMasterId = feeAdjustmentMasterId;
    }

    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public String getPaymentVoucherNo() {
        return paymentVoucherNo;
    }

    public void setPaymentVoucherNo(String paymentVoucherNo) {
        this.paymentVoucherNo = paymentVoucherNo;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    /**
     * Jackson 1.x uses DateDeserializer for this property when reading JSON. Writing the date back
     * out uses whatever the mapper does by default for Date, since the getter has no matching
     * annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * Every amount is a boxed Double, so an unset amount is null, and unboxing it in arithmetic
     * throws a NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getTotalAdjustmentAmount() {
        return totalAdjustmentAmount;
    }

    public void setTotalAdjustmentAmount(Double totalAdjustmentAmount) {
        this.totalAdjustmentAmount = totalAdjustmentAmount;
    }

    public Double getTotalBalanceAmount() {
        return totalBalanceAmount;
    }

    public void setTotalBalanceAmount(Double totalBalanceAmount) {
        this.totalBalanceAmount = totalBalanceAmount;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Double getConvertedAmount() {
        return convertedAmount;
    }

    public void setConvertedAmount(Double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public Double getAdjustedAmountInALBaseCurrency() {
        return adjustedAmountInALBaseCurrency;
    }

    public void setAdjustedAmountInALBaseCurrency(Double adjustedAmountInALBaseCurrency) {
        this.adjustedAmountInALBaseCurrency = adjustedAmountInALBaseCurrency;
    }

    public Double getBalanceAmountInALBaseCurrency() {
        return balanceAmountInALBaseCurrency;
    }

    public void setBalanceAmountInALBaseCurrency(Double balanceAmountInALBaseCurrency) {
        this.balanceAmountInALBaseCurrency = balanceAmountInALBaseCurrency;
    }
}
