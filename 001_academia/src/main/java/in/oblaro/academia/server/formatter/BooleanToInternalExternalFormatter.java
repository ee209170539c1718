/*
 * Maps a Boolean column to "Internal" for true and "External" for false, and returns null when the
 * column is null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class BooleanToInternalExternalFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(final Object firstColumn, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		// The column must be a Boolean or null; other types fail the cast.
		final Boolean status=(Boolean) firstColumn;
		String value=null;
		if(status !=null && status.equals(true)) {
			value="Internal";
		}
		else if(status !=null && status.equals(false)) {
			value="External";
		}
		return value;
	}

}
