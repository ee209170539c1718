/*
 * Describes one student payment voucher from the refund side. It holds the voucher number, date,
 * amount, mode, type and status, the adjusted and pending-refund amounts, and a list of head-wise
 * detail rows. It extends BaseEntity, adds only accessors, and computes none of its amounts from
 * the others.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

public class StudentPaymentRefundDetails extends BaseEntity  {	
	private String paymentVoucher;
	private Date paymentDate;
	/**
	 * Boxed Double that is null when unset, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Double amount;  
	/**
	 * Enum fields that stay null until set.
	 */
	private VoucherMode voucherMode;
	private VoucherType voucherType;
	private PaymentStatus paymentStatus;
	/**
	 * Stored separately from amount, and this class enforces no relation among amount,
	 * paymentAdjustedAmount and pendingRefundAmount.
	 */
	private Double paymentAdjustedAmount;
	private Double pendingRefundAmount;
	 
	/**
	 * The setter keeps the caller's List and the getter returns that same object, so adding or
	 * removing rows through either side changes this model. The list may also be null.
	 */
	private List<StudentPendingRefundedAmountHeadWiseDetails> studentPendingPaymentRefundHeadWiseDetails;

	


	public String getPaymentVoucher() {
		return paymentVoucher;
	}

	public void setPaymentVoucher(String paymentVoucher) {
		this.paymentVoucher = paymentVoucher;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public Double getPaymentAdjustedAmount() {
		return paymentAdjustedAmount;
	}

	public void setPaymentAdjustedAmount(Double paymentAdjustedAmount) {
		this.paymentAdjustedAmount = paymentAdjustedAmount;
	}

	public Double getPendingRefundAmount() {
		return pendingRefundAmount;
	}

	public void setPendingRefundAmount(Double pendingRefundAmount) {
		this.pendingRefundAmount = pendingRefundAmount;
	}

	public List<StudentPendingRefundedAmountHeadWiseDetails> getStudentPendingPaymentRefundHeadWiseDetails() {
		return studentPendingPaymentRefundHeadWiseDetails;
	}

	public void setStudentPendingPaymentRefundHeadWiseDetails(List<StudentPendingRefundedAmountHeadWiseDetails> studentPendingPaymentRefundHeadWiseDetails) {
		this.studentPendingPaymentRefundHeadWiseDetails = studentPendingPaymentRefundHeadWiseDetails;
	} 
	
	
	
}
