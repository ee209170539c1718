/*
 * Holds sponsor receipt and billing figures: billed, adjusted and balance amounts in the bill
 * currency, the same three in the academy location's base currency, and exchange-rate details.
 * Lombok generates getters and setters, but it leaves alone the explicit date methods, which carry
 * Jackson 1.x deserializer annotations. Lombok generates no equals, hashCode or toString here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@Getter
@Setter
public class WSSponsorTransactionalDetails {

	private Date receiptDate;
	private Date billingDate;
	private Double receiptAmount;
	private VoucherMode voucherMode;
	private String billNo;
	private Double billedAmount;
	private Double amountAdjusted;
	private Double balanceAmount;
	private Long billCurrencyId;
	/**
	 * These three amounts are kept alongside billedAmount, amountAdjusted and balanceAmount, and
	 * nothing in this class converts between the two sets.
	 */
	private Double billedAmountInALBaseCurrency;
	private Double amountAdjustedInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;
	/**
	 * Defaults to FALSE, so it reads as false, not null, unless a caller sets it.
	 */
	private Boolean isMultiCurrency = Boolean.FALSE;
	private Long academyLocationId;
	private Double exchangeRate;
	private String fromCurrencyName;
	private String toCurrencyName;
	/**
	 * Kept as a String, while exchangeRate is a Double.
	 */
	private String alExchangeRate;
	private Long acadLocConvertedCurrencyId;

	public Date getReceiptDate() {
		return receiptDate;
	}

	/**
	 * Jackson binds the incoming JSON through the setter, so this annotation sends the receipt
	 * date through DateDeserializer rather than the default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * Same custom date parsing as the receipt date, applied to the billing date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

}
