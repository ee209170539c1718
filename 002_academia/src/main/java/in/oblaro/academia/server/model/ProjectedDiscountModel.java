package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProjectedDiscountModel {

	private String feeHeadName;
	private Date applicableFrom;
	private Double billingAmount;
	private Date billingDate;
	private Double discountPercentage;
	private Long feePlanTypeId;
	private Long feeRuleId;
	private Long feeStageHeadConfigId;
	private Long studentId;
	private Date validTill;
	private Double discountAmount;
}
