/*
 * Labels a Boolean course group association flag: true gives "Mandatory", false gives "Optional",
 * and null stays null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCCourseReportCourseGroupAssociatedBooleanFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{

		// A non-Boolean value fails this cast.
		Boolean status = (Boolean) value;
		
		String result = null;
		if(status != null && status.equals(true))
			result = "Mandatory";
		
		else if(status != null && status.equals(false))
			result = "Optional";
		
		return result;
	}

}
