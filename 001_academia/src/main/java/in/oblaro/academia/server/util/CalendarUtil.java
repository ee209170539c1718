/*
 * Turns a calendar's configuration into concrete dates. Injected services supply the working
 * weekdays, holiday ranges and special-day ranges, and each range is expanded into one Date per
 * day. A day-by-day walk from fromDate to toDate then keeps each date whose English weekday name
 * matches a working weekday and that falls on no holiday. Variants also treat period break configs
 * of type HOLIDAY as holidays, drop special days, sum per-weekday working time, or thin the dates
 * for an evaluation group by skipped weekdays and a repeating gap. The Spring component's fields
 * are its injected services and one constant.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.dao.ProgramPeriodBreakConfigDAO;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSpecialDayService;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;
import in.oblaro.academia.server.service.EvaluationGroupDaysToSkipService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "calendarUtil")
public class CalendarUtil {

	@Autowired
	private CalendarWorkingWeekdayService calendarWorkingWeekdayService;

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	@Autowired
	private CalendarSpecialDayService calendarSpecialDayService;

	@Autowired
	private ProgramPeriodBreakConfigDAO programPeriodBreakConfigDAO;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	private EvaluationGroupDaysToSkipService evaluationGroupDaysToSkipService;

	/**
	 * Fixed length of a day, 86,400,000 ms, used by findNextDay to step by elapsed time; the int
	 * product fits before it is widened to long.
	 */
	private final static long MILLIS_IN_A_DAY = 1000 * 60 * 60 * 24;

	/**
	 * Removal matches by calendar day through DateUtils.isSameDay, so a date drops whatever its
	 * time of day. Holidays elsewhere are matched through DateUtil.getDateDiff instead.
	 */
	public List<Date> getWorkingDaysWithoutSpecialDays(Long calendarId, Date fromDate, Date toDate) {
		List<Date> dates = getWorkingDays(calendarId, fromDate, toDate);
		List<Date> calendarSpecialDays = getCalendarSpecialDays(calendarId);

		// Special days are removed only after the weekday and holiday filters, so a surviving date
		// must pass all three; each special day scans the whole remaining list.
		for (Date date : calendarSpecialDays) {
			for (Iterator<Date> it = dates.iterator(); it.hasNext();) {
				if (DateUtils.isSameDay(it.next(), date)) {
					it.remove();
				}
			}
		}
		return dates;
	}

	/**
	 * A date is kept when two things hold. Its full English day name, upper-cased,
	 * must equal the code name of one of the calendar's working weekdays. DateUtil.getDateDiff
	 * against every holiday must also be non-zero. If fromDate is after toDate the result is
	 * empty.
	 */
	public List<Date> getWorkingDays(Long calendarId, Date fromDate, Date toDate) {
		List<Date> dates = new ArrayList<>();
		List<Date> holidays = new ArrayList<>();
		List<CalendarHoliday> calendarHolidays = calendarHolidayService.findAllByCalendar(calendarId);
		getHolidayList(holidays, calendarHolidays);
		List<String> weekDays = new ArrayList<>();
		List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService
				.findAllByCalendar(calendarId);
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekDays) {
			weekDays.add(calendarWorkingWeekday.getWeekday().getCodeName());
		}
		// compareTo < 1 means fromDate <= toDate, so toDate's day is included only if fromDate's
		// time of day is not later than toDate's; e.g. from 10:00 Monday to 09:00 Wednesday yields
		// Monday and Tuesday only.
		while (fromDate.compareTo(toDate) < 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			String text = formatter.format(fromDate);
			if (weekDays.contains(text.toUpperCase())) {
				// With no holidays a matching weekday is kept at once; otherwise the first holiday
				// with a zero day difference marks the date non-working and stops the scan.
				if (holidays.size() > 0) {
					Boolean workingDay = Boolean.TRUE;
					for (Date d : holidays) {
						if (DateUtil.getDateDiff(fromDate, d) == 0) {
							workingDay = Boolean.FALSE;
							break;
						}
					}
					if (workingDay) {
						dates.add(fromDate);
					}
				} else {
					dates.add(fromDate);
				}
			}
			fromDate = DateUtils.addDays(fromDate, 1);
		}
		return dates;
	}

	/**
	 * Same walk and filters as getWorkingDays, but the holidays and working weekdays come from the
	 * arguments, so no service is called.
	 */
	public List<Date> getWorkingDaysForDayWiseCalender(Date fromDate, Date toDate,
			List<CalendarHoliday> calendarHolidays, List<CalendarWorkingWeekday> calendarWorkingWeekDays) {
		List<Date> dates = new ArrayList<>();
		List<Date> holidays = new ArrayList<>();
		getHolidayList(holidays, calendarHolidays);
		List<String> weekDays = new ArrayList<>();
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekDays) {
			weekDays.add(calendarWorkingWeekday.getWeekday().getCodeName());
		}
		while (fromDate.compareTo(toDate) < 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			String text = formatter.format(fromDate);
			if (weekDays.contains(text.toUpperCase())) {
				if (holidays.size() > 0) {
					Boolean workingDay = Boolean.TRUE;
					for (Date d : holidays) {
						if (DateUtil.getDateDiff(fromDate, d) == 0) {
							workingDay = Boolean.FALSE;
							break;
						}
					}
					if (workingDay) {
						dates.add(fromDate);
					}

				} else {
					dates.add(fromDate);
				}
			}
			fromDate = DateUtils.addDays(fromDate, 1);
		}
		return dates;

	}

	/**
	 * Appends to the caller's list, rather than replacing it, one Date per day of each holiday's
	 * inclusive fromDate..toDate range; a range ending before it starts adds nothing, and
	 * overlapping ranges add the same day twice.
	 */
	private void getHolidayList(List<Date> holidays, List<CalendarHoliday> calendarHolidays) {
		for (CalendarHoliday calendarHoliday : calendarHolidays) {
			Date startDate = calendarHoliday.getFromDate();
			Date endDate = calendarHoliday.getToDate();
			// DateUtils.addDays returns a new Date, so adding zero days makes the first day added
			// a copy rather than the entity's own Date object.
			startDate = DateUtils.addDays(startDate, 0);
			endDate = DateUtils.addDays(endDate, 0);
			while (startDate.compareTo(endDate) < 1) {
				holidays.add(startDate);
				startDate = DateUtils.addDays(startDate, 1);
			}
		}
	}

	/**
	 * Same expansion as getHolidayList, but looked up by calendar id into a new list; e.g. a
	 * holiday from the 3rd to the 5th yields three dates, each with the from date's time of day.
	 */
	public List<Date> getHolidays(Long calendarId) {
		List<CalendarHoliday> calendarHolidays = calendarHolidayService.findAllByCalendar(calendarId);
		List<Date> holidays = new ArrayList<>();
		for (CalendarHoliday calendarHoliday : calendarHolidays) {
			Date startDate = calendarHoliday.getFromDate();
			Date endDate = calendarHoliday.getToDate();
			startDate = DateUtils.addDays(startDate, 0);
			endDate = DateUtils.addDays(endDate, 0);
			while (startDate.compareTo(endDate) < 1) {
				holidays.add(startDate);
				startDate = DateUtils.addDays(startDate, 1);
			}
		}
		return holidays;
	}

	/**
	 * Expands each special day's startDate..endDate range inclusively, the same way holidays are
	 * expanded; getWorkingDaysWithoutSpecialDays removes these dates.
	 */
	public List<Date> getCalendarSpecialDays(Long calendarId) {
		List<CalendarSpecialDay> calendarHolidays = calendarSpecialDayService.findAllByCalendar(calendarId);
		List<Date> holidays = new ArrayList<>();
		for (CalendarSpecialDay calendarSpecialDay : calendarHolidays) {
			Date startDate = calendarSpecialDay.getStartDate();
			Date endDate = calendarSpecialDay.getEndDate();
			startDate = DateUtils.addDays(startDate, 0);
			endDate = DateUtils.addDays(endDate, 0);
			while (startDate.compareTo(endDate) < 1) {
				holidays.add(startDate);
				startDate = DateUtils.addDays(startDate, 1);
			}
		}
		return holidays;
	}

	/**
	 * Sums the net working time of each working date, in milliseconds because it is built from
	 * Date.getTime differences; returns 0 when the range has no working dates.
	 */
	public Long getTotalWorkingHours(Long calendarId, Date fromDate, Date toDate) {
		List<Date> workingDates = getWorkingDays(calendarId, fromDate, toDate);
		if (workingDates == null || workingDates.size() == 0) {
			return 0L;
		}
		Long totalTime = 0L;
		List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService
				.findAllByCalendar(calendarId);

		Map<String, Long> workingHours = new HashMap<>();

		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekDays) {

			Date startTime = calendarWorkingWeekday.getStartTime();
			Date endTime = calendarWorkingWeekday.getEndTime();

			// Net time for a weekday is its span minus each break's span; e.g. 09:00 to 17:00 with
			// one 13:00 to 14:00 break gives 28,800,000 - 3,600,000 = 25,200,000 ms, or 7 hours.
			Long duration = endTime.getTime() - startTime.getTime();
			for (CalendarBreak calendarBreak : calendarWorkingWeekday.getBreaks()) {
				duration = duration
						- (calendarBreak.getEndTime().getTime() - calendarBreak.getStartTime().getTime());
			}

			// Keyed by the weekday's code value; if two entries share a code value, the later one
			// overwrites the earlier.
			workingHours.put(calendarWorkingWeekday.getWeekday().getCodeValue(), duration);

		}

		for (Date date : workingDates) {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);

			String text = formatter.format(date);
			// The lookup uses the formatted English day name without upper-casing, so a date adds
			// time only when that name, e.g. Monday, equals a stored key.
			if (workingHours.get(text) != null) {
				totalTime = totalTime + workingHours.get(text);
			}

		}

		return totalTime;
	}

	/**
	 * Works like getWorkingDays, but also treats every day of this batch's period break configs
	 * for the given period and sequence whose break type is HOLIDAY, in any letter case, as a
	 * holiday.
	 */
	public List<Date> getAttendanceAllowedWorkingDays(Long batchId, Long periodId, Integer periodSequenceId,
			Long calendarId, Date fromDate, Date toDate) {
		List<Date> dates = new ArrayList<>();
		List<Date> holidays = new ArrayList<>();
		List<CalendarHoliday> calendarHolidays = calendarHolidayService.findAllByCalendar(calendarId);
		List<ProgramPeriodBreakConfig> periodBreaks = programPeriodBreakConfigDAO
				.findByCriteria(batchId, periodId, periodSequenceId, null);

		getHolidayList(holidays, calendarHolidays);
		List<String> weekDays = new ArrayList<>();

		for (ProgramPeriodBreakConfig breaks : periodBreaks) {
			if (breaks.getBreakType().equalsIgnoreCase("HOLIDAY")) {
				Date breakStart = breaks.getBreakStart();
				Date breakEnd = breaks.getBreakEnd();
				// Each break range is walked inclusively one day at a time from breakStart, and
				// its days are appended to the holiday list used by the walk below.
				while (breakStart.compareTo(breakEnd) < 1) {
					if (!calendarHolidays.contains(breakStart)) {
						holidays.add(breakStart);
					}
					breakStart = DateUtils.addDays(breakStart, 1);
				}
			}

		}

		List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService
				.findAllByCalendar(calendarId);
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekDays) {
			weekDays.add(calendarWorkingWeekday.getWeekday().getCodeName());
		}

		while (fromDate.compareTo(toDate) < 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			String text = formatter.format(fromDate);
			if (weekDays.contains(text.toUpperCase())) {
				if (holidays.size() > 0) {
					Boolean workingDay = Boolean.TRUE;
					for (Date d : holidays) {
						if (DateUtil.getDateDiff(fromDate, d) == 0) {
							workingDay = Boolean.FALSE;
							break;
						}
					}
					if (workingDay) {
						dates.add(fromDate);
					}
				} else {
					dates.add(fromDate);
				}
			}
			fromDate = DateUtils.addDays(fromDate, 1);
		}
		return dates;
	}

	public Integer getDayPerCycle(Long calendarId) {
		return calendarService.getDayPerCycle(calendarId);
	}

	/**
	 * Collects dates for an evaluation group, then removes the group's skipped weekdays and thins
	 * the remaining dates by the group's noOfDaysToSkip gap.
	 */
	public List<Date> getWorkingDaysAutoSch(Long calendarId, Date fromDate, Date toDate, EvaluationGroup eg) {
		List<Date> dates = new ArrayList<>();
		List<String> weekDays = new ArrayList<>();
		List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService
				.findAllByCalendar(calendarId);
		List<Weekday> w = new ArrayList<>();
		w.add(Weekday.SUNDAY);
		w.add(Weekday.MONDAY);
		w.add(Weekday.TUESDAY);
		w.add(Weekday.WEDNESDAY);
		w.add(Weekday.THURSDAY);
		w.add(Weekday.FRIDAY);
		w.add(Weekday.SATURDAY);
		Integer noOfDaysToSkip = eg.getNoOfDaysToSkip();
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekDays) {
			weekDays.add(calendarWorkingWeekday.getWeekday().getCodeName());
		}
		// After this loop weekDays also holds the code name of all seven Weekday constants, so the
		// calendar's own working weekdays no longer narrow the range.
		for (Weekday wd : w) {
			if (!weekDays.contains(wd.getCodeName())) {
				weekDays.add(wd.getCodeName());
			}
		}
		while (fromDate.compareTo(toDate) < 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			String text = formatter.format(fromDate);
			if (weekDays.contains(text.toUpperCase())) {
				dates.add(fromDate);
			}
			fromDate = DateUtils.addDays(fromDate, 1);
		}

		List<Date> removeList3 = new ArrayList<Date>();
		List<String> daysSkip = new ArrayList<>();
		List<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkip = evaluationGroupDaysToSkipService
				.findByGroupId(eg.getId());
		List<String> skipDaysGroup = new ArrayList<>();
		// Skipped weekdays are stored as code values and compared with the English day name before
		// upper-casing; daysSkip records the name of each matching date, repeats included, for the
		// gap logic below.
		for (EvaluationGroupDaysToSkip egdts : evaluationGroupDaysToSkip) {
			skipDaysGroup.add(egdts.getWeekday().getCodeValue());
		}
		if (!skipDaysGroup.isEmpty()) {
			for (Date hd : dates) {
				SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
				String text = formatter.format(hd);
				if (skipDaysGroup.contains(text)) {
					removeList3.add(hd);
					daysSkip.add(text);
				}
			}
		}
		List<Date> removeList = new ArrayList<Date>();
		// With N = noOfDaysToSkip, the first date is kept, then each kept date is followed by N
		// dropped dates; e.g. N = 1 keeps d0, drops d1, keeps d2 and drops d3, while N = 2 keeps
		// d0, drops d1 and d2, and keeps d3; a null or zero N skips this.
		if (noOfDaysToSkip != null && noOfDaysToSkip != 0) {
			int counter = noOfDaysToSkip;
			boolean isNotFirst = false;
			List<Date> returnDate = new ArrayList<>();
			for (Date d : dates) {
				// counter counts down through one gap; a date already in removeList3 still takes
				// one of the N slots but is not added to removeList a second time.
				if (isNotFirst && noOfDaysToSkip > counter && counter >= 0) {
					if (!removeList3.contains(d)) {
						removeList.add(d);
					}
					counter--;
				}
				if (Boolean.FALSE.equals(isNotFirst) || counter == noOfDaysToSkip) {
					counter--;
				}

				// When a gap ends and the next calendar day is a skipped weekday, counter returns
				// to 0, so that day takes one extra drop slot and the gap stretches past it;
				// otherwise counter resets to N and a new kept-then-dropped cycle starts.
				if (counter < 0) {
					Date nextDate = findNextDay(d);
					SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
					String text = formatter.format(nextDate);
					if (daysSkip.contains(text)) {
						counter++;
					} else {
						counter = noOfDaysToSkip;
					}
				}
				if (isNotFirst) {
					returnDate.add(d);
				}
				isNotFirst = true;
			}
		}
		// Skipped weekdays are removed first, then the gap dates; removeAll drops every element
		// equal to any listed Date.
		dates.removeAll(removeList3);
		dates.removeAll(removeList);
		return dates;
	}

	/**
	 * Adds a fixed 86,400,000 ms rather than a calendar day, unlike the DateUtils.addDays steps
	 * used elsewhere.
	 */
	private static Date findNextDay(Date date) {
		return new Date(date.getTime() + MILLIS_IN_A_DAY);
	}
}
