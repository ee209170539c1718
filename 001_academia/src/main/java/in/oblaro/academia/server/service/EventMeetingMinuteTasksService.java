/*
 * Declares the service contract for EventMeetingMinutesTask entities on top of GenericService. It
 * provides task lookups by minute, owner and parent task, forwarded history and remarks. Its
 * report and grid queries return EMMMinuteReportsModel rows filtered by priority, status and a
 * Date range.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.model.EMMMinuteReportsModel;

import java.util.Date;
import java.util.List;

public interface EventMeetingMinuteTasksService extends GenericService<EventMeetingMinutesTask>	 {

	List<EventMeetingMinutesTask> findByEventMeetingMinuteId(Long emmId);

	/**
	 * Takes nine filters; task status appears both as a String and as a Long taskStatusId.
	 */
	List<EMMMinuteReportsModel> getMinuteReportsGridData(DataListCriteria dataListCretera, Long meeting, Long attendee,
														 String taskTitle, String taskPriority, String taskStatus, Date fromDate, Date toDate, Long taskStatusId);

	/**
	 * The range here is eventDate to toDate, not fromDate to toDate as in the other grid methods.
	 */
	List<EMMMinuteReportsModel> findByOwnerId(DataListCriteria dataListCretera, Long ownerId, Date eventDate,
			Date toDate);

	List<EventMeetingMinutesTask> findAllPendingTaskByMinuteId(Long taskId);

	List<EMMMinuteReportsModel> findEMMTaskForwardedHistoryByTaskId(Long taskId);

	List<EventMeetingMinutesTask> getAllChildTask(Long taskId);

	List<EMMMinuteReportsModel> getMyTasksGridData(DataListCriteria dataListCretera, Long emmId, String taskPriority,
			Date fromDate, Date toDate);

	/**
	 * language is a Long id rather than a locale String.
	 */
	List<EMMMinuteReportsModel> getTaskReportsGridData(DataListCriteria criteria,Long meetingIds, String taskPriority,
			String taskStatus, Date fromDate, Date toDate, Long academicLocationId,Long language);


	List<EMMMinuteReportsModel> getGraphicalReports(Date fromDate, Date toDate, Long userId);

	List<WSEventMeetingMinutesTaskRemark> findRemarkByTaskId(Long taskId);

}
