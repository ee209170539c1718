package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AutoBillGeneratingModel {

	private Double feeAmount;
	private Long currencyId;
	private String dependentAmountType;
	private Double dependentFeeHeadAmount;
	private Long dependentFeeHeadId;
	private Double dependentPercentageValue;
	private Long discountCodeId;
	private String discountType;
	private Double discountValue;
	private Long feeHeadId;
	private Long feeStageHeadConfigId;
	private Integer noOfFeePayment;
	private Boolean whetherInclusive;
}
