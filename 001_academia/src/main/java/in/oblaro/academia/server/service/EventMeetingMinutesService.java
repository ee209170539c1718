/*
 * Declares the service contract for EventMeetingMinutes entities on top of GenericService. It adds
 * a filtered grid and lookups by event. It also builds report and attendance-sheet exports, which
 * come back as raw byte arrays.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.EventMeetingMinutes;

import java.util.Date;
import java.util.List;

public interface EventMeetingMinutesService extends GenericService<EventMeetingMinutes> {

	List<EventMeetingMinutes> gridData(DataListCriteria criteria,Long eventId, String subject, Long userId, Long academicLocationId, Long meetingRoomId, Date fromDate, Date toDate);
	
	/**
	 * Returns the document as a byte array, so the caller supplies any content type or file name.
	 */
	byte[] generateMinutesOfMeetingReport(ExportDocumentData exportDocumentData);

	byte[] generateMinutesOfMeetingAttendanceSheet(ExportDocumentData exportDocumentData);

	List<EventMeetingMinutes> findAllPreviousMinute(Long eventId);

	/**
	 * Returns one entity for the minute id, subject and status, not a list.
	 */
	EventMeetingMinutes uniqueMinuteSubject(Long minuteId,String subject,String status);

	List<EventMeetingMinutes> findByEventId(Long eventId);
}
