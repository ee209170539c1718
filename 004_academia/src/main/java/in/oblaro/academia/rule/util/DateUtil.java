/*
 * Returns the time from a fixed start date to today as years, months and days, without weeks.
 */
package in.oblaro.academia.rule.util;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DateUtil
{
	public Period findPeriodSince()
	{
		LocalDate birthdate = new LocalDate(1970, 01, 20);
		LocalDate now = new LocalDate();
		return new Period(birthdate, now, PeriodType.yearMonthDay());
	}
}
