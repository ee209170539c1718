package in.oblaro.academia.server.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps one Date parsed from a fixed pattern. The constructor is private, so instances come only
 * from the three static parsers.
 */
public class DateParam implements Serializable {

	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat H_MM_A_FORMAT = new SimpleDateFormat("h:mm a");

	private Date date;

	// Parses a date string with format "yyyy-MM-dd".
	public static DateParam valueOf(String dateString) throws ParseException {
		// A new formatter is made on each call, while formatDate and formatTime share the static
		// ones under the class lock.
		SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		Date date = YYYY_MM_DD_FORMAT.parse(dateString);
		return new DateParam(date);
	}

	/**
	 * parsing date String with formate : "yyyy-MM-dd HH:mm:ss"
	 * @param dateString
	 * @return
	 * @throws ParseException
	 */
	public static synchronized DateParam formatDate(String dateString) throws ParseException {
		Date date = YYYY_MM_DD_HH_MM_SS_FORMAT.parse(dateString);
		return new DateParam(date);
	}

	/**
	 * parsing time String with formate : this "h:mm a" please note its
	 * h:mm (aka 12 Hours) not HH:mm (aka 24 Hours)
	 *
	 * @param dateString
	 * @return
	 */
	public static synchronized DateParam formatTime(String dateString) throws ParseException {
		// Only the time is read, so the date part falls on 1970-01-01 in the default zone.
		Date date = H_MM_A_FORMAT.parse(dateString);
		return new DateParam(date);
	}

	private DateParam(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}
}
