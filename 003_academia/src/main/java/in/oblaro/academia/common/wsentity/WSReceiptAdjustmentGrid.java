/*
 * Carries one row of a receipt adjustment grid. The row holds the receipt's identity (number,
 * type, voucher mode, dates) and the receipt amount with its adjusted and balance totals. It also
 * holds adjusted and balance figures restated against a base currency code. It is a bean of
 * private fields with getters and setters and no calculations, so every total is computed
 * elsewhere and only stored here. @XmlRootElement lets JAXB treat it as a document root.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSReceiptAdjustmentGrid extends WSBaseEntity {

	/**
	 * Two separate ids, one for the adjustment master and one for an adjustment detail. Both are
	 * boxed Long and null until set.
	 */
	private Long feeAdjustMasterId;
	private Long feeAdjustmentDetailsId;
	private VoucherMode voucherMode;
	private String receiptNo;
	private Date transactionDate;
	/**
	 * Amounts are boxed Double, so an absent amount is null and unboxing it throws
	 * NullPointerException. Arithmetic on them is binary floating point, where 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double amount;
	private Double totalAdjustedAmount;
	private Double totalBalanceAmount;
	/**
	 * Kept apart from totalBalanceAmount. Nothing in this class ties the two together or to
	 * amount.
	 */
	private Double totalTempBalanceAmount;
    private ReceiptType receiptType;
    private Date instrumentDate;
    /**
     * The row's currency is held as a numeric id, while the base-currency figures below are
     * labelled by a string code. This class never relates the two.
     */
    private Long currencyId;
    private String narration;
	private String proposedCancellationNarration;
	private Double acadLocCurrConvertedAmount;
	
	/**
	 * Goes with the two InALBaseCurrency amounts below and names the currency they are stated in.
	 */
	private String baseCurrencyCode;
	private Double adjustedAmountInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;

	public String getProposedCancellationNarration() {
		return proposedCancellationNarration;
	}
	
	public void setProposedCancellationNarration(String proposedCancellationNarration) {
		this.proposedCancellationNarration = proposedCancellationNarration;
	}

	/**
	 * This setter has no DateDeserializer annotation, unlike setTransactionDate. Jackson therefore
	 * reads this date with its default date handling.
	 */
	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

    public Long getFeeAdjustMasterId() {
        return feeAdjustMasterId;
    }

    public void setFeeAdjustMasterId(Long feeAdjustMasterId) {
        this.feeAdjustMasterId = feeAdjustMasterId;
    }

    public Long getFeeAdjustmentDetailsId() { return feeAdjustmentDetailsId; }

	public void setFeeAdjustmentDetailsId(Long feeAdjustmentDetailsId) {
		this.feeAdjustmentDetailsId = feeAdjustmentDetailsId;
	}

    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    /**
     * Jackson uses DateDeserializer only when reading this property. The getter is not annotated,
     * so writing the date uses the default serializer.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getTotalAdjustedAmount() {
        return totalAdjustedAmount;
    }

    public void setTotalAdjustedAmount(Double totalAdjustedAmount) {
        this.totalAdjustedAmount = totalAdjustedAmount;
    }

    public Double getTotalBalanceAmount() {
        return totalBalanceAmount;
    }

    public void setTotalBalanceAmount(Double totalBalanceAmount) {
        this.totalBalanceAmount = totalBalanceAmount;
    }

    public Double getTotalTempBalanceAmount() {
        return totalTempBalanceAmount;
    }

    public void setTotalTempBalanceAmount(Double totalTempBalanceAmount) {
        this.totalTempBalanceAmount = totalTempBalanceAmount;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public Double getAcadLocCurrConvertedAmount() {
        return acadLocCurrConvertedAmount;
    }

    public void setAcadLocCurrConvertedAmount(Double acadLocCurrConvertedAmount) {
        this.acadLocCurrConvertedAmount = acadLocCurrConvertedAmount;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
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
