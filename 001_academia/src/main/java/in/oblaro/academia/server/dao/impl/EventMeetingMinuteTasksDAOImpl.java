/*
 * Builds Hibernate Criteria queries over meeting-minute tasks, returning either task entities or
 * flattened EMMMinuteReportsModel rows for grids and reports. Most report methods follow one path:
 * join the minutes, event, owner or minute taker by alias, map property paths to bean field names,
 * add each filter only when its argument is present, apply DataListCriteria paging, add fixed
 * module and status restrictions, sort newest first, then hand the criteria to DAOUtil to reshape
 * rows. The module name splits tasks into a "MOM" group and a "TaskManagement" group. Several
 * queries are narrowed to the academy location that AcademiaHelper reports for the logged-in user,
 * read fresh on each call.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.dao.EventMeetingMinuteTasksDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EMMMinuteReportsModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("eventMeetingMinuteTasksDAO")
public class EventMeetingMinuteTasksDAOImpl extends GenericDAOImpl<EventMeetingMinutesTask, Long>
		implements EventMeetingMinuteTasksDAO {
	/**
	 * Source of the logged-in user's academy location; when it yields null, the location-scoped
	 * queries below span every location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Hands the entity class to the generic base, which the inherited getCriteria and
	 * executeCriteria helpers work from.
	 */
	public EventMeetingMinuteTasksDAOImpl() {
		super(EventMeetingMinutesTask.class);
	}

	@Override
	public List<EventMeetingMinutesTask> findByEventMeetingMinuteId(Long id) {
		// Uses the no-argument getCriteria and calls list() directly, so the full task entities
		// come back with no projection or ordering. A null id is passed straight into the equality
		// restriction.
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("eventMeetingMinutes.id", id));
		return criteria.list();
	}


	// Minutes of meeting tasks report (forwarded tasks excluded)
	@Override
	public List<EMMMinuteReportsModel> getMinuteReportsGridData(DataListCriteria dataListCriteria, Long ownerId,
			Long eventId, String dateType, String taskType, String taskStatus, Date fromDate, Date toDate,
			Long userTypeId) {
		// Every join is a left outer join, so a task missing a linked row is not dropped by the
		// join itself. Only the restrictions added further down remove such rows.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutes.event", "event", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		// Keys are property paths resolved through the aliases above, and values are the bean
		// field names DAOUtil fills. For example, "owner.printName" lands in ownerPrintName.
		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignDate", "assignDate");
		projections.put("topic", "topic");
		projections.put("type", "type");
		projections.put("description", "description");
		projections.put("status", "status");
		projections.put("dueDate", "dueDate");
		projections.put("completionDate", "completionDate");
		projections.put("noOfDaysOverdue", "noOfDaysOverdue");
		projections.put("owner.printName", "ownerPrintName");
		projections.put("event.eventName", "eventName");

		// If User Type filter is present -
		if (userTypeId != null && userTypeId != 0) {
			criteria.add(Restrictions.eq("userGroup.id", userTypeId));
		}

		// If Owners filter is present -
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id", ownerId));
		}

		// If Event filter is present -
		if (eventId != null) {
			criteria.add(Restrictions.eq("event.id", eventId));
		}

		// Because event is left-joined, a task whose minutes have no event has a null
		// whetherDeleted. Null never equals false, so this line also drops such tasks.
		criteria.add(Restrictions.eq("event.whetherDeleted", false));

		// If academy location filter is present -
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					// The location is matched through the event here, whereas the TaskManagement
					// queries match it through the minutes.
					if (academyLocationId != null) {
			criteria.add(Restrictions.eq("event.academyLocation.id", academyLocationId));
					}

		// If Date Filter is present -
		if (dateType != null && !dateType.isEmpty()) {
			if ("Assigned Date".equals(dateType)) {
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("assignDate", fromDate, toDate));
				} else if (fromDate != null) {
					criteria.add(Restrictions.ge("assignDate", fromDate));
				} else if (toDate != null) {
					criteria.add(Restrictions.le("assignDate", toDate));
				}
			} else if ("Due Date".equals(dateType)) {
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("dueDate", fromDate, toDate));
				} else if (fromDate != null) {
					criteria.add(Restrictions.ge("dueDate", fromDate));
				} else if (toDate != null) {
					criteria.add(Restrictions.le("dueDate", toDate));
				}
			}
		}

		// If Task Type filter is present -
		if (taskType != null && !taskType.isEmpty()) {
			criteria.add(Restrictions.eq("type", taskType));
		}

		// If Task Status filter is present -
		if (taskStatus != null && !taskStatus.isEmpty()) {
			criteria.add(Restrictions.eq("status", taskStatus));
		}

		// for pagination.
		if (dataListCriteria != null) {
			// Paging is set before the remaining restrictions and orders, but a Criteria builds
			// one query, so those later clauses still apply to the page.
			in.oblaro.academia.server.util.DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Keeps only tasks from "MOM" minutes. Tasks without minutes have a null module name and
		// drop out here as well.
		criteria.add(Restrictions.eq("eventMeetingMinutes.moduleName", "MOM"));
		// Excludes tasks whose status code equals the FORWARDED code name, as the heading above
		// promises.
		criteria.add(Restrictions.ne("status", EventMeetingMinutesTaskStatusEnum.FORWARDED.toCodeName()));
		// Sorting by id after assignDate gives a fixed order among tasks assigned on the same
		// date, so pages do not shuffle between requests.
		criteria.addOrder(Order.desc("assignDate"));
		criteria.addOrder(Order.desc("id"));

		ProjectionList proList = Projections.projectionList();
		// A group-by on the task id is passed to DAOUtil alongside the alias map, so each task can
		// appear once despite the joins.
		proList.add(Projections.groupProperty("id"));
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		// Runs through the inherited helper, unlike findByEventMeetingMinuteId, which calls list()
		// itself.
		return this.executeCriteria(criteria);
	}

	// All pending tasks of the given owner
	@Override
	public List<EMMMinuteReportsModel> findByOwnerId(DataListCriteria dataListCriteria, Long ownerId, Date startDate,
			Date endDate) {
		// Has no module-name restriction, so pending tasks from both "MOM" and "TaskManagement"
		// minutes are returned. The extra minuteSubject and moduleName projections let each row
		// show where it came from.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutes.event", "event", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignDate", "assignDate");
		projections.put("topic", "topic");
		projections.put("type", "type");
		projections.put("description", "description");
		projections.put("status", "status");
		projections.put("dueDate", "dueDate");
		projections.put("completionDate", "completionDate");
		projections.put("noOfDaysOverdue", "noOfDaysOverdue");
		projections.put("owner.printName", "ownerPrintName");
		projections.put("event.eventName", "eventName");
		projections.put("eventMeetingMinutes.minuteSubject", "minuteSubject");
		projections.put("eventMeetingMinutes.moduleName", "moduleName");

		// If Owners filter is present -
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id", ownerId));
		}

		// for assignedDate.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("assignDate", startDate, endDate));
		} else if (startDate != null) {
			criteria.add(Restrictions.ge("assignDate", startDate));
		} else if (endDate != null) {
			criteria.add(Restrictions.le("assignDate", endDate));
		}

		// for pagination.
		if (dataListCriteria != null) {
			in.oblaro.academia.server.util.DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// This status restriction is always added, so only PENDING tasks are ever returned.
		criteria.add(Restrictions.eq("status", EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()));
		criteria.addOrder(Order.desc("assignDate"));
		criteria.addOrder(Order.desc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<EventMeetingMinutesTask> findAllPendingTaskByMinuteId(Long minuteId) {
		// Returns entities rather than report rows, and has no module or location filter. A null
		// minuteId drops the minute restriction and returns pending tasks across all minutes.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		if (minuteId != null) {
			criteria.add(Restrictions.eq("eventMeetingMinutes.id", minuteId));
		}
		criteria.add(Restrictions.eq("status", EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()));
		// Ascending id returns the pending tasks in id order, oldest first, unlike the reports,
		// which sort newest first.
		criteria.addOrder(Order.asc("id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<EMMMinuteReportsModel> findEMMTaskForwardedHistoryByTaskId(Long eventMeetingMinutesTaskId) {
		// Lists a task together with the tasks whose parentTaskId points at it. Only status,
		// forwardedDate and the minute subject are projected besides the id.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("status", "status");
		projections.put("forwardedDate", "forwardedDate");
		projections.put("eventMeetingMinutes.minuteSubject", "minuteSubject");

		// The task itself and the tasks forwarded from it -
		if (eventMeetingMinutesTaskId != null) {
			// For task 10 with forwarded children 11 and 12, rows 12, 11 and 10 come back. A
			// grandchild whose parent is 11 is not matched, since only direct parentTaskId links
			// are checked. A null id adds no restriction, so every task is returned.
			criteria.add(Restrictions.or(Restrictions.eq("id", eventMeetingMinutesTaskId),
					Restrictions.eq("parentTaskId", eventMeetingMinutesTaskId)));
		}

		// Ids are unique after the group-by, so the id order alone decides the sequence and
		// forwardedDate never breaks a tie.
		criteria.addOrder(Order.desc("id"));
		criteria.addOrder(Order.desc("forwardedDate"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<EventMeetingMinutesTask> getAllChildTask(Long id) {
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		// Matches only direct children. A null id skips the restriction and returns every task.
		if (id != null) {
			criteria.add(Restrictions.eq("parentTaskId", id));
		}
		return this.executeCriteria(criteria);
	}

	// My tasks
	@Override
	public List<EMMMinuteReportsModel> getMyTasksGridData(DataListCriteria dataListCriteria, Long ownerId,
			String taskStatus, Date fromDate, Date toDate) {
		// Covers only "TaskManagement" tasks. The minute taker is joined so each row can name the
		// person who assigned the task.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutes.minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignDate", "assignDate");
		projections.put("description", "description");
		projections.put("status", "status");
		projections.put("dueDate", "dueDate");
		projections.put("completionDate", "completionDate");
		projections.put("noOfDaysOverdue", "noOfDaysOverdue");
		projections.put("owner.printName", "ownerPrintName");
		// The task's own remark is exposed as assignedByRemark, next to the minute taker's id and
		// name.
		projections.put("minuteTaker.id", "minuteTakerId");
		projections.put("minuteTaker.printName", "minuteTakerPrintName");
		projections.put("remark", "assignedByRemark");

		// If Owners filter is present, then filter by owner -
		if (ownerId != null && ownerId > 0) {
			criteria.add(Restrictions.eq("owner.id", ownerId));
		}

		// If academy location filter is present -
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					if (academyLocationId != null) {
			// Location is taken from the minutes, not the event, so TaskManagement tasks without
			// an event still match.
			criteria.add(Restrictions.eq("eventMeetingMinutes.academyLocation.id", academyLocationId));
					}

		// for assignedDate.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("assignDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("assignDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("assignDate", toDate));
		}

		// for task status.
		if (taskStatus != null && !taskStatus.isEmpty()) {
			criteria.add(Restrictions.eq("status", taskStatus));
		}

		// Restricts results to TaskManagement minutes. Tasks without minutes fail this equality
		// and are excluded.
		criteria.add(Restrictions.eq("eventMeetingMinutes.moduleName", "TaskManagement"));

		// for pagination.
		if (dataListCriteria != null) {
			in.oblaro.academia.server.util.DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.addOrder(Order.desc("assignDate"));
		criteria.addOrder(Order.desc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		return this.executeCriteria(criteria);

	}

	// Task Reports
	@Override
	public List<EMMMinuteReportsModel> getTaskReportsGridData(DataListCriteria dataListCriteria, Long ownerId,
			String dateType, String taskStatus, Date fromDate, Date toDate, Long userTypeId, Long loggedInUserId) {
		// Mirrors the MOM report's filters for "TaskManagement" tasks. It shows the minute subject
		// and minute taker instead of the event name, and has no deleted-event check.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutes.minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignDate", "assignDate");
		projections.put("topic", "topic");
		projections.put("type", "type");
		projections.put("description", "description");
		projections.put("status", "status");
		projections.put("dueDate", "dueDate");
		projections.put("completionDate", "completionDate");
		projections.put("noOfDaysOverdue", "noOfDaysOverdue");
		projections.put("owner.printName", "ownerPrintName");
		projections.put("eventMeetingMinutes.minuteSubject", "minuteSubject");
		projections.put("minuteTaker.printName", "minuteTakerPrintName");

		// If User Type filter is present -
		if (userTypeId != null && userTypeId != 0) {
			criteria.add(Restrictions.eq("userGroup.id", userTypeId));
		}

		// If Owners filter is present -
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id", ownerId));
		}

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					// As in My Tasks, location comes from the minutes, and a null location leaves
					// all locations in.
					if (academyLocationId != null) {
			criteria.add(Restrictions.eq("eventMeetingMinutes.academyLocation.id", academyLocationId));
					}
					
		// If Date Filter is present -
		if (dateType != null && !dateType.isEmpty()) {
			if ("Assigned Date".equals(dateType)) {
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("assignDate", fromDate, toDate));
				} else if (fromDate != null) {
					criteria.add(Restrictions.ge("assignDate", fromDate));
				} else if (toDate != null) {
					criteria.add(Restrictions.le("assignDate", toDate));
				}
			} else if ("Due Date".equals(dateType)) {
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("dueDate", fromDate, toDate));
				} else if (fromDate != null) {
					criteria.add(Restrictions.ge("dueDate", fromDate));
				} else if (toDate != null) {
					criteria.add(Restrictions.le("dueDate", toDate));
				}
			}
		}

		// If Task status filter is present -
		if (taskStatus != null && !taskStatus.isEmpty()) {
			criteria.add(Restrictions.eq("status", taskStatus));
		}

		// for pagination.
		if (dataListCriteria != null) {
			in.oblaro.academia.server.util.DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.add(Restrictions.eq("eventMeetingMinutes.moduleName", "TaskManagement"));
		criteria.addOrder(Order.desc("assignDate"));
		criteria.addOrder(Order.desc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		return this.executeCriteria(criteria);
	}

	// Graphical Reports
	@Override
	public List<EMMMinuteReportsModel> getGraphicalReports(Date fromDate, Date toDate, Long loggedInUserId) {
		// Rows carry only id and status. There is no paging, so every matching task in the date
		// range is returned.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		criteria.createAlias("eventMeetingMinutes", "eventMeetingMinutes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutes.minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("status", "status");
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					if (academyLocationId != null) {
			criteria.add(Restrictions.eq("eventMeetingMinutes.academyLocation.id", academyLocationId));
					}
		// Any user other than id 1 only sees tasks they own or took the minutes for.
		if (loggedInUserId != null && loggedInUserId != 1) {
			// For example, user 7 sees a task owned by user 9 if user 7 took those minutes. A null
			// user id is treated like id 1 and sees every task.
			criteria.add(Restrictions.or(Restrictions.eq("owner.id", loggedInUserId),
					Restrictions.eq("minuteTaker.id", loggedInUserId)));
		}

		// for assignedDate.
		if (fromDate != null && toDate != null) {
			// When both dates are null, the date limit is dropped entirely and all TaskManagement
			// tasks in the location are counted.
			criteria.add(Restrictions.between("assignDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("assignDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("assignDate", toDate));
		}

		// The module filter also removes tasks with no minutes, because the left-joined moduleName
		// is null for them.
		criteria.add(Restrictions.eq("eventMeetingMinutes.moduleName", "TaskManagement"));

		criteria.addOrder(Order.desc("assignDate"));
		criteria.addOrder(Order.desc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EMMMinuteReportsModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSEventMeetingMinutesTaskRemark> findRemarkByTaskId(Long taskId) {
		// Reads only the remark column of one task. Since id is the entity key, the list holds at
		// most one element.
		Criteria criteria = this.getCriteria(EventMeetingMinutesTask.class);
		Map<String, String> projections = in.oblaro.academia.server.util.DAOUtil.getProjectionInstance();

		projections.put("remark", "remark");

		criteria.add(Restrictions.eq("id", taskId));

		// This call uses the overload without a ProjectionList, so no group-by is added. None is
		// needed, because there are no joins to duplicate the single row.
		in.oblaro.academia.server.util.DAOUtil.transformResultListToBeanClass(criteria, projections,
				WSEventMeetingMinutesTaskRemark.class);

		return this.executeCriteria(criteria);
	}

}
