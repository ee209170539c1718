/*
 * Formats an amount as a currency string by looking up a Currency in a shared map. The map key is
 * the value of another column in the same result row, whose alias comes from formatParam under
 * "ExtraColumnParam". The map must be set through setCurrencyMap before format is called.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.Currency;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigDecimal;
import java.util.Map;

public class CurrencyFormatter implements ResultFormatter , DataFormatter {

	/**
	 * Maps the string form of a row's currency column value to a Currency entity.
	 */
	public Map<String, Object> currencyMap;
	
	public Map<String, Object> getCurrencyMap() {
		return currencyMap;
	}

	public void setCurrencyMap(Map<String, Object> currencyMap) {
		this.currencyMap = currencyMap;
	}

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		formatParam.get("FormatParamMapKey");
		String resultColumnAlias = (String) formatParam.get("ExtraColumnParam");
		Object resultColumnValue = resultDocument.get(resultColumnAlias);

		Currency currency = (Currency) currencyMap.get(resultColumnValue.toString());

		BigDecimal amount = new BigDecimal(0);
		
		if(value instanceof BigDecimal) {
			amount = (BigDecimal) value;
		}else
			amount = (BigDecimal) value;

		// With currency code "INR" and an amount of 1500.50 the result is "INR 1500.50"; the
		// amount prints through BigDecimal's toString.
		String currencyString = currency.getCurrencyCode() + " " + amount;
		
		return currencyString;
	}

}
