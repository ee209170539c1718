/*
 * Turns a distribution direction code into a label: "RECEIVED" gives "Received" and "SENT" gives
 * "Sent".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCStudyMaterialsDistributionRecievedSentFormatter   implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		String status = (String) value;
		String result = null;
		// Matching is exact; null, lowercase or any other codes return null.
		if(status != null && status.equals("RECEIVED"))
			result = "Received";
		
		else if(status != null && status.equals("SENT"))
			result = "Sent";
			

		 
		return result;
	}

}
