/*
 * Holder for one fee head line used when bills are generated automatically. It carries amount,
 * currency, discount, dependent fee head, schedule and rule fields, and Lombok supplies every
 * accessor.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AutoBillGeneratingModel {

	private Double feeAmount;
	private Long currencyId;
	/**
	 * The dependent fields are stored as given; no amount is derived from them in this class.
	 */
	private AmountType dependentAmountType;
	private Double dependentFeeHeadAmount;
	private Long dependentFeeHeadId;
	private Double dependentPercentageValue;
	private Long discountCodeId;
	private DiscountType discountType;
	private Double discountValue;
	private Long feeHeadId;
	private Long feeStageHeadConfigId;
	private Integer noOfFeePayment;
	/**
	 * Boolean wrapper, so null is possible alongside true and false.
	 */
	private Boolean whetherInclusive;
	private String feeHeadName;
	private String stageName;
	private FeeSpecificLinkType feeSpecificLinkType;
	private Long parentFeeHeadId;
	private Long feePlanSubmissionScheduleId;
	private Date dueDate;
	private Long feePlanId;
	private String discountCode;
	/**
	 * Held as a plain String; nothing here parses or runs it.
	 */
	private String droolRule;
	private Long feePlanRuleId;
	private Long id;
}
