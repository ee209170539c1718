/*
 * Groups revaluation payment lines with a total amount and a transaction id. The total is not
 * computed from the lines.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamRevalPaymentModel {

	private List<ExamRevalPaymentDetailModel> detailModel;
	private Double totalAmount;
	private String txnId;
}
