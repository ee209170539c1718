/*
 * Counts CalendarSpecialDay records for a calendar id, and offers two findAllByCalendar overloads:
 * one paged through DataListCriteria, the other returning every record for a calendar.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarSpecialDay;

import java.util.List;

public interface CalendarSpecialDayService extends GenericService<CalendarSpecialDay> {

    Long findTotalCount(Long calId);

    List<CalendarSpecialDay> findAllByCalendar(DataListCriteria dataListCriteria, Long calId);

    List<CalendarSpecialDay> findAllByCalendar(Long academiaCalendarId);
}
