/*
 * Serves CalendarWorkingWeekday records through a total count and findAllByCalendar overloads that
 * take a departmentId, with or without paging. It also returns working days as name-value pairs
 * for a calendar and looks up one record by day name and calendar.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CalendarWorkingWeekdayService extends GenericService<CalendarWorkingWeekday> {

    Long findTotalCount();

    List<CalendarWorkingWeekday> findAllByCalendar(DataListCriteria dataListCriteria, Long departmentId);

    List<CalendarWorkingWeekday> findAllByCalendar(Long departmentId);

    List<NameValueModel> findAllWorkingWeekDays(Long academiaCalendarId);

    CalendarWorkingWeekday findByDateByDay(String day, Long academiaCalendarId);
}
