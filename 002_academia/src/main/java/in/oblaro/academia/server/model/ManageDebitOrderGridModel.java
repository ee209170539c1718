/*
 * Data holder with Lombok accessors and no logic.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ManageDebitOrderGridModel {

	private String accountName;
	private String accountNo;
	private String branchCode;
	private String branchName;
	/**
	 * debitOrderDate is a String while paymentDate is a Date; nothing here converts one into the
	 * other.
	 */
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
	/**
	 * studentId is a String and is kept apart from the Long stuId.
	 */
	private String studentId;
	private String studentName;
	private String programName;
	private String batchName;
	private String seatTypeName;
	private Integer installmentNo;
	private Date paymentDate;
}
