/*
 * Counts and lists holidays for a calendar, optionally paged and bounded by a from and to date. It
 * finds one holiday for a calendar and date, and answers Boolean holiday checks for a single date.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarHoliday;

import java.util.Date;
import java.util.List;

public interface CalendarHolidayService extends GenericService<CalendarHoliday> {
    Long findTotalCount(Long calId);

    List<CalendarHoliday> findAllByCalendar(DataListCriteria dataListCriteria, Long calId, Date fD, Date tD);

    List<CalendarHoliday> findAllByCalendar(Long academiaCalendarId);

    CalendarHoliday findByDateAndEmpId(Long academiaCalendarId, Date date);

    Boolean checkHoliDayForEmpLeaveReq(Long academiaCalendarId, Date date);

    /**
     * Takes a list of calendar ids, so a single call covers several calendars over the same date
     * window.
     */
    List<CalendarHoliday> findCalendarHolidayByDateAndCalId(List<Long> calendarIds, Date fD, Date tD);

    Boolean isHoldiay(Long academiaCalendarId, Date date);

    List<CalendarHoliday> findAllByCalendarIds(List<Long> calendarId);

    CalendarHoliday findHolidayByCalendarAndDate(Date date, Long calendarId);
}
