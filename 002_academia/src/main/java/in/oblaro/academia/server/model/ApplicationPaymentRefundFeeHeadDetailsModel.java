/*
 * Describes one fee-head line of a payment or refund voucher for an application: the amount, any
 * adjusted amount, the voucher number, date and mode, and the bill it was adjusted against. The
 * fields are independent mutable properties with no logic. Unset values stay null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.Date;

public class ApplicationPaymentRefundFeeHeadDetailsModel {

	private String feeHeadName;
	/**
	 * amount and adjustedAmount are separate boxed Doubles. Nothing checks that the adjustment
	 * stays within the amount, and unboxing either while it is null throws NullPointerException.
	 */
	private Double amount;
	private Double adjustedAmount;
	private String paymentVoucherNo;
	private Date paymentDate;
	/**
	 * The voucher mode is typed by the VoucherMode enum, unlike the voucher number and bill
	 * number, which are free strings.
	 */
	private VoucherMode voucherMode;
	/**
	 * adjustedBillNo is set independently of adjustedAmount, so either may be present without the
	 * other.
	 */
	private String adjustedBillNo;

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getAdjustedBillNo() {
		return adjustedBillNo;
	}

	public void setAdjustedBillNo(String adjustedBillNo) {
		this.adjustedBillNo = adjustedBillNo;
	}

}
