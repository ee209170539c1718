/*
 * Formats dates and times with organisation-wide patterns held in two static fields, falling back
 * to fixed defaults while a pattern is null. Each call builds its own SimpleDateFormat, so no
 * formatter instance is shared between calls.
 */
package in.oblaro.academia.server.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrgDateTimeUtils {

	public static String orgTimeFormat;
	public static String orgDateFormat;

	public static String getFormattedDate(Date date) {
		SimpleDateFormat dateFormatter ;
		if (orgDateFormat != null) {
			dateFormatter = new SimpleDateFormat(orgDateFormat);
		}else {
			
			dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
		}
		// A null date gives an empty string; the other two methods have no such check.
		if (date == null) {
			return "";
		}
		return dateFormatter.format(date);
	}

	public static String getFormattedTime(Date date) {
		SimpleDateFormat timeFormatter ;
		if (orgTimeFormat != null) {
			timeFormatter = new SimpleDateFormat(orgTimeFormat);
		}else {
			timeFormatter = new SimpleDateFormat("h:mm a");
		}
		
		return timeFormatter.format(date);
	}

	public static String getFormattedDateTime(Date date) {
		SimpleDateFormat dateTimeFormatter;
		// The org patterns are used only when both are set: with orgDateFormat "yyyy/MM/dd" and
		// orgTimeFormat null, the result uses "dd-MM-yyyy h:mm a".
		if (orgDateFormat != null && orgTimeFormat != null) {
			dateTimeFormatter = new SimpleDateFormat(orgDateFormat + " " + orgTimeFormat);
		}else {
			dateTimeFormatter = new SimpleDateFormat("dd-MM-yyyy h:mm a");
		}
		return dateTimeFormatter.format(date);
	}

}
