/*
 * Converts a zero-based month index into the full English month name.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

public class IndexToMonthFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object monthIndex, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{

		String result;
		if (monthIndex != null) {
			try {
				// The index is shifted by one for Month.of, so 0 gives "January" and 11 gives
				// "December". The values 12, negatives or non-integer text such as "3.0" throw and
				// yield an empty string.
				result = Month.of(Integer.parseInt(monthIndex.toString()) + 1).
	                    getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            } catch (Exception e) {
                result = "";
            }
		} else {
			result = "";
		}
		
		return result;
	}
	
	
}
