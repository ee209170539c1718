/*
 * Mobile payment record with a currency code, user id, receipt amount as a boxed Double, receipt
 * date and transaction id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMobilePaymentModel {

	private String currencyCode;
	private String mobileUserId;
	private Double receiptAmount;
	private Date receiptDate;
	private String transactionId;
}
