/*
 * Declares data access for EventMeetingMinutesTask records keyed by Long. Lookups by minute id or
 * parent task id return entities. The grid, report and forwarded-history queries return
 * EMMMinuteReportsModel rows, and the remark lookup returns WSEventMeetingMinutesTaskRemark views.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.model.EMMMinuteReportsModel;

import java.util.Date;
import java.util.List;

public interface EventMeetingMinuteTasksDAO extends GenericDAO<EventMeetingMinutesTask, Long> {
	List<EventMeetingMinutesTask> findByEventMeetingMinuteId(Long emmId);
	
	/**
	 * Each filter is a separate argument next to DataListCriteria: status and priority are Strings
	 * here, and fromDate and toDate bound the range.
	 */
	List<EMMMinuteReportsModel> getMinuteReportsGridData(DataListCriteria criteria, Long academyId, Long eventId, String meetingSubject, String status, String priority, Date fromDate, Date toDate, Long ownerId);
	List<EMMMinuteReportsModel> findByOwnerId(DataListCriteria criteria, Long ownerId, Date fromDate, Date toDate);

	List<EventMeetingMinutesTask> findAllPendingTaskByMinuteId(Long minuteId);

	List<EMMMinuteReportsModel> findEMMTaskForwardedHistoryByTaskId(Long emmtId);

	/**
	 * Keyed by a parent task id, where the other task lookups here use a minute, owner or task id.
	 */
	List<EventMeetingMinutesTask> getAllChildTask(Long parentEMMTaskId);

	List<EMMMinuteReportsModel> getMyTasksGridData(DataListCriteria criteria, Long ownerId, String status, Date fromDate, Date toDate);

	List<EMMMinuteReportsModel> getTaskReportsGridData(DataListCriteria criteria, Long academyId, String status, String priority, Date fromDate, Date toDate, Long minuteId, Long ownerId);

	List<EMMMinuteReportsModel> getGraphicalReports(Date fromDate, Date toDate, Long academyId);

	List<WSEventMeetingMinutesTaskRemark> findRemarkByTaskId(Long emmtId);

}
