/*
 * Declares data access for EventMeetingMinutesTaskRemark records keyed by Long, adding one lookup
 * by task id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EventMeetingMinutesTaskRemark;

import java.util.List;

public interface EventMeetingMinutesTaskRemarkDAO extends GenericDAO<EventMeetingMinutesTaskRemark, Long> {
	List<EventMeetingMinutesTaskRemark> findByTaskId(Long tastId);
}
