package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamRevalPaymentModel {

	private String detailModel;
	private Double totalAmount;
	private String txnId;
}
