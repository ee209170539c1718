/*
 * Builds a full name from the incoming first name plus middle and last names read from the result
 * document, separated by single spaces.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class NameFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object firstName, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		// ExtraColumnParam must be present. Entry 0 names the middle name column and the optional
		// entry 1 names the last name column.
		String[] columns = columnResultKeys.split(",");
		
		String middleName = (String) resultDocument.get(columns[0]);

		String lastName = null;
		if(columns.length >1) {
			lastName = (String) resultDocument.get(columns[1]);
		}
		
		String finalString = "";
		if(firstName != null) {
			finalString = firstName.toString();
		}
			
		if(middleName != null) {
			finalString = finalString + " "+ middleName;
		}
		
		// Null parts are skipped, so "John", null, "Doe" gives "John Doe". A null first name with
		// middle name "Lee" gives " Lee" with a leading space.
		if(lastName != null){
			finalString = finalString + " "+ lastName;
		}
		return finalString;
	}



}
