/*
 * Summarises one payment instrument as a flat, mutable bean for JAXB and Jackson binding. It
 * refers to headers and currencies by Long ids rather than by nested objects. It holds the
 * instrument amount, running totals and their base-currency counterparts side by side. The class
 * performs no arithmetic, so totals, balances and converted figures must be computed and kept in
 * step by whatever fills it. Every field starts as null, and only the instrument date passes
 * through a custom Jackson deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeeAdjustmentMasterDetails extends WSBaseEntity {

	/**
	 * Plain ids, unlike the WSNameValue references in the adjustment master. A reader must look up
	 * the records themselves, and any id can be null.
	 */
	private Long receiptHeaderId;
	private Long receiptPaymentInstrumentId;
	/**
	 * The instrument amount and the three totals are independent fields. Nothing checks, for
	 * example, that adjusted plus balance equals the instrument amount, so 100.0 with totals of
	 * 60.0 and 50.0 passes unchanged.
	 */
	private Double instrumentAmount;
	private Double totalInstrumentAdjustedAmount;
	private Double totalInstrumentBalanceAmount;
	private Double totalInstrumentTempBalanceAmount;
	private String instrumentNo;
	private Date instrumentDate;
	/**
	 * currencyId and baseCurrencyId are separate ids, and baseCurrencyCode is separate text. No
	 * accessor keeps the code in step with baseCurrencyId.
	 */
	private Long currencyId;
	private Long paymentHeaderId;
	private Double convertedAmount;
	private String baseCurrencyCode;
 
	/**
	 * Base-currency versions of the totals above. Setting a total does not update its counterpart
	 * here, so each pair must be filled explicitly.
	 */
	private Double totalInstrumentAdjustedAmountInALBaseCurrency;
	private Double totalInstrumentBalanceAmountInALBaseCurrency;
	private Double totalInstrumentTempBalanceAmountInALBaseCurrency;
	private Double baseCurrencyInstrumentAmount;
	private Long baseCurrencyId;
	
	
	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}

	public Long getReceiptPaymentInstrumentId() {
		return receiptPaymentInstrumentId;
	}

	public void setReceiptPaymentInstrumentId(Long receiptPaymentInstrumentId) {
		this.receiptPaymentInstrumentId = receiptPaymentInstrumentId;
	}

	public Double getInstrumentAmount() {
		return instrumentAmount;
	}

	public void setInstrumentAmount(Double instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	public Double getTotalInstrumentAdjustedAmount() {
		return totalInstrumentAdjustedAmount;
	}

	public void setTotalInstrumentAdjustedAmount(Double totalInstrumentAdjustedAmount) {
		this.totalInstrumentAdjustedAmount = totalInstrumentAdjustedAmount;
	}

	public Double getTotalInstrumentBalanceAmount() {
		return totalInstrumentBalanceAmount;
	}

	public void setTotalInstrumentBalanceAmount(Double totalInstrumentBalanceAmount) {
		this.totalInstrumentBalanceAmount = totalInstrumentBalanceAmount;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	/**
	 * Only this setter is annotated, so custom date parsing applies to reading the instrument date
	 * and not to writing it out.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public Double getTotalInstrumentTempBalanceAmount() {
		return totalInstrumentTempBalanceAmount;
	}

	public void setTotalInstrumentTempBalanceAmount(Double totalInstrumentTempBalanceAmount) {
		this.totalInstrumentTempBalanceAmount = totalInstrumentTempBalanceAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getPaymentHeaderId() {
		return paymentHeaderId;
	}

	public void setPaymentHeaderId(Long paymentHeaderId) {
		this.paymentHeaderId = paymentHeaderId;
	}

	public Double getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(Double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public Double getTotalInstrumentAdjustedAmountInALBaseCurrency() {
		return totalInstrumentAdjustedAmountInALBaseCurrency;
	}

	public void setTotalInstrumentAdjustedAmountInALBaseCurrency(Double totalInstrumentAdjustedAmountInALBaseCurrency) {
		this.totalInstrumentAdjustedAmountInALBaseCurrency = totalInstrumentAdjustedAmountInALBaseCurrency;
	}

	public Double getTotalInstrumentBalanceAmountInALBaseCurrency() {
		return totalInstrumentBalanceAmountInALBaseCurrency;
	}

	public void setTotalInstrumentBalanceAmountInALBaseCurrency(Double totalInstrumentBalanceAmountInALBaseCurrency) {
		this.totalInstrumentBalanceAmountInALBaseCurrency = totalInstrumentBalanceAmountInALBaseCurrency;
	}

	public Double getBaseCurrencyInstrumentAmount() {
		return baseCurrencyInstrumentAmount;
	}

	public void setBaseCurrencyInstrumentAmount(Double baseCurrencyInstrumentAmount) {
		this.baseCurrencyInstrumentAmount = baseCurrencyInstrumentAmount;
	}

	public Double getTotalInstrumentTempBalanceAmountInALBaseCurrency() {
		return totalInstrumentTempBalanceAmountInALBaseCurrency;
	}

	public void setTotalInstrumentTempBalanceAmountInALBaseCurrency(Double totalInstrumentTempBalanceAmountInALBaseCurrency) {
		this.totalInstrumentTempBalanceAmountInALBaseCurrency = totalInstrumentTempBalanceAmountInALBaseCurrency;
	}

	/**
	 * Returns whatever was last set, or null. Nothing derives it from baseCurrencyCode.
	 */
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	
}
