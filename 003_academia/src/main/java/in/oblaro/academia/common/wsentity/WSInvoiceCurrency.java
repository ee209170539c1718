/*
 * Lombok accessors pair one invoice currency's name and code with a set of receipt currencies
 * given as name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvoiceCurrency {

	private String invoiceCurrencyName;
	private String invoiceCurrencyCode;
	private Set<WSNameValue> receiptCurrencies;
}
