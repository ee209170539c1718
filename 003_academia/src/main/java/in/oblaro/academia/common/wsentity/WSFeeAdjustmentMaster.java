/*
 * Holds the header-level record of an adjustment as a mutable JAXB and Jackson bean: its amounts,
 * headers, flags and a set of WSFeeAdjustmentDetails entries. Apart from that set, every field
 * starts as null, and no accessor checks or computes anything. The set starts empty, so its getter
 * returns a non-null set unless a caller has passed null to the setter. The getter hands back the
 * live set, so entries added through it belong to this object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeeAdjustmentMaster extends WSBaseEntity {

	private VoucherType voucherType;
	private VoucherMode voucherMode;
	private Double adjustedAmount;
	private Double balanceAmount;
	private WSNameValue receiptPaymentInstrument;
	private WSNameValue receiptHeader;
	private Date adjustmentDate;
	private WSNameValue paymentHeader;
	private WSNameValue billHeader;
	private WSNameValue billFeePlanRuleStage;
	private String transactionType;
	/**
	 * The HashSet starts with capacity 0 and grows on the first add. Duplicate checks use equals
	 * and hashCode of WSFeeAdjustmentDetails, which declares neither itself, so they come from its
	 * superclass chain.
	 */
	private Set<WSFeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
	/**
	 * The getter is named getIsCreatedCurrency, so the bean property name is isCreatedCurrency.
	 * Renaming the field or the accessor changes the key that binders use.
	 */
	private Boolean isCreatedCurrency;

	/**
	 * Kept alongside balanceAmount without any conversion in this class. The two values can differ
	 * or be null independently.
	 */
	private Double convertedBalanceAmount;

	private Double adjustedAmountInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;

	private String adjustmentFor;

	public WSNameValue getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(WSNameValue billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public WSNameValue getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(WSNameValue billHeader) {
		this.billHeader = billHeader;
	}

	public Set<WSFeeAdjustmentDetails> getFeeAdjustmentDetails() {
		return feeAdjustmentDetails;
	}

	/**
	 * Replaces the set reference outright. Passing null removes the empty default, so later
	 * getFeeAdjustmentDetails calls return null.
	 */
	public void setFeeAdjustmentDetails(Set<WSFeeAdjustmentDetails> feeAdjustmentDetails) {
		this.feeAdjustmentDetails = feeAdjustmentDetails;
	}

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

	public WSNameValue getReceiptPaymentInstrument() {
		return receiptPaymentInstrument;
	}

	public void setReceiptPaymentInstrument(WSNameValue receiptPaymentInstrument) {
		this.receiptPaymentInstrument = receiptPaymentInstrument;
	}

	public WSNameValue getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(WSNameValue receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public WSNameValue getPaymentHeader() {
		return paymentHeader;
	}

	public void setPaymentHeader(WSNameValue paymentHeader) {
		this.paymentHeader = paymentHeader;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public Boolean getIsCreatedCurrency() {
		return isCreatedCurrency;
	}

	public void setIsCreatedCurrency(Boolean isCreatedCurrency) {
		this.isCreatedCurrency = isCreatedCurrency;
	}

	public Double getConvertedBalanceAmount() {
		return convertedBalanceAmount;
	}

	public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
		this.convertedBalanceAmount = convertedBalanceAmount;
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

	/**
	 * Free-form text like transactionType: no value is checked or restricted here.
	 */
	public String getAdjustmentFor() {
		return adjustmentFor;
	}

	public void setAdjustmentFor(String adjustmentFor) {
		this.adjustmentFor = adjustmentFor;
	}


    
	
}
