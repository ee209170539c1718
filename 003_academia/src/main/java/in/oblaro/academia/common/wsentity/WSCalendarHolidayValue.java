/*
 * Pairs two lists: calendar holidays as WSCalendarValue items and weekly off days as plain
 * strings.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSCalendarHolidayValue {

	/**
	 * Both lists start empty, so the getters return a usable list unless a setter is given null.
	 */
	private List<WSCalendarValue> lstOfCalendarHoliday = new ArrayList<>();
	private List<String> lstOfWeekDayOff = new ArrayList<>();
	
	public List<WSCalendarValue> getLstOfCalendarHoliday() {
		return lstOfCalendarHoliday;
	}
	public void setLstOfCalendarHoliday(List<WSCalendarValue> lstOfCalendarHoliday) {
		this.lstOfCalendarHoliday = lstOfCalendarHoliday;
	}
	public List<String> getLstOfWeekDayOff() {
		return lstOfWeekDayOff;
	}
	public void setLstOfWeekDayOff(List<String> lstOfWeekDayOff) {
		this.lstOfWeekDayOff = lstOfWeekDayOff;
	}
}
