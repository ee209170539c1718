/*
 * Turns a birth-date column into an age such as "24 year,9 months", measured against the current
 * system time. format brings the input to a Date at the start of its day, and calculateAge does
 * the year and month arithmetic.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AgeCalculateFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(final Object value, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		if (value == null) {
			return value;
		}
		Date givenDate = null;
		// Long and BigInteger values are read as epoch milliseconds; any other non-null value must
		// be a Date.
		if (value instanceof Long) {
			final Long obj = (Long) value;
			givenDate = new Date(obj.longValue());
		} else if (value instanceof BigInteger) {
			final BigInteger obj = (BigInteger) value;
			givenDate = new Date(obj.longValue());
		} else {
			givenDate = (Date) value;
		}

		// Formatting to day/month/year and parsing back drops the time of day.
		final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = formatter.format(givenDate);

		Date birthDate = null;
		try {
			birthDate = formatter.parse(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final String age = calculateAge(birthDate);

		return age;
	}

	private static String calculateAge(Date birthDate) {

		if (birthDate != null) {
			int years = 0;
			int months = 0;
			// create calendar object for birth day
			Calendar birthDay = Calendar.getInstance();
			birthDay.setTimeInMillis(birthDate.getTime());
			// create calendar object for current day
			long currentTime = System.currentTimeMillis();
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(currentTime);
			// Get difference between years
			years = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
			int currMonth = now.get(Calendar.MONTH) + 1;
			int birthMonth = birthDay.get(Calendar.MONTH) + 1;
			// Get difference between months
			months = currMonth - birthMonth;
			// if month difference is in negative then reduce years by one and
			// calculate the number of months.
			if (months < 0) {
				years--;
				months = 12 - birthMonth + currMonth;
				if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE))
					months--;
			} else if (months == 0 && now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
				years--;
				months = 11;
			}
			if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
				now.add(Calendar.MONTH, -1);
				// When the current month is past the birth month but the day is not yet reached,
				// one month is removed, so born 15/01 on 10/03 gives 1 month.
				if (currMonth > birthMonth)
					months--;
			} else if (months == 12) {
				years++;
				months = 0;
			}
			return years + " year," + months + " months";
		}
		return "";
	}
}
