/*
 * One receipt from a mobile payment: currency code, user, amount, date and transaction id, via
 * Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MobilePaymentModel {

	private String currencyCode;
	private String mobileUserId;
	private Double receiptAmount;
	private Date receiptDate;
	private String transactionId;
}
