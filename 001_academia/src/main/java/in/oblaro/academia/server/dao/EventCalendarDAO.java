/*
 * Declares data access for EventCalendar records keyed by Long, adding lookups on top of
 * GenericDAO that return either calendars or ResourceBooking events, filtered by calendar,
 * student, employee calendars or academy.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ResourceBooking;

import java.util.Date;
import java.util.List;

public interface EventCalendarDAO extends GenericDAO<EventCalendar, Long> {

	List<EventCalendar> findByCriteria(DataListCriteria criteria, Long academyId, Long type, Long level,
			CalendarStatus status);

	List<ResourceBooking> findEventsByCalendarId(Long calendarId);

	List<ResourceBooking> findEventsForCalendar(Long calendarId);

	List<EventCalendar> findActiveCalendars();

	List<ResourceBooking> findEventsForStudent(Long studentId, Long academyId);

	/**
	 * Takes a list of calendar ids and a date range given as two java.util.Date values, where the
	 * student lookups take a single student id instead.
	 */
	List<ResourceBooking> findEventsForEmployee(List<Long> calendarIds, Long academyId, Date startDate, Date endate);

	List<ResourceBooking> findAllEvents();

	List<ResourceBooking> findEventsForStudentApp(Long studentId, Long academyId);

	List<ResourceBooking> findEventsForStudentDashletMobile(Long studentId, Long academyId);

}
