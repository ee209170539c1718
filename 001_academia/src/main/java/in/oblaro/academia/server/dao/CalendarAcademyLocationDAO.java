/*
 * Data access for CalendarAcademyLocation links keyed by Long. It lists them by calendar id or by
 * academy location id, and findByCalAndAL fetches a single link by calendar id and alId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CalendarAcademyLocation;

import java.util.List;

public interface CalendarAcademyLocationDAO extends GenericDAO<CalendarAcademyLocation, Long> {
    List<CalendarAcademyLocation> findByCalendarId(Long calendarId);

    CalendarAcademyLocation findByCalAndAL(Long calendarId, Long alId);

    List<CalendarAcademyLocation> findByAcademyLocation(Long academyLocationId);
}
