/*
 * Renders a timestamp as date-and-time text using the organization's date and time patterns. It
 * accepts epoch milliseconds as a numeric String, a Long or a BigInteger, or a Date; null passes
 * through. The "DF" and "TF" entries of organizationDateSettingsMap name the DateFormat and
 * TimeFormat enums. Their code values are joined with a space to build the pattern.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DateTimeFormatter implements ResultFormatter , DataFormatter {

	
	public Map<String, Object> organizationDateSettingsMap;
	
	public Map<String, Object> getOrganizationDateSettingsMap() {
		return organizationDateSettingsMap;
	}

	public void setOrganizationDateSettingsMap(Map<String, Object> organizationDateSettingsMap) {
		this.organizationDateSettingsMap = organizationDateSettingsMap;
	}

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
	
		if(value == null) return value;
		
		Date givenDate = null;
		
		// A String must hold the digits of epoch milliseconds, such as "86400000"; any other text
		// makes Long.valueOf throw NumberFormatException.
		if(value instanceof String) {
			givenDate = new Date(Long.valueOf(value.toString()));
		} else if (value instanceof Long) {
			givenDate = new Date((long) value);
		} else if(value instanceof BigInteger) {
			BigInteger obj = (BigInteger)value;
			// longValue keeps only the low 64 bits when the BigInteger is larger than a long.
			givenDate = new Date(obj.longValue());
		}else { 
			givenDate = (Date) value;  
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy h:mm a");
		
		String dateFormatKey = (String) organizationDateSettingsMap.get("DF");
		String timeFormatKey = (String) organizationDateSettingsMap.get("TF");
		
		DateFormat dformat = DateFormat.valueOf(dateFormatKey);
		TimeFormat tformat = TimeFormat.valueOf(timeFormatKey);
		
		if(dformat != null && tformat !=null) {
			formatter = new SimpleDateFormat(dformat.getCodeValue() + " " + tformat.getCodeValue());
		}
		
		String formattedDate = formatter.format(givenDate);
		
		return formattedDate;
	}

	
}
