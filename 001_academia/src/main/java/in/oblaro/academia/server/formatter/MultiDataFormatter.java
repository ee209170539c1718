/*
 * Joins values from a list of maps in the result document into one comma-separated string,
 * ignoring the incoming value.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.List;
import java.util.Map;

public class MultiDataFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		
		// The single ExtraColumnParam key names both the list in the document and the field read
		// from each item in it.
		String resultKey = (String) formatParam.get("ExtraColumnParam");
		String mergedValue = "";
		
		if(resultKey!=null){
			List<Object> multiData = (List<Object>) resultDocument.get(resultKey);
	
			for (Object object : multiData)
			{
				Map<String, Object> item = (Map<String, Object>) object; 
	
				// Null fields are skipped and each kept value is prefixed with ", ". Items "A",
				// null, "B" build ", A, B", which the substring below trims to "A, B"; with no
				// values the result is "".
				mergedValue = (String) item.get(resultKey)!=null ? mergedValue + ", "+ (String) item.get(resultKey) : mergedValue;
	    }
	}
	if(mergedValue!=null && !mergedValue.equals(""))
	{
		mergedValue=mergedValue.substring(2, mergedValue.length());
	    return mergedValue;
	    
	}
	else{
		return "";
	}
  }
}
