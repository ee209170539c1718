/*
 * One fee head line of an application payment: head and stage names, amount, discount and adjusted
 * amounts, receipt number, date and voucher mode, and the adjusted bill number.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.VoucherMode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationFeeHeadDetailsModel {

	private Double adjustedAmount;
	private Double discountAmount;
	private String feeHeadName;
	private String stageName;
	private Double amount;
	private String receiptNo;
	private Date receiptDate;
	private VoucherMode voucherMode;
	private String adjustedBillNo;
}
