/*
 * Carries one disbursement's figures for a bill header: the payment date, the amount received, an
 * adjusted amount and the amount disbursed. The setters store values exactly as given, so nothing
 * checks how the three amounts relate.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class DisbursementDetailsModel {

	private String disbursementId;

	private Date paymentDate;

	/**
	 * Boxed Double, so an unset amount reads as null rather than 0.0; callers doing arithmetic
	 * must handle null first.
	 */
	private Double totalAmountReceived;

	private Double adjustedAmount;

	private Double amountDisbursed;
	/**
	 * Numeric id, while disbursementId is a String, so the two cannot be compared or swapped
	 * directly.
	 */
	private Long billHeaderId;

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public String getDisbursementId() {
		return disbursementId;
	}

	public void setDisbursementId(String disbursementId) {
		this.disbursementId = disbursementId;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	/**
	 * The Date reference is kept as passed, not copied, so a later change to that Date object
	 * shows up here.
	 */
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public Double getTotalAmountReceived() {
		return totalAmountReceived;
	}

	public void setTotalAmountReceived(Double totalAmountReceived) {
		this.totalAmountReceived = totalAmountReceived;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getAmountDisbursed() {
		return amountDisbursed;
	}

	public void setAmountDisbursed(Double amountDisbursed) {
		this.amountDisbursed = amountDisbursed;
	}
}
