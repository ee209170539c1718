/*
 * A fee receipt with its date, number, amount and ReceiptType; voucherMode here is a String, not
 * the VoucherMode enum.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ReceiptType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationFeeModel {

	private Date transactionDate;
	private String receiptNo;
	private Double amount;
	private ReceiptType receiptType;
	private String voucherMode;
}
