package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUPaymentStatusModel {

	private PaymentStatus paymentStatus;
	private String transactionCustomReference;
}
