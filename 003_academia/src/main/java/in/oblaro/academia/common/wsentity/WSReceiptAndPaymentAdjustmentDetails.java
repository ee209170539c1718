/*
 * Carries one fee adjustment line with fields for both a receipt (receiptNo, transactionDate) and
 * a payment voucher (paymentVoucherNo, paymentHeaderTransactionDate). It also holds the adjusted
 * amount and date, voucher mode and type, and a currency id. Every Date field is read through
 * DateDeserializer when Jackson fills it, while the getters are unannotated, so only input uses
 * the custom format. No field is checked or derived here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSReceiptAndPaymentAdjustmentDetails extends WSBaseEntity {

    /**
     * Boxed Double, so it is null when absent and subject to binary floating-point rounding in any
     * sums.
     */
    private Double feeAdjustedAmount;
	private Date adjustmentDate;
	private VoucherMode voucherMode;
	/**
	 * Stored alongside voucherMode. This class does not decide which of the receipt or payment
	 * fields get filled.
	 */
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
     * This setter and the two other date setters use DateDeserializer. All three dates therefore
     * accept the same input format on the way in.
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

    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

	public Date getPaymentHeaderTransactionDate() {
		return paymentHeaderTransactionDate;
	}

	/**
	 * Gives the payment voucher its own date, separate from the receipt's transactionDate, so both
	 * can be filled on one line.
	 */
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
