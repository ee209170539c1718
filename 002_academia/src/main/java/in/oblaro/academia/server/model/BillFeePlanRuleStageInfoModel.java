/*
 * Holds a fee amount with stage, parent fee head and refund rule values for one bill fee plan
 * stage.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillFeePlanRuleStageInfoModel {

	private Double feeAmount;
	private Long feeStageHeadConfigIds;
	private Long parentFeeHeadId;
	private String refundDrool;
	private Boolean whetherRefundAvailable;
	private Long billFeePlanRuleStageId;
}
