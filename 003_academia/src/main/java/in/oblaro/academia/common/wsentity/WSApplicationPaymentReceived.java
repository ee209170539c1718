/*
 * Summarizes a received application payment: fee-head detail rows, the amount paid, fee plan and
 * receipt ids, and display names for academy, location, program, batch, seat type and plan.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationPaymentReceived {

	private List<ApplicationFeeHeadDetailsModel> applicationFeeHeadDetailsModels;
	private Double feePaid;
	private Long feePlanId;
	private Long receiptHeaderId;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatType;
	private String feePlanName;
}
