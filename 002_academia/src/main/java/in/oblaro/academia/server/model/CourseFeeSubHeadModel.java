/*
 * Describes one sub-head of a course repetition fee definition: its fee head, amount or weightage,
 * cost centre, refund flag, rule, and discount rule with its payable fee head and cost centre.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.DiscountType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseFeeSubHeadModel {

	private Long courseRepetitionFeeDefinationId;
	private Long courseFeeSubHeadId;
	private Long serialNo;
	private Long feeHeadId;
	private String feeHeadName;
	/**
	 * One Double serves as either an amount or a weightage; the field itself does not record which
	 * of the two it holds.
	 */
	private Double amountOrWeightage;
	private Long costCentreId;
	private String costCentre;
	private Boolean isRefundable;
	private Long ruleId;
	private String rulePrintName;
	private Long discountRuleId;
	private String discountRulePrintName;
	private String payableDiscountFeeHead;
	private String discountCostCentre;
	private Long payableDiscountFeeHeadId;
	private Long discountCostCentreId;
	/**
	 * Each id in this class sits beside a matching print name or label, and the discount type is
	 * an enum constant.
	 */
	private DiscountType discountType;
}
