/*
 * Renders a Boolean flag as "Yes" for true and "No" for false, leaving null as null; a non-Boolean
 * value fails the cast.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PDCAllowedFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		Boolean pdcAllowed = (Boolean) value;
		String result = null;
		if(pdcAllowed != null && pdcAllowed)
			result = "Yes";
		
		else if(pdcAllowed != null && !pdcAllowed)
			result = "No";
		
		return result;
	}
	

}
