/*
 * One payment transaction: amount, instrument number and date, receipt number, transaction date
 * and bank name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransactionDetails {

	private Double amount;
	private String instrumentNo;
	private Date instrumentDate;
	private String receiptNo;
	private Date transactionDate;
	private String bankName;
}
