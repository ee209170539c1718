/*
 * Renders a BigInteger column as its decimal string, except that null and zero both become an
 * empty string; 42 gives "42", -3 gives "-3".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigInteger;
import java.util.Map;

public class ZeroToBlankFormatter implements ResultFormatter, DataFormatter
{
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		// Any value that is not a BigInteger fails this cast.
		BigInteger intValue = (BigInteger) firstColumn;
		String value = null;
		if(intValue != null && intValue.signum() != 0) {
			value = String.valueOf(intValue);
		} else {
			value ="";
		}
		return value;
	}
}
