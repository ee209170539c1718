package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

/**
 * Gives "PROGRAM_TRANSFER" as "Program Transfer". Unlike CapitalCaseFormatter, a null value throws
 * NullPointerException instead of giving "".
 */
public class ConvertCamelCaseFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String value = (String) firstColumn;
		String camelCaseValue = null;
		StringBuffer sb = new StringBuffer();

		/* Split the string with the "_" delimiter */
		for (String s : value.split("_")) {

			/* Make the first letter capital and append the string */
			if (s.length() >= 1) {
				sb.append(Character.toUpperCase(s.charAt(0)));

				/* For the remaining char of each string make it lower case and append it */
				sb.append(s.substring(1, s.length()).toLowerCase() + " ");
			}
		}

		camelCaseValue = sb.toString();
		/* Remove the extra space from the last */
		camelCaseValue = camelCaseValue.substring(0, Math.max(0, camelCaseValue.length() - 1));
		return camelCaseValue;
	}

}
