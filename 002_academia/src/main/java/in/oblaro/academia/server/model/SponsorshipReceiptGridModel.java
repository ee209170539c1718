package in.oblaro.academia.server.model;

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
	private Double acadLocCurrCovertedbalanceAmount;
	private String alCurrencyExRate;
	private String currencyName;
	private String fromCurrencyName;
	private String sponsorCode;
	private String sponsorName;
	private Long studentId;
	private String toCurrencyName;
	private String sponsorCodeName;
}
