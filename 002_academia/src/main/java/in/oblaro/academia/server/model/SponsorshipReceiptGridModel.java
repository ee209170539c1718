/*
 * One row of a sponsorship receipt grid. It holds the receipt's number, date, amount and currency,
 * the related bill, the sponsor and student, the program, batch, section and period, and balances
 * both as billed and converted into the location currency.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorshipReceiptGridModel {

	private String alExchangeRate;
	private Boolean isMultiCurrency;
	private Long programId;
	private String programPrintName;
	private Long batchId;
	private String batchName;
	private Long sectionId;
	private String sectionName;
	private Long programPeriodId;
	private String programPeriodName;
	/**
	 * Keep this exact spelling. Lombok derives getAcadLocCurrCovertedbalanceAmount from it, and
	 * any code that fills rows by property name must use that same name.
	 */
	private Double acadLocCurrCovertedbalanceAmount;
	private String alCurrencyExRate;
	private String currencyName;
	private String fromCurrencyName;
	private String sponsorCode;
	private String sponsorName;
	private Long studentId;
	private String toCurrencyName;
	private String sponsorCodeName;
	private Date transactionDate;
	private Long receiptId;
	private String receiptNo;
	private Double receiptAmount;
	private String billNo;
	private Long billId;
	private String studentPrintName;
	private String studentCode;
	private Long academyLocationId;
	private String academyLocationPrintName;
	private Long receiptCurrencyId;
	private Long sponsorId;
	private String firstName;
	private String middleName;
	private String lastName;
	private Long billCurrencyId;
	private String nationalId;
	private Double balanceAmount;
	private Long convertedBalAmountCurrencyId;
	private Double installmentAmountSponsored;
	private Double settledAmount;
}
