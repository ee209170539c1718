/*
 * Capitalises the lowercase assignment scope codes "individual", "all" and "group" for display.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCHomeworkAndAssignmentIndividualAllGroupFormatter  implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		String status = (String) value;
		String result = null;
		// Matching is case-sensitive, so an already capitalised "Individual" returns null rather
		// than passing through.
		if(status != null && status.equals("individual"))
			result = "Individual";
		
		else if(status != null && status.equals("all"))
			result ="All";
		
		else if(status != null && status.equals("group"))
			result = "Group";
			

		 
		return result;
	}

}
