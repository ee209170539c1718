/*
 * Read-only service for meeting-minute tasks that hands each query to EventMeetingMinuteTasksDAO
 * inside a transaction. Every method is read-only and uses REQUIRED propagation, so it joins a
 * caller's transaction when one is open. Task lookups, owner and date-range grids, reports and
 * remarks pass their arguments through unchanged. Only the forwarded-history lookup adds logic: it
 * redirects a child task to its parent before querying.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.dao.EventMeetingMinuteTasksDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.model.EMMMinuteReportsModel;
import in.oblaro.academia.server.service.EventMeetingMinuteTasksService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("eventMeetingMinuteTasksService")
public class EventMeetingMinuteTasksServiceImpl extends GenericServiceImpl<EventMeetingMinutesTask> implements EventMeetingMinuteTasksService {

	/**
	 * The qualifier pins the injected DAO to the bean named "eventMeetingMinuteTasksDAO", which
	 * matters if several beans share this type.
	 */
	@Autowired
	@Qualifier("eventMeetingMinuteTasksDAO")
	private EventMeetingMinuteTasksDAO eventMeetingMinutesTasksDAO;
	
	/**
	 * Package-private no-argument constructor. The DAO is filled in by field injection after
	 * construction.
	 */
	EventMeetingMinuteTasksServiceImpl() {
	}
	
	/**
	 * Supplies the task DAO to the operations inherited from GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EventMeetingMinutesTask, Long> getBaseDAO() {
		return eventMeetingMinutesTasksDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EventMeetingMinutesTask> findByEventMeetingMinuteId(Long id) {
		
		return eventMeetingMinutesTasksDAO.findByEventMeetingMinuteId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> getMinuteReportsGridData(DataListCriteria dataListCriteria, Long ownerId, Long eventId, String dateType, String taskType, String taskStatus, Date fromDate, Date toDate, Long userTypeId) {
		// The date type, task type and status strings are passed as received. Their accepted
		// values are defined by the DAO query.
		return eventMeetingMinutesTasksDAO.getMinuteReportsGridData(dataListCriteria, ownerId, eventId, dateType, taskType, taskStatus, fromDate, toDate, userTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> findByOwnerId(DataListCriteria dataListCriteria, Long userId, Date startDate, Date endDate) {
		return eventMeetingMinutesTasksDAO.findByOwnerId(dataListCriteria, userId, startDate, endDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventMeetingMinutesTask> findAllPendingTaskByMinuteId(Long minuteId) {
		return eventMeetingMinutesTasksDAO.findAllPendingTaskByMinuteId(minuteId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> findEMMTaskForwardedHistoryByTaskId(Long eventMeetingMinutesTaskId) {
		// When a task has a parent, history is looked up by the parent's id. For example, task 42
		// with parent 7 queries history for 7. A missing task, or one without a parent, keeps the
		// given id. Only one level is followed, so a parent's own parent is not reached.
		EventMeetingMinutesTask eventMeetingMinutesTask = eventMeetingMinutesTasksDAO.findById(eventMeetingMinutesTaskId);
		if (eventMeetingMinutesTask != null && eventMeetingMinutesTask.getParentTaskId() != null) {
			eventMeetingMinutesTaskId = eventMeetingMinutesTask.getParentTaskId();
		}
		
		return eventMeetingMinutesTasksDAO.findEMMTaskForwardedHistoryByTaskId(eventMeetingMinutesTaskId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventMeetingMinutesTask> getAllChildTask(Long id) {
		return eventMeetingMinutesTasksDAO.getAllChildTask(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> getMyTasksGridData(DataListCriteria dataListCriteria, Long ownerId, String taskStatus, Date fromDate, Date toDate) {
		return eventMeetingMinutesTasksDAO.getMyTasksGridData(dataListCriteria, ownerId, taskStatus, fromDate, toDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> getTaskReportsGridData(DataListCriteria dataListCriteria, Long ownerId, String dateType, String taskStatus, Date fromDate, Date toDate, Long userTypeId, Long loggedInUserId) {
		// Passes the logged-in user's id alongside the owner id, so the DAO can tell whose report
		// is requested from who is asking.
		return eventMeetingMinutesTasksDAO.getTaskReportsGridData(dataListCriteria, ownerId, dateType, taskStatus, fromDate, toDate, userTypeId, loggedInUserId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EMMMinuteReportsModel> getGraphicalReports(Date fromDate, Date toDate, Long loggedInUserId) {
		return eventMeetingMinutesTasksDAO.getGraphicalReports(fromDate, toDate, loggedInUserId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSEventMeetingMinutesTaskRemark> findRemarkByTaskId(Long taskId) {
		return eventMeetingMinutesTasksDAO.findRemarkByTaskId(taskId);
	}

}
