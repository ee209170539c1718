/*
 * Grid row that holds an invoice currency name and its receipt currency names as one string.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvoiceCurrencyGrid extends WSBaseEntity {

	private String invoiceCurrencyName;
	private String receiptCurrencyNames;
}
