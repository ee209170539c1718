/*
 * Data access for CalendarSpecialDay entries keyed by Long. It provides a per-calendar count, a
 * findAllByCalendar that takes DataListCriteria, and an overload that takes only the calendar id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarSpecialDay;

import java.util.List;

public interface CalendarSpecialDayDAO extends GenericDAO<CalendarSpecialDay, Long> {
    Long findTotalCount(Long calendarId);

    List<CalendarSpecialDay> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId);

    List<CalendarSpecialDay> findAllByCalendar(Long calendarId);
}
