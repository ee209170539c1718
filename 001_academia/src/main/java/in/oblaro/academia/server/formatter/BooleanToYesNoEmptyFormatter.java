/*
 * Maps a Boolean column to "Yes" or "No", and maps a null column to an empty string rather than
 * null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class BooleanToYesNoEmptyFormatter implements ResultFormatter, DataFormatter {
	

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument,Map<String, Object> formatParam) {
		
		// The column must be a Boolean or null; non-Boolean values fail this cast.
		Boolean status = (Boolean) firstColumn;
		String value = null;
		if (status == null) {
			value = "";
		} else if(status != null && status.equals(true)) {
			value = "Yes";
		} else if (status != null && status.equals(false)) {
			value = "No";
		}
		return value;
	}

}
