/*
 * Builds a person's full name from up to four columns of the result row. It appends " (Deceased)"
 * when the formatted value is TRUE. formatParam "ExtraColumnParam" lists the column aliases,
 * separated by commas; the first alias is required and the others are optional.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class DeceasedFullNameFormatter implements ResultFormatter , DataFormatter{

	@Override
	public Object format(Object isDeceased, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		// Aliases are split on "," without trimming, so "first,last" works but "first, last" looks
		// up " last".
		String[] columns = columnResultKeys.split(",");

		String secondColumn = (String) resultDocument.get(columns[0]);
		String thirdColumn = null;
		String fourthColumn = null;
		String firstColumn = null;
		
		Boolean status = (Boolean) isDeceased;
		
		//result is built as fourthColumn + firstColumn + secondColumn + thirdColumn
		

		
		if(columns.length > 1) {
			thirdColumn = (String) resultDocument.get(columns[1]);
		}
		
		if(columns.length > 2) {
			fourthColumn = (String) resultDocument.get(columns[2]);
		}
		
		if(columns.length > 3) {
			firstColumn = (String) resultDocument.get(columns[3]);
		}
		
	
		String finalString = "";
		
		// Parts are joined in the order alias[2], alias[3], alias[0], alias[1]: "Mr", "J", "First"
		// and "Last" give "Mr J First Last". Without alias[2] the result begins with a space.
		if(fourthColumn!=null) {
			finalString = finalString + fourthColumn.toString();
		}
		
		if(firstColumn!=null) {
			finalString = finalString + " "+ firstColumn;
		}
		
		if(secondColumn!=null) {
			finalString = finalString + " "+ secondColumn;
		}
		
		if(thirdColumn!=null) {
			finalString = finalString + " "+ thirdColumn;
		}
		
		
		// A null or FALSE flag leaves the name unmarked.
		if(status!=null && status.equals(Boolean.TRUE)) {
			finalString = finalString + " (Deceased)";
		}
		
		
		return finalString;
	}


}
