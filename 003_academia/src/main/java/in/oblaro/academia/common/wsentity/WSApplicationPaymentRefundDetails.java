/*
 * Describes a refund on an application payment with display names, fee plan and receipt ids and
 * the refunded amount, plus a list of WSApplicationPaymentRefundFeeHeadDetails rows.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationPaymentRefundDetails {

	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatType;
	private String feePlanName;
	private Long feePlanId;
	private Long receiptHeaderId;
	private Double amountRefunded;
	private Long feeStageHeadConfigId;
	private Long applicantId;
	private List<WSApplicationPaymentRefundFeeHeadDetails> applicationPaymentRefundFeeHeadDetailsModels;
}
