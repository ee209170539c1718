/*
 * Static helpers that turn Date values into strings and back in fixed patterns, shift and truncate
 * dates with Calendar, and test intervals for overlap or containment. Formatting and parsing go
 * through static SimpleDateFormat fields shared by all callers, or through formatters made per
 * call. Only the yyyy-MM-dd formatter is used under a lock, which formatDate, parseDate and
 * formatDateToString take. Times are read on the JVM default time zone. Most parsing helpers catch
 * ParseException and return null, so callers must check for null rather than catch.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Hours;

public class DateUtil {

	/**
	 * Each pattern field is one instance shared by every call; a pattern built without a locale
	 * argument uses the default locale, so month names and AM/PM text follow it.
	 */
	private static final SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat(
			"HH:mm:ss");
	/**
	 * "h:mm a" is a 12-hour clock with no leading zero on the hour, so 21:05 prints as "9:05 PM"
	 * in an English locale.
	 */
	private static final SimpleDateFormat HH_MM_A_FORMAT = new SimpleDateFormat(
			"h:mm a");
	private static final SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static final SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat(
			"dd-MM-yyyy");
	private static final SimpleDateFormat DD_MMM_YYYY_FORMAT = new SimpleDateFormat(
			"dd MMM yyyy");
	private static final SimpleDateFormat MMM_YYYY_FORMAT = new SimpleDateFormat(
			"MMM, yyyy");
	private static final SimpleDateFormat DD_MM_YYYY_HH_MM_SS_FORMAT = new SimpleDateFormat(
			"dd-MM-yyyy HH:mm:ss");
	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Fixed to English so getWeek yields names such as MONDAY whatever the default locale is.
	 */
	private static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEEE", Locale.ENGLISH);

	private static final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyyMMdd");

	private static final SimpleDateFormat HH_MM_FORMAT = new SimpleDateFormat(
			"HH:mm");

	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMATS = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * "hh" with "aaa" gives a two-digit 12-hour hour plus an AM/PM marker, so 21:05 prints as
	 * "09:05 PM".
	 */
	private static final SimpleDateFormat DD_MM_YYYY_HH_MM_AAA = new SimpleDateFormat(
			"dd-MM-yyyy hh:mm aaa");

	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_CB = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_CB_12Hour = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm aaa");

	private static final SimpleDateFormat DDMMYYYY_FORMAT = new SimpleDateFormat("ddMMyyyy");
	private static final SimpleDateFormat HHMMSS_FORMAT = new SimpleDateFormat("HHmmss");
	private static final SimpleDateFormat DD_MM_YYYY_HH_MM_SS_FORMATS = new SimpleDateFormat("dd-MM-yyyy-HHmmss");

	/**
	 * Il date is 25-12-2018 it will format to 25/12/18
	 *
	 */
	private static final SimpleDateFormat DD_MM_YY_FORMAT = new SimpleDateFormat("dd/MM/yy");
	private static final SimpleDateFormat DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Seventeen digits with no separators: year, month, day, hour, minute, second and
	 * milliseconds, so for four-digit years the strings sort in time order.
	 */
	private static final SimpleDateFormat yyyyMMddHHmmSSsss = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	/**
	 * Returns null for text that does not match HH:mm:ss; the date part of the result is the
	 * formatter's default epoch day, so only the time fields carry meaning.
	 */
	public static Date parseTime(String timeString) {
		try {
			return HH_MM_SS_FORMAT.parse(timeString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * A null date yields an empty string instead of an exception, unlike formatTimeHHmmss below,
	 * which needs a non-null date.
	 */
	public static String formatTime(Date date) {

		if (date == null) {
			return "";
		}

		return HH_MM_A_FORMAT.format(date);
	}

	public static String formatTimeHHmmss(Date date) {

		return HH_MM_SS_FORMAT.format(date);
	}

	/**
	 * parsing time String with formate : this "h:mm a" please note its
	 * h:mm (aka 12 Hours) not HH:mm (aka 24 Hours)
	 *
	 * @param timeString
	 * @return
	 */
	public static Date parseTimeHHMMA(String timeString) {
		try {

			return HH_MM_A_FORMAT.parse(timeString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * When the default-zone time of day is exactly 00:00:00, the date moves one day ahead before
	 * it is formatted with DateDeserializer.SQL_FORMAT. For example, midnight at the start of the
	 * 26th is written as the 27th, while 00:00:01 on the 26th stays on the 26th. Milliseconds are
	 * not checked, so 00:00:00.500 also shifts.
	 */
	public static String formatSQToDate(Date date) {
		String format = new SimpleDateFormat("HH:mm:ss").format(date);
		if (format.equals("00:00:00")) {
			date = DateUtils.addDays(date, 1);
		}
		return DateDeserializer.SQL_FORMAT.format(date);

	}

	public static String formatDate(Date date) {
		// Locks the shared formatter so this call cannot interleave with parseDate or
		// formatDateToString, which take the same lock.
		synchronized (YYYY_MM_DD_FORMAT) {
			return YYYY_MM_DD_FORMAT.format(date);
		}
	}

	public static String formatDateTime(Date date) {
		return YYYY_MM_DD_HH_MM_SS_FORMAT.format(date);
	}

	public static String formatDateToDDMMYYYY(Date date) {
		return DD_MM_YYYY_FORMAT.format(date);
	}

	public static String formatDateToDDMMMYYYY(Date date) {
		return DD_MMM_YYYY_FORMAT.format(date);
	}

	/**
	 * Prints the stack trace and returns null for text that is not dd-MM-yyyy.
	 */
	public static Date formatDDMMYYYYToDate(String date) {
		try {
			return DD_MM_YYYY_FORMAT.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String formatDateToDDMMYY(Date date) {
		return DD_MM_YY_FORMAT.format(date);
	}

	public static Date parseDate(String dateFormat) {
		try {
			synchronized (YYYY_MM_DD_FORMAT) {
				return YYYY_MM_DD_FORMAT.parse(dateFormat);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Date parseDateTime(String dateFormat) {
		try {
			return YYYY_MM_DD_HH_MM_SS_FORMAT.parse(dateFormat);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The year is read on the default-zone calendar, so an instant close to midnight on New Year's
	 * Eve can give different years in different zones.
	 */
	public static int getYearFromDate(Date inputDate) {
		int year = 0;
		Calendar c = Calendar.getInstance();
		c.setTime(inputDate);
		year = c.get(Calendar.YEAR);
		return year;
	}

	/**
	 * True in three cases: fromDate lies strictly inside (compareFrom, compareTo), compareFrom
	 * lies strictly inside (fromDate, toDate), or both starts and both ends are equal. Ranges that
	 * only touch do not count. For example, [1,5] against [5,9] fails the first test because 5 < 5
	 * is false, fails the second because 1 > 5 is false, and fails the third. Null arguments
	 * throw.
	 */
	public static boolean areDateRangesOverlapping(Date compareFrom,
			Date compareTo, Date fromDate, Date toDate) {

		if (((compareFrom.compareTo(fromDate) < 0
				&& fromDate.compareTo(compareTo) < 0)
				|| (compareFrom.compareTo(fromDate) > 0
						&& compareFrom.compareTo(toDate) < 0)
				|| (areDateBoundrieslapping(compareFrom, fromDate)
						&& areDateBoundrieslapping(compareTo, toDate)))) {

			return true;
		}

		return false;
	}

	/**
	 * True when [compareFrom, compareTo] sits inside [fromDate, toDate] and shared ends are
	 * allowed; [3,7] inside [3,9] passes because the starts are equal and 9 > 7.
	 */
	public static boolean areDateTimeRangesBetweenDates(Date compareFrom,
			Date compareTo, Date fromDate, Date toDate) {

		if ((compareFrom.compareTo(fromDate) > 0
				|| areDateBoundrieslapping(compareFrom, fromDate))
				&& (toDate.compareTo(compareTo) > 0
						|| areDateBoundrieslapping(toDate, compareTo))) {

			return true;
		}

		return false;
	}

	/**
	 * Equal only to the millisecond, since Date.compareTo compares epoch milliseconds.
	 */
	public static boolean areDateBoundrieslapping(Date fromDate, Date toDate) {

		if (fromDate.compareTo(toDate) == 0) {

			return true;
		}

		return false;
	}

	/**
	 * Index i pairs startDateList.get(i) with endDateList.get(i), so the end list must be at least
	 * as long as the start list. The map lists, for an index, the other indices whose range
	 * overlaps it; a pair is skipped if any of its four dates is null, and ranges that only touch
	 * at an end do not conflict. For example, starts [1,2] and ends [3,4] give {1=[0]}.
	 */
	public static Map<Integer, List<Integer>> checkConflicts(
			List<Date> startDateList, List<Date> endDateList) {

		int i = 0;
		Map<Integer, List<Integer>> conflicts = new HashMap<Integer, List<Integer>>();
		for (Date thisStartDate : startDateList) {
			Date thisEndDate = endDateList.get(i);

			int j = 0;
			for (Date startDate : startDateList) {
				// The continue skips j++, so once j reaches i it stays there for the rest of the
				// inner loop. Row i is therefore compared only with rows before it, and each
				// conflicting pair is recorded once, under its later index.
				if (i == j) {
					continue;
				}
				Date endDate = endDateList.get(j);

				if (thisStartDate != null && thisEndDate != null
						&& startDate != null && endDate != null) {
					if (((thisStartDate.after(startDate)
							&& thisStartDate.before(endDate))
							|| (thisEndDate.after(startDate)
									&& thisEndDate.before(endDate))
							|| (thisStartDate.before(startDate)
									&& thisEndDate.after(endDate))
							|| (thisStartDate.equals(startDate)
									&& thisEndDate.after(endDate))
							|| (thisStartDate.before(startDate)
									&& thisEndDate.equals(endDate))
							|| (thisStartDate.equals(startDate)
							&& thisEndDate.equals(endDate)))) {

						// The list for index i is created on its first conflict.
						if (conflicts.get(i) == null) {
							conflicts.put(i, new ArrayList<Integer>());
						}

						conflicts.get(i).add(j);
					}

				}
				j++;
			}
			i++;
		}

		// Callers get null, not an empty map, when nothing conflicts.
		if (conflicts.size() == 0) {
			return null;
		}

		return conflicts;
	}

	/**
	 * Each epoch value is divided by the milliseconds in a day, so the method counts UTC day
	 * boundaries crossed rather than elapsed time. The result is fromDate minus toDate. For
	 * example, fromDate at 01:00 UTC and toDate at 23:00 UTC the previous day are two hours apart
	 * but give 1. Null on either side gives 0.
	 */
	public static Long getDateDiff(Date fromDate, Date toDate) {
		if (fromDate != null && toDate != null)
			return (fromDate.getTime() / 86400000) - (toDate.getTime() / 86400000);
		return 0L;
	}

	/**
	 * Milliseconds from start to end on the default zone's local clock, so a daylight-saving
	 * change between the two neither shortens nor lengthens the span by an hour.
	 */
	public static long localMillisBetween(Date start, Date end) {
		TimeZone zone = TimeZone.getDefault();
		return end.getTime() + zone.getOffset(end.getTime()) - start.getTime() - zone.getOffset(start.getTime());
	}

	public static String getTimeStamp() {

		// Uses the current time in the default zone, with underscores between every field and no
		// spaces or colons.
		DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		return format.format(new Date());

	}

	/**
	 * Returns midnight at the start of the same default-zone day; the input Date is not changed,
	 * because a new Calendar carries the result.
	 */
	public static Date getDateWithOutTime(Date targetDate) {
		// Getting calendar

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

		// A null Long throws NullPointerException when it is unboxed here.
		Date date = new Date(millisecond);

		return date;

	}

	public static String MoYrformat(Date date) {
		return MMM_YYYY_FORMAT.format(date);
	}

	public static String formatDateWithTime(Date date) {
		return DD_MM_YYYY_HH_MM_SS_FORMAT.format(date);
	}

	/**
	 * Uses the same pattern as formatDateTime, but starts from epoch milliseconds.
	 */
	public static String longToTimestamp(long time) {
		Date date = new Date(time);
		return YYYY_MM_DD_HH_MM_SS_FORMAT.format(date);
	}

	/**
	 * Joda's Hours.hoursBetween counts whole hours and truncates, so 90 minutes gives 1; the
	 * result is negative when toDate precedes fromDate, and nulls yield 0.
	 */
	public static Integer getHoursBetween(Date fromDate, Date toDate) {
		if (fromDate != null && toDate != null) {
			DateTime dt1 = new DateTime(fromDate);
			DateTime dt2 = new DateTime(toDate);
			return Hours.hoursBetween(dt1, dt2).getHours();
		}
		return 0;
	}

	/**
	 * Adds the absolute span between the dates to an "H:M" start time and carries minutes above 59
	 * into hours; minutes are not zero-padded. For example, startTime "01:50" with a 75-minute
	 * span gives h = 1 + 1 = 2 and m = 15 + 50 = 65, and the carry gives "3:5". A null startTime
	 * counts as "00:00", and null dates return null. startTime must have two numeric parts split
	 * by a colon.
	 */
	public static String getTimeBetweenDates(String startTime, Date fromDate, Date toDate) {
		if (fromDate != null && toDate != null) {

			long diffInMilliSec = Math.abs(toDate.getTime() - fromDate.getTime());
			if (startTime == null)
				startTime = new String("00:00");
			int minutes = (int) diffInMilliSec / (60000);
			String str[] = startTime.split(":");

			int h = (minutes / 60) + Integer.parseInt(str[0]);
			int m = (minutes % 60) + Integer.parseInt(str[1]);
			if (m >= 60) {
				int hr = (m / 60);
				h = h + hr;
				m = m - (hr * 60);
			}

			String newtime = h + ":" + m;

			return newtime;
		}
		return null;
	}

	/**
	 * Uses the same arithmetic as getTimeBetweenDates with a dot as the separator, so "3.5" here
	 * means 3 hours 5 minutes, not three and a half hours.
	 */
	public static String getTimeinFloatBetweenDates(String startTime, Date fromDate, Date toDate) {
		if (fromDate != null && toDate != null) {

			long diffInMilliSec = Math.abs(toDate.getTime() - fromDate.getTime());
			if (startTime == null)
				startTime = new String("00:00");
			int minutes = (int) diffInMilliSec / (60000);
			String str[] = startTime.split(":");

			int h = (minutes / 60) + Integer.parseInt(str[0]);
			int m = (minutes % 60) + Integer.parseInt(str[1]);
			if (m >= 60) {
				int hr = (m / 60);
				h = h + hr;
				m = m - (hr * 60);
			}

			String newtime = h + "." + m;

			return newtime;
		}
		return null;
	}

	/**
	 * calanderValue is a Calendar field constant such as Calendar.MONTH. Calendar.add folds
	 * overflow into larger fields and clamps the day, so adding one month to the 31st of a month
	 * that is followed by a 30-day month lands on the 30th.
	 */
	public static Date addValue(Date date, int calanderValue, int value) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calanderValue, value);
		date = c.getTime();
		return date;
	}

	/**
	 * Works like addValue with the amount negated.
	 */
	public static Date removeValue(Date date, int calanderValue, int value) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calanderValue, -value);
		date = c.getTime();
		return date;
	}

	public static Long getMilliSecondsBetween(Date fromDate, Date toDate) {
		// The result is signed: negative when toDate precedes fromDate; a null on either side
		// gives 0.
		if (fromDate != null && toDate != null) {

			long dt1 = fromDate.getTime();
			long dt2 = toDate.getTime();
			return dt2 - dt1;
		}
		return 0L;
	}

	/**
	 * English day name, upper-cased, e.g. "MONDAY".
	 */
	public static String getWeek(Date date) {
		return WEEK_FORMAT.format(date).toUpperCase();
	}

	public static String formatDateYYYYMMDD(Date date) {
		if(date==null) {
			return "";
		}
		return YYYYMMDD_FORMAT.format(date);
	}

	/**
	 * Steps forward one calendar day at a time from startDate, keeping its time of day, and
	 * includes each step that is not after endDate. For example, a start at 10:00 on day 1 and an
	 * end at 09:00 on day 3 give day 1 and day 2 only, because day 3 at 10:00 is after the end. A
	 * start after the end gives an empty list.
	 */
	public static List<Date> getDatesBetween(Date startDate,Date endDate) {
		List<Date> dates = new ArrayList<Date>();


		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		while ((cal.getTime().before(endDate)) || (cal.getTime().equals(endDate))) {
		 dates.add(cal.getTime());
		 cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;

		}

	/**
	 * Returns the last millisecond, 23:59:59.999, of the same default-zone day; together with
	 * getDateWithOutTime it gives inclusive bounds for that day.
	 */
	public static Date getDateWithEndTime(Date targetDate) {
		// Getting calendar

		Calendar newDate = Calendar.getInstance();
		newDate.setLenient(false);
		newDate.setTime(targetDate);
		newDate.set(Calendar.HOUR_OF_DAY, 23);
		newDate.set(Calendar.MINUTE, 59);
		newDate.set(Calendar.SECOND, 59);
		newDate.set(Calendar.MILLISECOND, 999);

		return newDate.getTime();
	}

	/**
	 * Moves today back by age years and returns only the resulting year number.
	 */
	public static int getSubtractYearFromCurrentYear(int age) {
		int year = 0;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -age);
		year = c.get(Calendar.YEAR);
		return year;
	}

	/**
	 * Returns the difference in years between given 'birthYear'
	 * **/

	public static Long getAge(Long birthYear){
		// A plain difference of calendar years that ignores month and day; a null birthYear throws
		// when it is unboxed.
		Calendar c = Calendar.getInstance();
		Long yearName = (long) c.get(Calendar.YEAR);
		return yearName-birthYear;
	}

	public static Date parseTimeHHMM(String timeString) {
		try {
			return HH_MM_FORMAT.parse(timeString);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDateTimeHHMM(String timeString) {
		try {
			return YYYY_MM_DD_HH_MM_SS_FORMATS.parse(timeString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Formatting to dd/MM/yy and parsing back drops the time of day, giving midnight today in the
	 * default zone.
	 */
	public static Date getTodaysDateWithoutTime(){
		Date todaysDate = new Date();
    	SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
    	String todaysDateString = sdm.format(todaysDate);
    	try{
    		 return sdm.parse(todaysDateString);
    	}catch(Exception e){
    		return null;
    	}
	}

	public static String getDateDDMMYYYYHHMMAAA(Date date){
		return DD_MM_YYYY_HH_MM_AAA.format(date);
	}

	public static String getDateForCbSearch(Date date){
		return YYYY_MM_DD_HH_MM_SS_CB.format(date);
	}

	public static String getDateForCbSearchTwelveHR(Date date){
		return YYYY_MM_DD_HH_MM_SS_CB_12Hour.format(date);
	}
	/**
	 *
	 * @param date
	 * @return
	 */
	public static String formatTimesheetDateTimeHHmmss(Date date) {
		// Produces ddMMyyyy_HHmmss, so 09:05:07 ends the string with "_090507".
		String timeFormat = HHMMSS_FORMAT.format(date);
		String dateFormat = DDMMYYYY_FORMAT.format(date);
		return ( dateFormat + "_"  + timeFormat );
	}

	/**
	 * check dob is more than 18 years before now or not,
	 * @param dob
	 * @return
	 */
	public static boolean is18YearOld(Date dob) {
		  // Compares against the instant exactly 18 years before now and needs dob to be strictly
		  // earlier, so a dob equal to that instant is not counted.
		  Calendar now = Calendar.getInstance();
		  now.add(Calendar.YEAR, -18);
		  return dob.compareTo(now.getTime())<0;
	}


	/**
	 * Does the same round trip as getTodaysDateWithoutTime, but with a four-digit year.
	 */
	public static Date getTodaysDateWithoutTimeYYYY_MM_DD(){
        Date todaysDate = new Date();
    	SimpleDateFormat sdm = new SimpleDateFormat("yyyy-MM-dd");
    	String todaysDateString = sdm.format(todaysDate);
    	try{
    		 return sdm.parse(todaysDateString);
    	}catch(Exception e){
    		return null;
    	}
	}


	/**
	 * convert the 'date' to user specified format 'dateFormat'
	 *
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public static String convertDateToUserDateFormatInStr(Date date,
			String dateFormat) throws ParseException {
		// The pattern is compiled on each call; an invalid pattern makes the SimpleDateFormat
		// constructor throw IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		return formatter.format(date);

	}



	/**
	 * parse the hhmm to isodate
	 * and get back the isodate milliseconds
	 * @param date
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static Long convertDateToMiliSecondsWithTime(Date date, Date time)
			throws ParseException {
		SimpleDateFormat sdfDate = new SimpleDateFormat(
				"EEE MMM dd hh:mm:ss zzz yyyy");
		SimpleDateFormat sdfTime = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss zzz yyyy");
		// The round trip through Date.toString keeps only whole seconds, so the result has zero
		// milliseconds. The result takes its hour and minute from time and the rest from date.
		Date getDate = sdfDate.parse(date.toString());
		Date getTime = sdfTime.parse(time.toString());
		Calendar calender = Calendar.getInstance();
		calender.set(Calendar.HOUR_OF_DAY, 24);

		calender.setTime(getTime);

		Calendar c = Calendar.getInstance();

		c.setTime(getDate);

		int hours = calender.get(Calendar.HOUR_OF_DAY);
		int minutes = calender.get(Calendar.MINUTE);

		// now we have the date part of 'date' and the time part of 'time',
		// so we need to set them into one single object.

		c.set(Calendar.HOUR_OF_DAY, hours);
		c.set(Calendar.MINUTE, minutes);

		return c.getTimeInMillis();
	}


	/**
	 * retrieves date with time
	 *
	 * @param targetDate
	 * @return
	 */
	public static Date getDateWithTime(Date targetDate) {
		// Getting calendar

		Calendar newDate = Calendar.getInstance();
		newDate.setLenient(false);
		newDate.setTime(targetDate);
		newDate.set(Calendar.HOUR_OF_DAY, targetDate.getHours());
		newDate.set(Calendar.MINUTE, targetDate.getMinutes());
		newDate.set(Calendar.SECOND, targetDate.getSeconds());

		return newDate.getTime();
	}

	public static String formatConcateDateTime(Date date) {
		// The pattern joins the date and the compact time with a hyphen, so 13:05:07 ends the
		// string with "-130507".
		return DD_MM_YYYY_HH_MM_SS_FORMATS.format(date);
	}

	public static String getDayOfMonthSuffix(final int n) {
		// Only 1 to 31 are accepted. 11, 12 and 13 return "th" before the last-digit rule is
		// applied, so 12 gives "th" while 22 gives "nd" and 23 gives "rd".
		if (n < 1 || n > 31) {
			throw new IllegalArgumentException("Illegal day of month");
		}
		if (n >= 11 && n <= 13) {
			return "th";
		}
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

	/**
	 * Counts whole years from date to today on the default-zone calendar; Period adds a year only
	 * once the month and day are reached, so 2 years 11 months gives 2. A future date gives zero
	 * or a negative number.
	 */
	public static int getYearDiffFromDate(Date date){
		LocalDate currentLocalDate = LocalDate.now();
		LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		Period age = Period.between(localDate, currentLocalDate);
		return age.getYears();
	}

	public static Date formatDDMMYYYYHHMMSSToDate(String date) {
		try {
			return DD_MM_YYYY_HH_MM_SS_FORMAT.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * method for get current month
	 */
	public static String getCurrentMonth() {
		Calendar cal = Calendar.getInstance (Locale.ENGLISH);
		String[] mons = new DateFormatSymbols (Locale.ENGLISH).getMonths ();
		// Calendar.MONTH is zero-based, which matches the array index of getMonths, so index 0 is
		// "January".
		int monthIntValue = cal.get(Calendar.MONTH);
		return mons [monthIntValue];
	}

	public static Date formatYYYYMMDDToDate(String dateYYYYMMDD) {
		try {
			return YYYYMMDD_FORMAT.parse(dateYYYYMMDD);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the age in completed years as text. For example, a birth on the 20th of March with
	 * today the 10th of March and a year difference of 30 gives "29".
	 */
	public static String getAgeFromDOB(Date dob){
		Date currentDate=new Date();
		Calendar dobCal=Calendar.getInstance();
		dobCal.setTime(dob);
		Calendar currentCal=Calendar.getInstance();
		currentCal.setTime(currentDate);
		int age=currentCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
		// One year less while this year's month and day have not yet reached the birth month and day.
		if ( currentCal.get(Calendar.MONTH) < dobCal.get(Calendar.MONTH)
				|| (currentCal.get(Calendar.MONTH) == dobCal.get(Calendar.MONTH)
						&& currentCal.get(Calendar.DAY_OF_MONTH) < dobCal.get(Calendar.DAY_OF_MONTH))){
			age--;
		}
		return String.valueOf(age);
	}

	public static String getDDMONYYYY(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		// A null date gives null here, while formatDateYYYYMMDD returns an empty string for null.
		if (date != null)
			return sdf.format(date);
		else
			return null	;
	}

	public static String formatDateToStringDDMMYYYY(Date date) {
		return DD_MM_YYYY.format(date);
	}

	public static String formatDateToStringyyyyMMddHHmmSSsss(Date date) {
		return yyyyMMddHHmmSSsss.format(date);
	}

	public static Date getDateWithoutTime(String dateYYYYDDMM){
        // Expects yyyy-MM-dd text and returns midnight of that day in the default zone; any
        // failure, including null input, gives null.
        SimpleDateFormat sdm = new SimpleDateFormat("yyyy-MM-dd");
    	try{
    		 return sdm.parse(dateYYYYDDMM);
    	}catch(Exception e){
    		return null;
    	}
	}

	public static String currentDateInyyMMDDhhmmss(Date date) {
		return YYYY_MM_DD_HH_MM_SS_FORMAT.format(date);
	}


	public static Date addDays(Date date, int days) {
		// Accepts null, unlike getDatePlusOne below, which passes its argument straight to
		// Calendar.setTime.
		if (date == null) return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	public static Date getDatePlusOne(Date date){
		Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    calendar.add(Calendar.DAY_OF_MONTH, 1);
	    return calendar.getTime();
	}


	public static Date parseDateTS(String dateFormat) {
		try {
			// Works like parseDate, but with a formatter made on each call, so it takes no lock.
			return new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}





    public static String formatDateToString( Date date) {
		// Takes the same lock as formatDate; a null date returns null instead of throwing.
		if(date == null) {
			return null;
		}
		synchronized (YYYY_MM_DD_FORMAT) {
			return YYYY_MM_DD_FORMAT.format(date);
		}
	}

    public static boolean areDateRangesOverlappingForExtendTime(Date compareFrom,
			Date compareTo, Date fromDate, Date toDate) {

		// The result is true exactly when compareTo is after fromDate and toDate is after
		// compareFrom, that is when the ranges share more than a touching end. [1,5] against [5,9]
		// gives false because 5 is not after 5, while [1,5] against [4,9] gives true.
		if(compareTo.after(fromDate) && toDate.after(compareFrom)){
			if (((!areDateBoundrieslapping(compareFrom, fromDate)
					&& !areDateBoundrieslapping(compareTo, toDate)))) {

				return true;
			}
			return true;
		}

		return false;
	}

}
