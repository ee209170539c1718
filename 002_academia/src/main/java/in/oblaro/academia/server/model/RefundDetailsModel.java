/*
 * Holds one refund payment row with its amount, date and voucher fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RefundDetailsModel {

	private Date paymentDate;
	private String paymentType;
	private String paymentView;
	private String paymentVoucherNo;
	private Double refundAmount;
	/**
	 * voucherMode is a String here, not the VoucherMode enum.
	 */
	private String voucherMode;
}
