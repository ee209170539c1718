package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ManageDebitOrderGridModel {

	private String accountName;
	private String accountNo;
	private String branchCode;
	private String branchName;
	private String debitOrderDate;
	private String feePayerName;
	private Long bankId;
	private String debitOrderStatus;
	private String receiptNo;
	private Double amount;
	private Long paymentPlanId;
	private Long paymentPlanScheduleId;
	private Long stuId;
	private Long studentPaymentPlanEnrollmentId;
	private String paymentPlanName;
}
