/*
 * Carries one adjustment entry as a mutable bean for JAXB and Jackson binding. Each field has a
 * plain getter and setter with no checks or derived values, and every field starts as null. The
 * date setter is the only member with a custom Jackson deserializer, so incoming text for that
 * property goes through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeeAdjustmentDetails extends WSBaseEntity {

	private VoucherType voucherType;
	private VoucherMode voucherMode;
	/**
	 * The adjusted and balance amounts are stored independently. No method here keeps them
	 * consistent with each other or with the base-currency pair below, so whoever fills the bean
	 * must keep them consistent.
	 */
	private Double adjustedAmount;
	private Double balanceAmount;
	private WSNameValue billHeader;
	private WSNameValue receiptHeader;
	private WSNameValue paymentHeader;
	private Date adjustmentDate;
	private WSNameValue feeAdjustmentMaster;
	private Long billFeePlanRuleStageId;

	/**
	 * These two base-currency figures are separate fields, not converted copies. Setting
	 * adjustedAmount leaves adjustedAmountInALBaseCurrency unchanged, and the reverse also holds.
	 */
	private Double adjustedAmountInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;

	
	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public WSNameValue getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(WSNameValue billHeader) {
		this.billHeader = billHeader;
	}

	public WSNameValue getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(WSNameValue receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	public WSNameValue getPaymentHeader() {
		return paymentHeader;
	}

	public void setPaymentHeader(WSNameValue paymentHeader) {
		this.paymentHeader = paymentHeader;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * The annotation sits on the setter, so it applies only when Jackson reads this property. The
	 * getter has no matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public WSNameValue getFeeAdjustmentMaster() {
		return feeAdjustmentMaster;
	}

	public void setFeeAdjustmentMaster(WSNameValue feeAdjustmentMaster) {
		this.feeAdjustmentMaster = feeAdjustmentMaster;
	}

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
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
}
