package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRequestDetailsModel {

	private Long onlinePaymentMasterId;
	private Long billFeePlanRuleStageId;
	private Long billHeaderId;
	private Double totalAmount;
}
