/*
 * Maps an enquiry state letter to text: "C" or "c" gives "Closed", and "O" or "o" gives "Open".
 * The value is read through toString, so a Character works as well as a String. Null or any other
 * value gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EnquiryOpenCloseFormatter  implements ResultFormatter , DataFormatter{

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		  if(firstColumn != null) {
			  
			  String  enquiry = firstColumn.toString();
			 
			  String value = null;
			  
			  if(enquiry != null && enquiry.equalsIgnoreCase("C")){
					
					value = "Closed";
					
				}else if(enquiry != null && enquiry.equalsIgnoreCase("O")){
					
					value = "Open";
				}
			
				return value;
			  
		  }
		  else
		  {
			  return null;
		  }
	}

}
