/*
 * Maps a Boolean column to "Active" for true and "Inactive" for false; a null column gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class BooleanToActiveInactiveFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument,Map<String, Object> formatParam) {
		// The column must be a Boolean or null; any other type fails this cast.
		Boolean status=(Boolean) firstColumn;
		String value=null;
		if(status !=null && status.equals(true)) {
			value="Active";
		}
		else if(status !=null && status.equals(false)) {
			value="Inactive";
		}
		return value;
	}

}
