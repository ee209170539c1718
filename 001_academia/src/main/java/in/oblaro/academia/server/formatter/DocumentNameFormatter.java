/*
 * Reduces a stored document path to its last name element through java.io.File, split on the
 * platform's separator. For example, "docs/admission/report.pdf" becomes "report.pdf", and null
 * gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.io.File;
import java.util.Map;

public class DocumentNameFormatter implements ResultFormatter , DataFormatter {

	@Override
	public Object format(Object column, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		//returns only the file name part of the stored document path
		
		if(column != null) {
			 
			 String path = (String) column;
			 File f= new File(path); 
			 String fileName = f.getName();
			 			
			 return fileName;
		}else {
			return null;
		}
			
		
	}

}
