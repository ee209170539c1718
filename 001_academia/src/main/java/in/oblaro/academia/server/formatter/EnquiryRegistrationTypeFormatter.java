/*
 * Labels a Boolean registration flag: TRUE gives "Part Time", FALSE gives "Full Time", and null
 * gives null. A value that is not a Boolean makes the cast throw ClassCastException.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EnquiryRegistrationTypeFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object column, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		  if(column != null) {
			  
			  Boolean enquiryRegistrationType = (Boolean) column;
			  
			  if(enquiryRegistrationType != null) {
				  
				  if(enquiryRegistrationType) {
					  
					  return "Part Time";
					  
				  }
				  else {
					  
					  return "Full Time";
				  }
			  }
			  else {
			  
			  return null;
			  
			  }
		  }
		  else {
			
			return null;	  
		  }

	}

}
