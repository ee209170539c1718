/*
 * Maps a late fee type code to its display label, returning null for null, blank or unrecognised
 * codes.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LateFeeTypeFormatter  implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String lateFeeType =(String) value;
		String result=null;
		// Matching is exact and case-sensitive, so "PERCENTAGE" becomes "Percentage" but
		// "percentage" returns null. A non-String value fails the cast above.
		if(StringUtils.isNotBlank(lateFeeType) && lateFeeType.equals("PERCENTAGE"))
		{
			result="Percentage";
		}
		else if(StringUtils.isNotBlank(lateFeeType) && (lateFeeType.equals("FIXED_AMOUNT")))
		{
			result="Fixed Amount";
		}
		else if(StringUtils.isNotBlank(lateFeeType) && (lateFeeType.equals("RULE_BASE")))
		{
			result="Rule Based";
		}
		return result;
	}

}
