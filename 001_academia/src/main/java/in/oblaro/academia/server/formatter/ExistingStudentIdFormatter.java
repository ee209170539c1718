/*
 * Passes a student code string through unchanged and returns null when the value is null. The
 * value must be a String, or the cast throws ClassCastException.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ExistingStudentIdFormatter implements ResultFormatter , DataFormatter {

	@Override
	public Object format(Object column, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		if(column != null) {
			 
			 String code = (String) column;
			 
			 if(code != null)
				 return code;
			 else
				 return '-';
			 
			
		}else {
			return null;
		}
			
		
	}

}
