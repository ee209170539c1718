package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorTransactionalDetailModel {

	private String alExchangeRate;
	private Boolean isMultiCurrency;
	private Double billedAmountInALBaseCurrency;
	private Double exchangeRate;
	private String fromCurrencyName;
	private String toCurrencyName;
	private Long academyLocationId;
}
