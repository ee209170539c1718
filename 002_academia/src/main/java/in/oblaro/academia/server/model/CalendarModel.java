/*
 * Holds a calendar's holidays and weekly days off as two lists that start empty and are returned
 * by reference, so callers fill them in place.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class CalendarModel {

	private List<CalendarHolidayModel> lstOfCalendarHoliday = new ArrayList<>();

	/**
	 * Days off are plain strings, with no format enforced here.
	 */
	private List<String> lstOfWeekDayOff = new ArrayList<>();

	public List<CalendarHolidayModel> getLstOfCalendarHoliday() {
		return lstOfCalendarHoliday;
	}

	public void setLstOfCalendarHoliday(List<CalendarHolidayModel> lstOfCalendarHoliday) {
		this.lstOfCalendarHoliday = lstOfCalendarHoliday;
	}

	public List<String> getLstOfWeekDayOff() {
		return lstOfWeekDayOff;
	}

	public void setLstOfWeekDayOff(List<String> lstOfWeekDayOff) {
		this.lstOfWeekDayOff = lstOfWeekDayOff;
	}
}
