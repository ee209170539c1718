/*
 * Holds an online payment's application id, receipt amount, status text and transaction id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOnlinePaymentForApplicantPortal extends WSBaseEntity {

	private Long application;
	private Double receiptAmount;
	private String status;
	private String txnid;
}
