/*
 * Summarizes one pending refund voucher: date, amount, mode, type, payment status, the adjusted
 * amount, the amount still pending and a head-wise breakdown.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPendingRefundDetails extends WSBaseEntity {

	private String paymentVoucher;
	private Date paymentDate;
	private Double amount;
	private VoucherMode voucherMode;
	private VoucherType voucherType;
	private PaymentStatus paymentStatus;
	/**
	 * Double wrappers, null until set; unboxing a null one in arithmetic such as amount -
	 * paymentAdjustedAmount throws NullPointerException.
	 */
	private Double paymentAdjustedAmount;
	private Double pendingRefundAmount;
	private List<StudentPendingRefundedAmountHeadWiseDetails> studentPendingPaymentRefundHeadWiseDetails;
}
