/*
 * Maps a one-character status to a label: 'O' or 'o' gives "Active", 'C' or 'c' gives "Inactive",
 * and anything else gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCStatusOpenCloseFormatter  implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		// The value must be a Character; a String such as "O" fails this cast.
		Character status = (Character) value;
		
		String result = null;
		if(status != null && (status =='O' || status =='o'))
			result = "Active";
		
		else if(status != null && (status =='C' || status =='c'))
			result = "Inactive";
		
		return result;
	}

}
