/*
 * Declares the service contract for EventMeetingMinutesTaskRemark entities, adding a lookup by
 * task id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EventMeetingMinutesTaskRemark;

import java.util.List;

public interface EventMeetingMinutesTaskRemarkService extends GenericService<EventMeetingMinutesTaskRemark>	 {
	List<EventMeetingMinutesTaskRemark>  findByTaskId(Long taskId);

}
