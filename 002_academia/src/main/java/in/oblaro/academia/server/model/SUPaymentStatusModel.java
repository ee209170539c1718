/*
 * Pairs a payment status with a transaction's custom reference, both plain text with Lombok
 * accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUPaymentStatusModel {

	private String paymentStatus;
	private String transactionCustomReference;
}
