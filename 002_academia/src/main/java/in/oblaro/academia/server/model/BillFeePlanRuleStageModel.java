/*
 * Holds one fee-stage line of a bill as a mutable bean: the billable, adjusted and balance
 * amounts, the adjusted and balance figures again under two other currency labels, and discount
 * data split into a general, a recurring and an adhoc set. Each getter and setter only reads or
 * writes its own field, with no validation, and no method derives one amount from another. Whoever
 * fills the bean must therefore keep the balance, adjusted and billable figures consistent. Every
 * field declared here starts as null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class BillFeePlanRuleStageModel extends BaseEntity {

	/**
	 * These boxed Long ids, like all the amounts below, stay null until a setter runs, so callers
	 * that unbox them in arithmetic or in a comparison with a primitive get a
	 * NullPointerException.
	 */
	private Long billFeePlanRuleStageId;
	private Long billHeaderId;
	/**
	 * No setter checks sign or scale, and double arithmetic on these amounts carries binary
	 * rounding: for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double billableAmount;
	private Double adjustedAmount;
	private Double balanceAmount;
	private Long feeHeadSequencId;
	private Long feeStageHeadConfigId;
	private Double adjustedAmountInALBaseCurrency;
	/**
	 * The two InALBaseCurrency fields and the two InOrgCurrency fields are set independently of
	 * adjustedAmount and balanceAmount, and nothing here converts between them.
	 */
	private Double balanceAmountInALBaseCurrency;
	private Double adjustmentAmountInOrgCurrency;
	private Double balanceAmountInOrgCurrency;
	/**
	 * discountAmount, discountCode and discountCodes sit beside the recurring and adhoc discount
	 * fields without any link, so setting one leaves the others unchanged.
	 */
	private Double discountAmount;
	private Double feeAmount;
	private String discountCode;
	/**
	 * setDiscountCodes stores the caller's list reference and getDiscountCodes returns it as is,
	 * so a change made through either side shows up on the other.
	 */
	private List<String> discountCodes;
	private Double discountAmountRecurring;
	/**
	 * The recurring discount keeps a percentage and an amount in separate fields, and neither is
	 * computed from the other here.
	 */
	private Double discountPercentageRecurring;
	private String discountCodeRecurring;
	private Double discountAmountAdhoc;
	private String discountCodeAdhoc;

	public List<String> getDiscountCodes() {
		return discountCodes;
	}

	public void setDiscountCodes(List<String> discountCodes) {
		this.discountCodes = discountCodes;
	}

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public Long getFeeHeadSequencId() {
		return feeHeadSequencId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public void setFeeHeadSequencId(Long feeHeadSequencId) {
		this.feeHeadSequencId = feeHeadSequencId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Double getAdjustedAmountInALBaseCurrency() {
		return adjustedAmountInALBaseCurrency;
	}

	public void setAdjustedAmountInALBaseCurrency(Double adjustedAmountInALBaseCurrency) {
		this.adjustedAmountInALBaseCurrency = adjustedAmountInALBaseCurrency;
	}

	public Double getBalanceAmountInALBaseCurrency() {
		return balanceAmountInALBaseCurrency;
	}

	public void setBalanceAmountInALBaseCurrency(Double balanceAmountInALBaseCurrency) {
		this.balanceAmountInALBaseCurrency = balanceAmountInALBaseCurrency;
	}

	public Double getAdjustmentAmountInOrgCurrency() {
		return adjustmentAmountInOrgCurrency;
	}

	public void setAdjustmentAmountInOrgCurrency(Double adjustmentAmountInOrgCurrency) {
		this.adjustmentAmountInOrgCurrency = adjustmentAmountInOrgCurrency;
	}

	public Double getBalanceAmountInOrgCurrency() {
		return balanceAmountInOrgCurrency;
	}

	public void setBalanceAmountInOrgCurrency(Double balanceAmountInOrgCurrency) {
		this.balanceAmountInOrgCurrency = balanceAmountInOrgCurrency;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public Double getDiscountAmountRecurring() {
		return discountAmountRecurring;
	}

	public void setDiscountAmountRecurring(Double discountAmountRecurring) {
		this.discountAmountRecurring = discountAmountRecurring;
	}

	public Double getDiscountPercentageRecurring() {
		return discountPercentageRecurring;
	}

	public void setDiscountPercentageRecurring(Double discountPercentageRecurring) {
		this.discountPercentageRecurring = discountPercentageRecurring;
	}

	public String getDiscountCodeRecurring() {
		return discountCodeRecurring;
	}

	public void setDiscountCodeRecurring(String discountCodeRecurring) {
		this.discountCodeRecurring = discountCodeRecurring;
	}

	public Double getDiscountAmountAdhoc() {
		return discountAmountAdhoc;
	}

	public void setDiscountAmountAdhoc(Double discountAmountAdhoc) {
		this.discountAmountAdhoc = discountAmountAdhoc;
	}

	public String getDiscountCodeAdhoc() {
		return discountCodeAdhoc;
	}

	public void setDiscountCodeAdhoc(String discountCodeAdhoc) {
		this.discountCodeAdhoc = discountCodeAdhoc;
	}

}
