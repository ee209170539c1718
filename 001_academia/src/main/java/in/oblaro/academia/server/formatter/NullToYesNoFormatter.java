/*
 * Reports presence only: any non-null value, even false or an empty string, becomes "Yes", and
 * null becomes "No".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class NullToYesNoFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		if(value!= null)
			value = "Yes";
		else
			value = "No";
		return value;
	}

}
