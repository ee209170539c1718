/*
 * Joins a country code and an area code, both read from the result document, with the incoming
 * phone number, separated by hyphens.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PhoneCountryCodeAndAreaCodeFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object mobileNo, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		// ExtraColumnParam must list at least two columns, with the country code first and the
		// area code second.
		String[] columns = columnResultKeys.split(",");
		String countryCode = (String) resultDocument.get(columns[0]);
		String areaCode = (String) resultDocument.get(columns[1]);
		
		String finalString = "";
		
		// Each present part adds its own trailing hyphen, so "91", "22" and "12345678" give
		// "91-22-12345678". A missing area code gives "91-12345678".
		if(countryCode != null)
			finalString =  countryCode.toString() + "-";

		if(areaCode != null)
			finalString = finalString  + areaCode + "-";
		
		if(mobileNo != null)
			finalString = finalString + mobileNo ;
		
		return finalString;
	}

}
