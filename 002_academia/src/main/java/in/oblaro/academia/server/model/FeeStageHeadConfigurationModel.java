/*
 * Gathers a fee head's configuration for one fee plan, rule and stage, together with student, bill
 * and currency details and the figures stored for it, such as concession, discount, adjusted and
 * total amounts. The class only stores values through Lombok-made accessors. Every field is an
 * object type, so any of them can be null and must be checked before it is unboxed into
 * arithmetic.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.RefundableNature;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeStageHeadConfigurationModel {

	private Double concessionAmount;
	private Double feeAmount;
	private Double sumofFeeStageHeadAmount;
	private Double totalAmount;
	private Double newLateFee;
	private String billNo;
	private String currencyCode;
	private Double discountValue;
	private Long feeHeadId;
	private String feeHeadName;
	private String feePlanName;
	private Long feePlanRuleId;
	private Long feeplanId;
	private String groupingFeeHeadName;
	private Long iauId;
	private Long id;
	/**
	 * For a Boolean wrapper Lombok keeps the is prefix, which gives getIsCourseWiseExamFee and
	 * setIsCourseWiseExamFee.
	 */
	private Boolean isCourseWiseExamFee;
	/**
	 * Held as text, unlike the Double feeAmount, so it must be parsed before it is used in sums.
	 */
	private String newFeeAmount;
	private Integer noOfConfiguration;
	private Integer noOfSession;
	private PaymentPeriod paymentPeriod;
	private RaiseBillType raiseBillType;
	private String remark;
	private Long stageId;
	private String stageName;
	private Long studentId;
	private String unitName;
	private Long parentFeeHeadId;
	private Boolean whetherSplitPayment;
	private Boolean whetherInstallPostDated;
	private AmountType amountType;
	private String formulaForPercentage;
	private Integer noOfFeePayment;
	private Boolean whetherProrataBilling;
	private LateFeeType lateFeeType;
	private Boolean whetherRefundAvailable;
	private DiscountType discountType;
	private RefundableNature refundableNature;
	private Long currencyId;
	private Long groupingFeeHeadId;
	private Long groupingFeeHeadSequence;
	private Boolean whetherGroupingFeeHead;
	private Integer feePlanSequence;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
	private String currencyName;
	private Double feeDiscountAmount;
	private Double feeAdjustedAmount;
	private Long feePlanRuleStageId;
	/**
	 * The accessors follow the name as spelled, getWeatherPayableDiscount.
	 */
	private Boolean weatherPayableDiscount;
}
