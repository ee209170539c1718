/*
 * Holds one online payment transaction: its amount, status, reference, pay URL, response code and
 * date, and the application it belongs to as a WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOnlinePaymentTransactionDetails extends WSBaseEntity {

	private Double paymentAmount;
	private String status;
	private String transactionReference;
	private String transactionPayURL;
	private String responseCode;
	private Date transactionDate;
	private WSNameValue application;
}
