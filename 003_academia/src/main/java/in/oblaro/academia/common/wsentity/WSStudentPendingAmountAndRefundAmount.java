/*
 * Pairs a student's total of pending payments with the total of pending refunds.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPendingAmountAndRefundAmount {

	private Double pendingPayments;
	private Double pendingRefunds;
}
