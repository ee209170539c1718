/*
 * Lists CalendarAcademyLocation mappings for a calendar, and fetches one mapping whose arguments
 * run academy location id first, then calendar id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CalendarAcademyLocation;

import java.util.List;

public interface CalendarAcademyLocationService extends GenericService<CalendarAcademyLocation> {
    List<CalendarAcademyLocation> findByCalendarId(Long calendarId);

    CalendarAcademyLocation findByCalAndAL(Long academyLocationId, Long calendarId);
}
