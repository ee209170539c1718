/*
 * Converts an attendance status code into its display label, for example
 * "ABSENT_BUT_NOT_COMPULSORY" becomes "Absent but not compulsory".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCAttendancePresentAbsentFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		String status = (String) value;
		String result = null;
		// Seven codes are matched exactly and case-sensitively. Null, lowercase or unknown codes
		// return null, and a non-String value fails the cast above.
		if(status != null && status.equals("PRESENT"))
			result = "Present";
		
		else if(status != null && status.equals("ABSENT"))
			result = "Absent";
		
		else if(status != null && status.equals("ABSENT_BUT_NOT_COMPULSORY"))
			result = "Absent but not compulsory";
		
		else if(status != null && status.equals("EXCUSE"))
			result = "Excuse";
		
		else if(status != null && status.equals("SICK_LEAVE"))
			result = "Sick Leave";
		
		else if(status != null && status.equals("PARTIALLY_PRESENT"))
			result = "Partially Present";
		
		else if(status != null && status.equals("LEAVE"))
			result = "Leave";
		
		return result;
	}

}
