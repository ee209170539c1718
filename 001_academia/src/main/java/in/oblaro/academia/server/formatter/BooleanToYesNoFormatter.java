/*
 * Maps a Boolean column to "Yes" for true and "No" for false. Unlike the empty-string variant,
 * null stays null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class BooleanToYesNoFormatter implements ResultFormatter, DataFormatter {
	
	

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument,Map<String, Object> formatParam) {
		
		// Non-Boolean column values fail this cast.
		Boolean status = (Boolean) firstColumn;
		String value = null;
		if(status != null && status.equals(true)) {
			value = "Yes";
		} else if (status != null && status.equals(false)) {
			value = "No";
		}
		return value;
	}

}
