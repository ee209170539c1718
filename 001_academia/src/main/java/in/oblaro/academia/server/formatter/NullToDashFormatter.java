/*
 * Passes any non-null value through unchanged and replaces null with "-", so empty strings and
 * zero stay as they are.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class NullToDashFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		if(value == null)
			value = "-";
		return value;
	}

}
