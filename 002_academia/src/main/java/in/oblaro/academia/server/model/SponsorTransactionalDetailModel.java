/*
 * Carries one sponsor transaction: receipt date, VoucherMode and amount, a bill's number, date and
 * billed, adjusted and balance amounts, and those amounts again in the AL base currency with
 * currency ids, names and the exchange rate.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.VoucherMode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorTransactionalDetailModel {

	/**
	 * This is text, unlike the Double exchangeRate, and nothing here keeps the two consistent.
	 */
	private String alExchangeRate;
	private Boolean isMultiCurrency;
	private Double billedAmountInALBaseCurrency;
	private Double exchangeRate;
	private String fromCurrencyName;
	private String toCurrencyName;
	private Long academyLocationId;
	private Date receiptDate;
	private VoucherMode voucherMode;
	private Double receiptAmount;
	private Date billingDate;
	private String billNo;
	private Double billedAmount;
	private Double amountAdjusted;
	private Double balanceAmount;
	private Double amountAdjustedInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;
	private Long billCurrencyId;
	private Long acadLocConvertedCurrencyId;
}
