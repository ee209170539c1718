/*
 * Converts between Date values and fixed string patterns for times, dates and timestamps, plus a
 * few day-level helpers. The shared SimpleDateFormat instances are static and not thread-safe, so
 * each method that uses one is synchronized on the class. Methods that build their own formatter
 * on each call skip the lock. Parse failures give null instead of throwing, and all formatting
 * follows the JVM default time zone and locale.
 */
package in.oblaro.academia.common.util;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DateTimeUtils {

	/**
	 * Shared formatters; use them only inside a synchronized static method of this class.
	 */
	private static final SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat("HH:mm:ss");

	private static final SimpleDateFormat HH_MM_A_FORMAT = new SimpleDateFormat("h:mm a");

	private static final SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private static final SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd-MM-yyyy");

	private static final SimpleDateFormat MMM_YYYY_FORMAT = new SimpleDateFormat("MMM, yyyy");

	private static final SimpleDateFormat DD_MM_YYYY_HH_MM_SS_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final SimpleDateFormat dd_MMM_YYYY_FORMAT = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
	
	
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Unset fields default to the epoch day, so only the time of day is meaningful. Bad input
	 * returns null without logging, unlike the date parsers below.
	 */
	public static synchronized Date parseTime(String timeString) {
		try {
			return HH_MM_SS_FORMAT.parse(timeString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Not the inverse of parseTime: 13:05:00 comes out as 1:05 with a PM marker, and the seconds
	 * are dropped.
	 */
	public static synchronized String formatTime(Date date) {
		if (date != null) {
			return HH_MM_A_FORMAT.format(date);
		}
		return null;
	}

	/**
	 * A value at exactly 00:00:00 is moved one day later before it is formatted with SQL_FORMAT;
	 * any other time keeps its day. The local formatter lets this method run without the class
	 * lock.
	 */
	public static String formatSQToDate(Date date) {
		String format = new SimpleDateFormat("HH:mm:ss").format(date);
		if (format.equals("00:00:00")) {
			date = DateUtils.addDays(date, 1);
		}
		return DateDeserializer.SQL_FORMAT.format(date);
	}
	
	public static synchronized String formatDate(Date date) {
		return YYYY_MM_DD_FORMAT.format(date);
	}
	
	public static synchronized String formatDateToDDMMYYYY(Date date) {
		return DD_MM_YYYY_FORMAT.format(date);
	}
	
	public static synchronized Date formatDDMMYYYYToDate(String date) {
		try {
			return DD_MM_YYYY_FORMAT.parse(date);
		}
		catch (ParseException e) {
			logger.log(Level.WARN, "Unable to formate Date ", e);
			return null;
		}
	}
	
	public static synchronized Date parseDate(String dateFormat){
	
		try {
			return YYYY_MM_DD_FORMAT.parse(dateFormat);
		} catch (ParseException e) {
			logger.log(Level.WARN, "Unable to Parse Date ", e);
			return null;
		}
	}


	public static int getYearFromDate(Date inputDate) {
		int year = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(inputDate);
		year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * Compares whole UTC day numbers taken from epoch millis, giving fromDate minus toDate. For
	 * example, 172800000 and 86399999 give 2 - 0 = 2, and two instants 1 ms apart across a UTC
	 * midnight give 1. Either argument being null gives 0.
	 */
	public static Long getDateDiff(Date fromDate, Date toDate) {
		if (fromDate != null && toDate != null) {
			// in milliseconds :86400000
			return (fromDate.getTime() / 86400000) - (toDate.getTime() / 86400000);
		} else
			return 0l;
	}

	public static String getTimeStamp() {
		DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date date = new Date();
		return format.format(date.getTime());
	}
	
	/**
	 * Zeroes hour, minute, second and millisecond in the default time zone, giving the start of
	 * that local day.
	 */
	public static Date getDateWithOutTime(Date targetDate) {
		Calendar newDate = Calendar.getInstance();
		newDate.setLenient(false);
		newDate.setTime(targetDate);
		newDate.set(Calendar.HOUR_OF_DAY, 0);
		newDate.set(Calendar.MINUTE, 0);
		newDate.set(Calendar.SECOND, 0);
		newDate.set(Calendar.MILLISECOND, 0);

		return newDate.getTime();
	}
	
	public static Date millisecondToDate(Long millisecond) {
		return new Date(millisecond);
	}
	public static synchronized String MoYrformat(Date date) {
		return  MMM_YYYY_FORMAT.format(date);
	}
	public static synchronized String formatDateWithTime(Date date) {
		return DD_MM_YYYY_HH_MM_SS_FORMAT.format(date);
	}
	
	public static synchronized String longToTimestamp(long time) {
		Date date = new Date(time);
		return YYYY_MM_DD_HH_MM_SS_FORMAT.format(date);
	}
	public static synchronized String dateFormatAMPM(Date date) {
	    return dd_MMM_YYYY_FORMAT.format(date);
	}
	
	public static void main(String[] args) {
		System.out.println(dateFormatAMPM(new Date()));
		System.out.println(MoYrformat(new Date()));
		System.out.println(millisecondToDate(System.currentTimeMillis()));
		System.out.println(getTimeStamp());
		System.out.println(formatSQToDate(new Date()));
		System.out.println(new Date());
	}
}
