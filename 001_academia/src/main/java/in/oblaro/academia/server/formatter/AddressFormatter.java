/*
 * Builds one address string from the formatted column and one or two more values read from the
 * result row. The keys for those values come comma-separated in the ExtraColumnParam format
 * parameter. The parts that are present are joined with ", " in that order.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class AddressFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(final Object firstColumn, final Map<String, Object> resultDocument, final Map<String, Object> formatParam) {
		final String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		String[] columns = columnResultKeys.split(",");
		final String secondColumn = (String) resultDocument.get(columns[0]);
		String thirdColumn = null;
		/* If 3rd value is present then only go for the thirdColumn */
		if(columns.length > 1) {
			// Only the first two keys are read. With keys "city,zip", the first column is followed
			// by the row's city and zip values, so "12 Hill Rd" becomes "12 Hill Rd, <city>,
			// <zip>".
			thirdColumn = (String) resultDocument.get(columns[1]);
		}		
		String finalString = "";
		
		if (firstColumn != null) {
			finalString = firstColumn.toString();
		}
		
		if (secondColumn != null) {
			finalString = finalString + ", " + secondColumn;
		}
		if (thirdColumn != null) {
			finalString = finalString + ", " + thirdColumn;
		}
		return finalString;

	}

}
