/*
 * Converts a comma-separated string of Weekday constant names into a comma-separated string of
 * their code values; null or empty input returns null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class WeekdayFormatter implements ResultFormatter, DataFormatter
{

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		String weekdayString = (String) firstColumn;
		String value=null;
		if(weekdayString != null && !weekdayString.isEmpty()) {
			value="";
			String[] splitStrArr=weekdayString.split(",");
			for (String weekday : splitStrArr) {
				// Each part must be an exact constant name, or valueOf throws.
				value += "," + Weekday.valueOf(weekday).getCodeValue();
			}
			value = value.substring(1, value.length());
		}
		return value;
	}
}
