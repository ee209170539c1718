/*
 * Data access for CalendarHoliday entries keyed by Long, looked up by one calendar, by several
 * calendar ids, or by date. findAllByCalendar is overloaded: one form takes DataListCriteria with
 * a start and end Date, and the other takes only a calendar id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarHoliday;

import java.util.Date;
import java.util.List;

public interface CalendarHolidayDAO extends GenericDAO<CalendarHoliday, Long> {
    Long findTotalCount(Long calendarId);

    List<CalendarHoliday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId, Date startDate, Date endDate);

    List<CalendarHoliday> findAllByCalendar(Long calendarId);

    List<CalendarHoliday> findCalendarHolidayByDateAndCalId(List<Long> assessmentCalendarIds, Date startDate, Date endDate);

    Boolean isHoldiay(Long id, Date curdate);

    List<CalendarHoliday> findAllByCalendarIds(List<Long> alCalIdList);

    /**
     * Returns a single entry for one date and calendar id.
     */
    CalendarHoliday findHolidayByCalendarAndDate(Date date, Long calendarId);
}
