/*
 * Fee payer type, payment mode, account type and debit order date, all held as text.
 */
package in.oblaro.academia.common.wsentity;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentFeePayerReportModel {

	private String feePayerType;
	private String paymentMode;
	private String debitOrderDate;
	private String accountType;
}
