/*
 * Declares the service contract for EventCalendar entities on top of GenericService. Its calendar,
 * student and employee lookups return entities, WSEvent rows, WSViewCalendar rows or
 * ResourceBooking records, depending on the method.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvent;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ResourceBooking;

import java.util.Date;
import java.util.List;

public interface EventCalendarService extends GenericService<EventCalendar> {

	/**
	 * The three Long filters valueOf, key and valueM keep their names as they stand, followed by
	 * paging criteria and search text.
	 */
	List<EventCalendar> findByCriteria(DataListCriteria dataListCretera, Long valueOf, Long key, Long valueM,String search);

	List<WSEvent> findEventsByCalendarId(Long eventCalendarId);

	List<WSViewCalendar> getCalendarData(Long eventCalendarId);

	List<EventCalendar> findActiveCalendars();

	List<WSViewCalendar> getStudentEvents(Long studentId);
	
	/**
	 * Takes a Date range, unlike getStudentEvents, which takes only the student id.
	 */
	List<WSViewCalendar> getEmployeeEvents(Long employeeId,Date fDate,Date tDate);

	List<WSViewCalendar> findAllEvents();

	List<WSViewCalendar> findAllEventsDashlet();

	List<WSViewCalendar> getStudentEventsApp(Long studentId);

	/**
	 * Returns ResourceBooking entities rather than the WSViewCalendar rows of the other student
	 * event methods.
	 */
	List<ResourceBooking> getStudentEventsDashletMobile(Long studentId);

}
