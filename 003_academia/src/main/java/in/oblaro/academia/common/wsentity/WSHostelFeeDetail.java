package in.oblaro.academia.common.wsentity;

import java.util.Date;

/**
 * Bill, receipt and payment figures for one record. Nothing here derives one amount from another,
 * so the billable amount is only what the caller set.
 */
public class WSHostelFeeDetail extends WSBaseEntity {
	
    /**
     * Bill, receipt and payment numbers are text, so leading zeros are kept and sorting is not
     * numeric.
     */
    private String billNo;
	
	/**
	 * Amounts are Double, so they are binary fractions: 0.1 + 0.2 gives 0.30000000000000004.
	 * Totals or equality checks built from these fields must allow for that.
	 */
	private Double billFeeAmount; 
	
	private Double billDiscountAmount;
	
	private Double billAdjustedAmount; 
	
	private Double billConcessionAmount; 
	
	private Double billBillableAmount; 
	
	/**
	 * Dates are stored and returned by reference, so a caller changing a returned Date changes
	 * this record.
	 */
	private Date billDate;
	
	private String feePlanName; 
	
	private String receiptNo; 
	
	/**
	 * Unset amounts stay null. Unboxing a null getter result into a double throws
	 * NullPointerException.
	 */
	private Double receiptAmount; 
	
	/**
	 * Settled amounts are set independently of receiptAmount and paymentAmount. This class never
	 * compares them or limits them.
	 */
	private Double receiptAmountSettled; 
	
	private Date receiptDate; 
	
	private String paymentNo; 
	
	private Double paymentAmount; 
	
	private Double paymentAmountSettled; 
	
	private Date paymentDate; 
	
	private Date adjustmentDate;
	
	/**
	 * One currency id covers the whole record; no amount field carries its own currency.
	 */
	private Long currencyId;

	/**
	 * @return the billNo
	 */
	public String getBillNo() {
		return billNo;
	}

	/**
	 * @return the billFeeAmount
	 */
	public Double getBillFeeAmount() {
		return billFeeAmount;
	}

	/**
	 * @return the billDiscountAmount
	 */
	public Double getBillDiscountAmount() {
		return billDiscountAmount;
	}

	/**
	 * @return the billAdjustedAmount
	 */
	public Double getBillAdjustedAmount() {
		return billAdjustedAmount;
	}

	/**
	 * @return the billConcessionAmount
	 */
	public Double getBillConcessionAmount() {
		return billConcessionAmount;
	}

	/**
	 * @return the billBillableAmount
	 */
	public Double getBillBillableAmount() {
		return billBillableAmount;
	}

	/**
	 * @return the billDate
	 */
	public Date getBillDate() {
		return billDate;
	}

	/**
	 * @return the feePlanName
	 */
	public String getFeePlanName() {
		return feePlanName;
	}

	/**
	 * @return the receiptNo
	 */
	public String getReceiptNo() {
		return receiptNo;
	}

	/**
	 * @return the receiptAmount
	 */
	public Double getReceiptAmount() {
		return receiptAmount;
	}

	/**
	 * @return the receiptAmountSettled
	 */
	public Double getReceiptAmountSettled() {
		return receiptAmountSettled;
	}

	/**
	 * @return the receiptDate
	 */
	public Date getReceiptDate() {
		return receiptDate;
	}

	/**
	 * @return the paymentNo
	 */
	public String getPaymentNo() {
		return paymentNo;
	}

	/**
	 * @return the paymentAmount
	 */
	public Double getPaymentAmount() {
		return paymentAmount;
	}

	/**
	 * @return the paymentAmountSettled
	 */
	public Double getPaymentAmountSettled() {
		return paymentAmountSettled;
	}

	/**
	 * @return the paymentDate
	 */
	public Date getPaymentDate() {
		return paymentDate;
	}

	/**
	 * @param billNo the billNo to set
	 */
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * @param billFeeAmount the billFeeAmount to set
	 */
	public void setBillFeeAmount(Double billFeeAmount) {
		this.billFeeAmount = billFeeAmount;
	}

	/**
	 * @param billDiscountAmount the billDiscountAmount to set
	 */
	public void setBillDiscountAmount(Double billDiscountAmount) {
		this.billDiscountAmount = billDiscountAmount;
	}

	/**
	 * @param billAdjustedAmount the billAdjustedAmount to set
	 */
	public void setBillAdjustedAmount(Double billAdjustedAmount) {
		this.billAdjustedAmount = billAdjustedAmount;
	}

	/**
	 * @param billConcessionAmount the billConcessionAmount to set
	 */
	public void setBillConcessionAmount(Double billConcessionAmount) {
		this.billConcessionAmount = billConcessionAmount;
	}

	/**
	 * @param billBillableAmount the billBillableAmount to set
	 */
	public void setBillBillableAmount(Double billBillableAmount) {
		this.billBillableAmount = billBillableAmount;
	}

	/**
	 * @param billDate the billDate to set
	 */
	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	/**
	 * @param feePlanName the feePlanName to set
	 */
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	/**
	 * @param receiptNo the receiptNo to set
	 */
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	/**
	 * @param receiptAmount the receiptAmount to set
	 */
	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	/**
	 * @param receiptAmountSettled the receiptAmountSettled to set
	 */
	public void setReceiptAmountSettled(Double receiptAmountSettled) {
		this.receiptAmountSettled = receiptAmountSettled;
	}

	/**
	 * @param receiptDate the receiptDate to set
	 */
	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	/**
	 * @param paymentNo the paymentNo to set
	 */
	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	/**
	 * @param paymentAmount the paymentAmount to set
	 */
	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	/**
	 * @param paymentAmountSettled the paymentAmountSettled to set
	 */
	public void setPaymentAmountSettled(Double paymentAmountSettled) {
		this.paymentAmountSettled = paymentAmountSettled;
	}

	/**
	 * @param paymentDate the paymentDate to set
	 */
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * @return the adjustmentDate
	 */
	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * @param adjustmentDate the adjustmentDate to set
	 */
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	/**
	 * @return the currencyId
	 */
	public Long getCurrencyId() {
		return currencyId;
	}

	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
    
}
