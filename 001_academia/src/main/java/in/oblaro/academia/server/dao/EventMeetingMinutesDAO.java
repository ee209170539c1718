/*
 * Declares data access for EventMeetingMinutes records keyed by Long, with a filtered grid query
 * and lookups by event id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventMeetingMinutes;

import java.util.Date;
import java.util.List;

public interface EventMeetingMinutesDAO extends GenericDAO<EventMeetingMinutes, Long> {
	/**
	 * Unlike the task grids, status and priority are Long values here, and the event is passed as
	 * an id.
	 */
	List<EventMeetingMinutes> gridData(DataListCriteria criteria, Long academyId, String minuteSubject, Long status,
			Long priority, Long event, Date fromDate, Date toDate);

	List<EventMeetingMinutes> findAllPreviousMinute(Long eventId);

	/**
	 * Returns a single entity, not a list, for the event, subject and agenda triple.
	 */
	EventMeetingMinutes uniqueMinuteSubject(Long eventId, String meetingSubject, String getAgenda);

	List<EventMeetingMinutes> findByEventId(Long eventId);
}
