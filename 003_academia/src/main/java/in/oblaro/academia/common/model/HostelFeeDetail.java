/*
 * Flattens one hostel fee transaction into a single row that holds bill, receipt and payment
 * figures side by side, together with a fee plan name, an adjustment date and a currency id. It
 * extends BaseEntity and adds only private fields with plain accessors. No amount is computed from
 * another, so whoever builds the row must fill each one, and any field left unfilled stays null.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class HostelFeeDetail extends BaseEntity {

    /**
     * Bill fields: the billable amount is set on its own and is not derived here from the fee,
     * discount, adjusted or concession amounts.
     */
    private String billNo;
    private Double billFeeAmount;//billedFeeAmount
    private Double billDiscountAmount;//discountedAmount
    private Double billAdjustedAmount;//adjustedAmount
    private Double billConcessionAmount;//concession
    private Double billBillableAmount;//billable amount
    /**
     * Dates are stored by reference as given, so a caller that later changes the same Date object
     * changes this row too.
     */
    private Date billDate;
    private String feePlanName;


    /**
     * Receipt fields: the amount and the settled amount are separate values, and nothing here
     * keeps the settled amount within the amount.
     */
    private String receiptNo;
    /**
     * Amounts here, as in the other groups, are Double wrappers, so null marks a missing figure,
     * and unboxing one in arithmetic would throw NullPointerException.
     */
    private Double receiptAmount;
    private Double receiptAmountSettled;
    private Date receiptDate;

    /**
     * Payment fields follow the same pattern as the receipt fields: a number, an amount, a settled
     * amount and a date.
     */
    private String paymentNo;
    private Double paymentAmount;
    private Double paymentAmountSettled;
    private Date paymentDate;
    private Date adjustmentDate;
    /**
     * Holds an id only; the amounts carry no currency of their own, so they are read in the
     * currency this id names.
     */
    private Long currencyId;

    public String getBillNo() {
        return billNo;
    }

    public Double getBillFeeAmount() {
        return billFeeAmount;
    }

    public Double getBillDiscountAmount() {
        return billDiscountAmount;
    }

    public Double getBillAdjustedAmount() {
        return billAdjustedAmount;
    }

    public Double getBillConcessionAmount() {
        return billConcessionAmount;
    }

    public Double getBillBillableAmount() {
        return billBillableAmount;
    }

    public Date getBillDate() {
        return billDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public Double getReceiptAmount() {
        return receiptAmount;
    }

    public Double getReceiptAmountSettled() {
        return receiptAmountSettled;
    }

    public Date getReceiptDate() {
        return receiptDate;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public Double getPaymentAmountSettled() {
        return paymentAmountSettled;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillFeeAmount(Double billFeeAmount) {
        this.billFeeAmount = billFeeAmount;
    }

    public void setBillDiscountAmount(Double billDiscountAmount) {
        this.billDiscountAmount = billDiscountAmount;
    }

    public void setBillAdjustedAmount(Double billAdjustedAmount) {
        this.billAdjustedAmount = billAdjustedAmount;
    }

    public void setBillConcessionAmount(Double billConcessionAmount) {
        this.billConcessionAmount = billConcessionAmount;
    }

    public void setBillBillableAmount(Double billBillableAmount) {
        this.billBillableAmount = billBillableAmount;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public void setReceiptAmountSettled(Double receiptAmountSettled) {
        this.receiptAmountSettled = receiptAmountSettled;
    }

    public void setReceiptDate(Date receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentAmountSettled(Double paymentAmountSettled) {
        this.paymentAmountSettled = paymentAmountSettled;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public Date getAdjustmentDate() {
        return adjustmentDate;
    }

    public void setAdjustmentDate(Date adjustmentDate) {
        this.adjustmentDate = adjustmentDate;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }
}
