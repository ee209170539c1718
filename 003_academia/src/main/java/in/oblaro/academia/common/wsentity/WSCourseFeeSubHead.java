/*
 * Describes one line within a course fee definition: a serial number, a fee head, an
 * amount-or-weightage figure, a cost centre, refundability, a rule and its print name, plus an
 * optional discount rule with its cost centre, payable fee head and DiscountType. It is a mutable
 * bean over WSBaseEntity with nullable fields and plain accessors. No method performs any
 * calculation or check.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DiscountType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseFeeSubHead extends WSBaseEntity {

	/**
	 * A Long wrapper with no ordering enforced here. Uniqueness or sequence within a definition is
	 * up to the caller.
	 */
	private Long serialNo;
	private WSNameValue feeHead;
	/**
	 * A single Double serves for both meanings in its name. Nothing in this class records which
	 * meaning applies, and the value is null until set.
	 */
	private Double amountOrWeightage;
	private WSNameValue costCentre;
	private Boolean isRefundable;
	private WSNameValue rule;
	/**
	 * A plain string kept alongside the feeHead WSNameValue, and the two are set independently.
	 */
	private String feeHeadName;
	private String rulePrintName;

	/**
	 * The discount fields form their own group, each nullable, and any of them can be set without
	 * the others.
	 */
	private WSNameValue discountRule;
	private WSNameValue discountCostCentre;
	private WSNameValue payableDiscountFeeHead;
	/**
	 * Restricted to the DiscountType enumeration's constants, or null when no discount type is
	 * given.
	 */
	private DiscountType discountType;

	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public WSNameValue getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(WSNameValue feeHead) {
		this.feeHead = feeHead;
	}

	public Double getAmountOrWeightage() {
		return amountOrWeightage;
	}

	public void setAmountOrWeightage(Double amountOrWeightage) {
		this.amountOrWeightage = amountOrWeightage;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public Boolean getIsRefundable() {
		return isRefundable;
	}

	public void setIsRefundable(Boolean isRefundable) {
		this.isRefundable = isRefundable;
	}

	public WSNameValue getRule() {
		return rule;
	}

	public void setRule(WSNameValue rule) {
		this.rule = rule;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public String getRulePrintName() {
		return rulePrintName;
	}

	public void setRulePrintName(String rulePrintName) {
		this.rulePrintName = rulePrintName;
	}

	public WSNameValue getDiscountRule() {
		return discountRule;
	}

	public void setDiscountRule(WSNameValue discountRule) {
		this.discountRule = discountRule;
	}

	public WSNameValue getDiscountCostCentre() {
		return discountCostCentre;
	}

	public void setDiscountCostCentre(WSNameValue discountCostCentre) {
		this.discountCostCentre = discountCostCentre;
	}

	public DiscountType getDiscountType() {
		return discountType;
	}

	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}

	public WSNameValue getPayableDiscountFeeHead() {
		return payableDiscountFeeHead;
	}

	public void setPayableDiscountFeeHead(WSNameValue payableDiscountFeeHead) {
		this.payableDiscountFeeHead = payableDiscountFeeHead;
	}
}
