/*
 * Carries an application's online payment record: receipt and bill ids, transaction details, the
 * amount and applicant contact fields, with accessors from Lombok.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationOnlinePayment extends WSBaseEntity {

	private Long receiptId;
	private Long billId;
	private Boolean isPaymentDone;
	private String token;
	private String mobileCode;
	private String mobileNumber;
	private Long applicationId;
	private Date transactionDate;
	private String receiptFor;
	private String txnid;
	private String status;
	private String remark;
	/**
	 * A Double, so adding 0.1 ten times gives 0.9999999999999999, not exactly 1.
	 */
	private Double receiptAmount;
	private String applicantName;
	private String applicantEmail;
	private Long feePlanId;
	private String stageName;
	private Long academyLocationId;
	private String receiptNumber;
}
