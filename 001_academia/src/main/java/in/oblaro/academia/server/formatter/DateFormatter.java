/*
 * Renders a date value as text in the organization's date pattern. The value may be epoch
 * milliseconds as a Long, or a Date; null passes through unchanged. The pattern comes from the
 * DateFormat enum named by the "DF" entry of organizationDateSettingsMap, which must be set before
 * format runs.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DateFormatter implements ResultFormatter , DataFormatter {

	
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
		
		if(value instanceof Long) {
			givenDate = new Date((long) value);
		} else {
			givenDate = (Date) value;  
		}
		
		// "dd-MM-yyyy" is the starting pattern, replaced by the enum's code value when one is
		// found; output uses the JVM's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		
		String dateFormatKey = (String) organizationDateSettingsMap.get("DF");
		
		DateFormat format = DateFormat.valueOf(dateFormatKey);
		
		if(format != null) {
			formatter = new SimpleDateFormat(format.getCodeValue());
		}
		
		String formattedDate = formatter.format(givenDate);
		
		return formattedDate;
	}

	
}
