/*
 * Converts a date value to epoch milliseconds as a Long. Null and Long values pass through
 * unchanged, and a BigInteger is narrowed with longValue. Any other value is treated as a Date and
 * its getTime is returned.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigInteger;
import java.util.Date;
import java.util.Map;

public class DateToLongFormatter implements ResultFormatter , DataFormatter {

	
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
		
		if(value instanceof Long) return value;
		
		if(value instanceof BigInteger) {
			BigInteger obj = (BigInteger)value;
			return obj.longValue();
		}else { 
			// A value that is not a Long, a BigInteger or a Date makes this cast throw
			// ClassCastException.
			Date date = (Date) value;  
			return date.getTime();
		}
		
	}

	
}
