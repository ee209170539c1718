/*
 * Joins the formatted column with a second column of the same row, named by formatParam
 * "ExtraColumnParam", putting a dash between them.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;

import java.util.Map;

public class DashValueFormatter implements ResultFormatter {

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String columnResult = (String) formatParam.get("ExtraColumnParam");
		
		String secondColumn = (String) resultDocument.get(columnResult);

		String finalString = "";
		
		if(firstColumn!=null) {
			finalString = finalString + firstColumn.toString();
		}
		
		// With "A12" and "B" the result is "A12-B"; when only the second value is present the
		// result starts with the dash, as "-B".
		if(secondColumn != null) {
			finalString = finalString + "-" + secondColumn;
		}
		
		return finalString;
	}
	
}
