package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillFeePlanRuleStageInfoModel {

	private Double feeAmount;
	private List<Long> feeStageHeadConfigIds;
	private Long parentFeeHeadId;
	private String refundDrool;
}
