/*
 * Holder for one dependent fee line on a bill, with its fee head names, amount type, currency and
 * billing date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AmountType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillDependantDetailsModel {

	/**
	 * The bill, dependent head and stage head amounts are separate fields, and none is derived
	 * from another here.
	 */
	private Double billDependentFeeAmount;
	private String dependentFeeHeadName;
	private String thirdPartyName;
	private Long id;
	private String billNo;
	private Boolean whetherInclusive;
	private String feeStageFeeHeadName;
	private AmountType amountType;
	private Date billingDate;
	private String currencyName;
	private Double feeDependentHeadAmount;
	private Double feeStageHeadFeeAmount;
}
