/*
 * Holds one disbursement row: the payee's bank account details, amount, invoice number and date,
 * payment mode, party and location source names, a row number and a user id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PostDisbursementDetailModel {

	private Integer rowNumber;
	private String accountNumber;
	private String accountTypeCode;
	private String bankName;
	private String bankBranchName;
	private String bankBranchNumber;
	/**
	 * This is a boxed Double, so it can be null and is subject to binary floating-point rounding.
	 */
	private Double amount;
	private String description;
	private Date invoicDate;
	private String invoiceNumber;
	private String locationOriginalSystem;
	private String partyName;
	private String partyOriginalSystem;
	private String payeeEmail;
	private String paymentModeName;
	private String paymentOn;
	private Long userId;
}
