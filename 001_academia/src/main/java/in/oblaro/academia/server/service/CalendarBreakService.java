/*
 * Counts CalendarBreak records by break name and calendar id. It also lists breaks for a weekday
 * string within one calendar, paged through DataListCriteria, and lists all breaks for a calendar
 * weekday id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarBreak;

import java.util.List;

public interface CalendarBreakService extends GenericService<CalendarBreak> {
    Long findTotalCount(String calendarBreakName, Long calendarId);

    List<CalendarBreak> findCalendarByWeekDay(String weekDay, DataListCriteria dataListCriteria, Long calendarId);

    List<CalendarBreak> findAllByCalendarWeekDayId(Long calendarWeekDayId);
}
