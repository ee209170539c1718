/*
 * Carries one fee head's configuration row: its amount, schedule and billing dates, grouping head,
 * payment period, discount and late-fee types, mapping status, and the fee plan rule, stage,
 * currency and course fee ids. Lombok generates every getter and setter, and each field is an
 * object type that stays null until set.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeStageHeadConfigDetailsModel {

	/**
	 * Lombok keeps the upper-case names as written, so the accessors read getFEE_AMOUNT and
	 * setFEE_AMOUNT.
	 */
	private Double FEE_AMOUNT;
	private String FEE_HEAD_NAME;
	private Long ID;
	private Boolean WHETHER_INSTALL_POST_DATED;
	private Long feeHeadSequence;
	private Double feePlanSubmissionScheduleAmount;
	private Date feePlanSubmissionScheduleBillingDate;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private Long billId;
	private Date billingDate;
	private Long FEE_PLAN_RULE_STAGE_ID;
	private PaymentPeriod PAYMENT_PERIOD;
	private Integer NO_OF_FEE_PAYMENT;
	private Boolean REFUND_AVAILABLE;
	private DiscountType DISCOUNT_TYPE;
	private LateFeeType LATE_FEE_TYPE;
	private Long FEE_PLAN_RULE_ID;
	private MappingStatus MAPPING_STATUS;
	private Long currencyId;
	private Boolean whetherGroupingFeeHead;
	private Long groupingFeeHeadId;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
}
