/*
 * Prefixes a mobile number with a country code read from the result document, joined by a hyphen.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class MobileAndCountryCodeFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object mobileNo, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		// ExtraColumnParam must be present; its first entry names the country code column.
		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		String[] columns = columnResultKeys.split(",");
		String countryCode = (String) resultDocument.get(columns[0]);
		
		String finalString = "";
		
		// With code "91" and number "9876543210" the result is "91-9876543210". A missing number
		// leaves "91-", and when both are missing the result is "".
		if(countryCode != null)
			finalString =  countryCode.toString() + "-";
		
		if(mobileNo != null)
			finalString = finalString + mobileNo ;
		
		return finalString;
	}

}
