/*
 * Holds fee adjustment and receipt or payment voucher details on top of BaseEntity, exposed
 * through plain accessors. Three date setters carry Jackson 1 JsonDeserialize annotations. When a
 * Jackson ObjectMapper binds JSON to this class, those dates are parsed by DateDeserializer, while
 * every other field uses Jackson's default binding.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ReceiptAndPaymentHeaderDetailsModel extends BaseEntity {
	private Double feeAdjustedAmount;
	private Date adjustmentDate;
	/**
	 * VoucherMode and VoucherType are enums, so each of these fields holds one constant of its
	 * enum or null.
	 */
	private VoucherMode voucherMode;
	private VoucherType voucherType;
	private String receiptNo;
	private String paymentVoucherNo;
	private Date transactionDate;
	private Date paymentHeaderTransactionDate;
	private Long currencyId;

	public Double getFeeAdjustedAmount() {
		return feeAdjustedAmount;
	}

	public void setFeeAdjustedAmount(Double feeAdjustedAmount) {
		this.feeAdjustedAmount = feeAdjustedAmount;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * The annotation sits on the setter, so it governs reading JSON only; getAdjustmentDate has
	 * none, so writing this date out follows the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * A new Date field needs the same setter annotation to be parsed the same way as these three.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Date getPaymentHeaderTransactionDate() {
		return paymentHeaderTransactionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentHeaderTransactionDate(Date paymentHeaderTransactionDate) {
		this.paymentHeaderTransactionDate = paymentHeaderTransactionDate;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

}
