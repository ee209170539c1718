/*
 * Data access for CalendarWorkingWeekday entries keyed by Long, queried by one calendar id or by a
 * list of calendar ids. It also returns NameValueModel pairs for working weekdays and
 * CalendarWeekday entities for a calendar.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarWeekday;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CalendarWorkingWeekdayDAO extends GenericDAO<CalendarWorkingWeekday, Long> {
    /**
     * Unlike the count methods of the other calendar DAOs here, this count takes no filter
     * parameter.
     */
    Long findTotalCount();

    List<CalendarWorkingWeekday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId);

    List<CalendarWorkingWeekday> findAllByCalendar(Long calendarId);

    List<NameValueModel> findAllWorkingWeekDays(Long calendarId);

    List<CalendarWorkingWeekday> findAllByCalendarIdList(List<Long> assessmentCalendarIds);

    /**
     * Takes the date as a String and returns a single entry.
     */
    CalendarWorkingWeekday findByDateByDay(String date, Long calendarId);

    List<CalendarWeekday> findCalendarWeekdayByCalendarId(Long calendarId);
}
