/*
 * Result of converting an amount between two currencies: the rate used and the converted amount.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CurrencyExchangeResponse {

	private String fromCurrency;
	private String toCurrency;
	private Double convertedAmount;
	private Double exchangeRate;
}
