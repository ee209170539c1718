package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePayerAccountType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentFeePayerReportModel {

	private String feePayerType;
	private String paymentMode;
	private Long debitOrderDate;
	private FeePayerAccountType accountType;
}
