/*
 * Turns a sale status code read from the result document into a display label. When the document
 * holds no status, it falls back to the incoming pending flag.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class FormSaleStatusFormatter implements ResultFormatter, DataFormatter{
	@Override
	public Object format(Object pendingFlag, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		// ExtraColumnParam must be present. Its first comma-separated entry names the document
		// column that holds the status, so "saleStatus,x" reads "saleStatus".
		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		String[] columns = columnResultKeys.split(",");
		Boolean pending = (Boolean) pendingFlag;
		String saleStatus =null;
		if(columns.length>0)
		{
			saleStatus = (String) resultDocument.get(columns[0]);
		}
		String result = null;
		if(saleStatus!=null)
		{
			if(saleStatus.equalsIgnoreCase("SETTLED"))
				result = "Settled";
			else if(saleStatus.equalsIgnoreCase("FULLY_PENDING"))
				result = "Fully Pending";
			else if(saleStatus.equalsIgnoreCase("PARTLY_SETTLED"))
				result = "Partly Settled";
		}
		else if(pending!=null)
		{
			// This branch is reached only when there is no status: true gives "Pending" and false
			// gives "NA". Unknown status codes and a null flag both yield null.
			if(pending == true && saleStatus == null)
				result = "Pending";
			else if(pending == false && saleStatus == null)
				result = "NA";
		}
		return result;
	}

}
