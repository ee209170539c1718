/*
 * Builds Hibernate Criteria queries over EmployeeDailyAttendance records. Each query joins the
 * staff and related entities by alias and adds an optional filter only when its argument is
 * non-null. Some queries return the entities themselves. Others project chosen columns into
 * EmployeeDailyAttendanceModel: a map from entity property path to model field name is filled,
 * handed to DAOUtil with a projection list, and run through executeCriteria from the generic base.
 * The timesheet list and its count share a scheme that pages by distinct staff member rather than
 * by row. The status report list and its count apply the same filters, so a page and its total
 * stay consistent. Many queries keep only staff flagged isInTimeOutTimeRequired.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered as employeeDailyAttendanceDAO. Each method starts from its own
 * getCriteria call and stores nothing in fields, so calls do not depend on one another.
 */
@Repository("employeeDailyAttendanceDAO")
public class EmployeeAttendanceDAOImpl extends GenericDAOImpl<EmployeeDailyAttendance, Long>
		implements EmployeeAttendanceDAO {

	public EmployeeAttendanceDAOImpl() {
		// Registers EmployeeDailyAttendance as the entity type of the generic base DAO.
		super(EmployeeDailyAttendance.class);
	}

	/**
	 * Lists attendance in one of two modes chosen by the exact, case-sensitive attendanceBy text.
	 * "EmployeeWise" filters by employee and an inclusive date range. "DateWise" filters by
	 * department, user group and a single date, and also returns the department name. Any other
	 * value, null included, adds neither set of filters, so only the location, late/early and
	 * staff-flag filters remain. Results come ordered by attendance date.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> findEmployeeDailyAttendanceList(Long academyLocationId,
			String attendanceBy, Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId,
			Date date, String lateArrivalEarlyGoing) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		// Left joins let records with no marking type or leave type still appear with those
		// columns empty. The staff-flag test further down drops records with no staff anyway.
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		// Each key is an entity property path and each value is the EmployeeDailyAttendanceModel
		// field it fills, so renaming a model field means changing the value here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("isUpdateByUser", "isUpdateByUser");
		// Projects the marking-type association itself rather than one of its columns.
		projections.put("employeeAttendanceMarkingType", "employeeAttendanceMarkingType");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		// The join is a left join, but the equality test on the joined location id drops staff
		// with no link to this location, so only linked staff remain.
		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		if ("EmployeeWise".equals(attendanceBy)) {
			// Inside EmployeeWise, a null employeeId lists every employee over the range.
			if (employeeId != null) {
				criteria.add(Restrictions.eq("staff.id", employeeId));
			}
			// Both bounds must be present; with only one, no date filter is added at all. The
			// between test includes both ends.
			if (startDate != null && endDate != null) {
				criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
			}
		} else if ("DateWise".equals(attendanceBy)) {
			// The department join and the deptName column exist only in this mode, so EmployeeWise
			// results carry no department name.
			criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
			projections.put("department.deptName", "deptName");
			if (departmentId != null) {
				criteria.add(Restrictions.eq("department.id", departmentId));
			}
			if (userGroupId != null) {
				criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("userGroup.id", userGroupId));
			}

			// Exact equality on the date, so the caller's value must match the stored value
			// including any time part.
			if (date != null) {
				criteria.add(Restrictions.eq("attendanceDate", date));
			}
		}

		// The literal text "null" counts as absent. "Late Arrival" in any letter case filters on
		// lateArrival. Every other non-empty value, for example "Early Going" or "abc", filters on
		// earlyGoing instead.
		if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
			if (lateArrivalEarlyGoing.equalsIgnoreCase("Late Arrival")) {
				criteria.add(Restrictions.eq("lateArrival", true));
			} else {
				criteria.add(Restrictions.eq("earlyGoing", true));
			}
		}
		// Keeps only staff who must record in and out times, so attendance of other staff never
		// shows here.
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.addOrder(Order.asc("attendanceDate"));
		// The list holds a group-by on the record id and goes to DAOUtil with the column map.
		// DAOUtil shapes each result row into an EmployeeDailyAttendanceModel.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Date-wise variant that uses inner joins to staff and, when a location is given, to the
	 * staff's location links. Records without staff are excluded by the join itself. It filters by
	 * department, user group and one day.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> findEmployeeDailyAttendanceListForDateWise(Long academyLocationId,
			String attendanceBy, Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId,
			Date date, String lateArrivalEarlyGoing) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.INNER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}

		if (departmentId != null) {
			// Filters on the staff's department and user-group id paths directly, so no department
			// or user-group alias is created here.
			criteria.add(Restrictions.eq("staff.department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("staff.userGroup.id", userGroupId));
		}

		// Strips the time part before comparing, so a date passed as some afternoon time is
		// compared as the start of that day. When the helper yields null, no day filter is added
		// and every date qualifies.
		if (DateUtil.getDateWithOutTime(date) != null) {
			criteria.add(Restrictions.eq("attendanceDate", DateUtil.getDateWithOutTime(date)));
		}

		if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
			if (lateArrivalEarlyGoing.equalsIgnoreCase("Late Arrival")) {
				criteria.add(Restrictions.eq("lateArrival", true));
			} else {
				criteria.add(Restrictions.eq("earlyGoing", true));
			}
		}
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.addOrder(Order.asc("attendanceDate"));
		// Same column mapping as the first list method, with no department name column.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("isUpdateByUser", "isUpdateByUser");
		projections.put("employeeAttendanceMarkingType", "employeeAttendanceMarkingType");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one record by id as a model, without marking-type or leave-type columns. Returns null
	 * when the id matches nothing or when that record's staff is not flagged
	 * isInTimeOutTimeRequired, so a null result does not prove the record is absent.
	 */
	@Override
	public EmployeeDailyAttendanceModel findEmployeeDailyAttendance(Long attendanceId) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("isUpdateByUser", "isUpdateByUser");
		criteria.add(Restrictions.eq("id", attendanceId));
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		// The id filter matches a single record, so the first element, when any, is the result.
		List<EmployeeDailyAttendanceModel> list1 = executeCriteria(criteria);
		if (list1 != null && !list1.isEmpty()) {
			return list1.get(0);
		}
		return null;
	}

	/**
	 * Returns the entity itself, not just its id. Each filter is skipped when its argument is
	 * null. uniqueResult returns null when nothing matches and throws NonUniqueResultException
	 * when several rows match, for example when both arguments are null and the table holds more
	 * than one row.
	 */
	@Override
	public EmployeeDailyAttendance findEDAIdByStaffIdAndAttendanceDate(Long employeeId, Date date) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);

		if (employeeId != null) {
			criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("staff.id", employeeId));
		}
		if (date != null) {
			// Exact equality, so the given date must carry the same time part as the stored one.
			criteria.add(Restrictions.eq("attendanceDate", date));
		}
		return (EmployeeDailyAttendance) criteria.uniqueResult();
	}

	/**
	 * Attendance report across employees with department name, filtered by location, employee,
	 * date range, department and user group. Results are ordered by staff code and then by date,
	 * so each employee's days come together in date order.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> findEmployeeAttendance(Long academyLocationId, Long employeeId,
			Date startDate, Date endDate, Long departmentId, Long userGroupId) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("department.deptName", "deptName");
		projections.put("employeeAttendanceMarkingType", "employeeAttendanceMarkingType");
		// The equality on the joined location id keeps only staff linked to the given location,
		// despite the left join.
		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		if (employeeId != null) {
			criteria.add(Restrictions.eq("staff.id", employeeId));
		}
		// The range applies only when both bounds are given; a single bound is ignored.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			// The user-group join is created only when needed, so the alias exists only under this
			// condition.
			criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.addOrder(Order.asc("staff.code"));
		criteria.addOrder(Order.asc("attendanceDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns full entities, not models, for staff named in a comma-separated id text, optionally
	 * limited by location and an inclusive date range.
	 */
	@Override
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendanceList(Long academyLocationId, String employeeIds,
			Date startDate, Date endDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}

		List<Long> employeeIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(employeeIds)) {
			// Splits on commas with no trimming. "4,7,9" becomes 4, 7 and 9, but "4, 7" throws
			// NumberFormatException on " 7" because the space is kept, and "4,,7" fails on the
			// empty token.
			String[] tokens = employeeIds.split(",");
			for (String str : tokens) {
				employeeIdList.add(new Long(str));
			}
		}
		// Null or blank text adds no staff filter, so every staff member passes.
		if (StringUtils.isNotBlank(employeeIds)) {
			criteria.add(Restrictions.in("staff.id", employeeIdList));
		}
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.addOrder(Order.asc("staff.code"));
		// DISTINCT_ROOT_ENTITY removes repeated entities in memory after the query, so the SQL can
		// return more rows than the list holds. Ordering is by staff code only, so one employee's
		// days come in database order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	/**
	 * Attendance over a date window with department name, designation code and the lateArrival
	 * flag, which is copied into the model field isArrivedLate.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> getAttendanceData(Long academyLocationId, Date startDate, Date endDate,
			Long departmentId, Long userGroupId) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("lateArrival", "isArrivedLate");
		projections.put("designation.code", "designation");
		projections.put("employeeAttendanceMarkingType", "employeeAttendanceMarkingType");

		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}

		// The department join and deptName column are always added here, whether or not
		// departmentId is given.
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		projections.put("department.deptName", "deptName");
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}

		// Each bound applies on its own, unlike the between filters elsewhere. A start date alone
		// gives everything from that day on. An end date alone gives everything up to it. Neither
		// gives all dates.
		if (startDate != null) {
			criteria.add(Restrictions.ge("attendanceDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("attendanceDate", endDate));
		}
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.addOrder(Order.asc("attendanceDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns entities dated before today that have no marking type and whose status is the code
	 * of LEAVE or HALF_DAY_LEAVE. There is no staff flag or location filter.
	 */
	@Override
	public List<EmployeeDailyAttendance> findAllPastApprovedLeave() {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		Date today = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		// Hour, minute, second and millisecond are zeroed in the JVM default time zone.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0,
				0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		criteria.add(Restrictions.isNull("employeeAttendanceMarkingType.id"));
		// Strictly before today's midnight in the JVM time zone, so records dated today are
		// excluded. Run at 10:00, a record dated today at 00:00 is left out, while one dated
		// yesterday is returned.
		criteria.add(Restrictions.lt("attendanceDate", calendar.getTime()));
		criteria.add(Restrictions.or(Restrictions.eq("status", EmployeeAttendanceStatus.LEAVE.getCodeValue()),
				Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue())));
		return criteria.list();
	}

	/**
	 * Rows dated up to the present moment whose status code is LEAVE_AVAILED,
	 * HALF_DAY_LEAVE_AVAILED or HALF_DAY and whose remarks contain "Leave Availed", optionally for
	 * one staff member.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> findAllLeaveAvailedEmployees(Long academyLocationId, Long employeeId,
			Date startDate, Date endDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		// Compared with the current instant including clock time, so a record dated earlier today
		// counts but one dated tomorrow does not.
		criteria.add(Restrictions.le("attendanceDate", new Date()));
		Criterion criterion = Restrictions.or(
				Restrictions.eq("status", EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()),
				Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()));
		// HALF_DAY rows pass the status test as well. Only the remarks text below separates them
		// from other half days.
		criteria.add(Restrictions.or(criterion, Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY.getCodeValue())));
		// The ilike match ignores case and may hit anywhere in the remarks, so "leave availed on
		// request" also matches.
		criteria.add(Restrictions.ilike("remarks", "%Leave Availed%"));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("staff.id", employeeId));
		}
		// An empty projection list is passed, so no group-by on id goes with the column map here.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Approved-timesheet entities whose date falls inside any of several ranges. Each map entry is
	 * a start-to-end pair, and each range includes both ends. The map must not be null because
	 * entrySet is called on it. A null staff list skips the staff filter.
	 */
	@Override
	public List<EmployeeDailyAttendance> findByDateRange(Map<Date, Date> timesheetPeriodRangeMap, List<Long> employeeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		Set<Map.Entry<Date, Date>> dateRanges = timesheetPeriodRangeMap.entrySet();
		// The ranges are joined with OR. For example, entries a→b and c→d give (date between a and
		// b) or (date between c and d).
		Disjunction disjunction = Restrictions.disjunction();
		for (Map.Entry<Date, Date> dateRange : dateRanges) {
			disjunction.add(Restrictions.between("attendanceDate", dateRange.getKey(), dateRange.getValue()));
		}
		if (employeeId != null) {
			criteria.add(Restrictions.in("staff.id", employeeId));
		}
		criteria.add(disjunction);
		// Compared against the literal text "Approved", not an enum code.
		criteria.add(Restrictions.eq("timeSheetStatus", "Approved"));
		return criteria.list();
	}

	/**
	 * Pages by employee rather than by row. The first query picks one page of distinct staff ids,
	 * and the second loads every matching attendance row of those staff. With a page of 10 staff
	 * and a 30-day range, up to 300 rows come back. When employeeId is given, the first step is
	 * skipped and all in-range rows of that one employee return with no paging.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> findEmployeeAttendanceForTimeSheet(Long academyLocationId,
			Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId,
			DataListCriteria dataListCriteria) {

		List<Long> staffIds = new ArrayList<>();

		if (employeeId == null) {
			// First, get the IDs with limit and offset
			Criteria idCritiria = getCriteria(EmployeeDailyAttendance.class);
			idCritiria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
			idCritiria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
			idCritiria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);

			if (academyLocationId != null) {
				idCritiria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
				idCritiria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
			}
			if (employeeId != null) {
				idCritiria.add(Restrictions.eq("staff.id", employeeId));
			}
			if (startDate != null && endDate != null) {
				idCritiria.add(Restrictions.between("attendanceDate", startDate, endDate));
			}
			if (departmentId != null) {
				idCritiria.add(Restrictions.eq("department.id", departmentId));
			}
			if (userGroupId != null) {
				idCritiria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
				idCritiria.add(Restrictions.eq("userGroup.id", userGroupId));
			}
			// The id query keeps only staff who need both in/out times and a timesheet, the same
			// flags the row query tests below.
			idCritiria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
			idCritiria.add(Restrictions.eq("staff.isTimesheetRequired", true));
			if (dataListCriteria != null) {
				// The pagination settings in dataListCriteria are applied to this id query, so
				// page limits count staff, not days.
				DAOUtil.populatePaginationCriteria(dataListCriteria, idCritiria);
			}
			// The distinct staff id is the only projected column, so list() yields those ids.
			idCritiria.setProjection(Projections.distinct(Projections.property("staff.id")));
			final ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("staff.id"));
			staffIds = idCritiria.list();

		}

		// Repeats the id query's filters, so only rows in the same date range, location,
		// department and group are loaded for the chosen staff.
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("intime", "intime");
		projections.put("outtime", "outtime");
		projections.put("totaltime", "totaltime");
		projections.put("overtime", "overtime");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("timeSheetStatus", "timeSheetStatus");
		projections.put("isUpdateByUser", "isUpdateByUser");
		projections.put("employeeAttendanceMarkingType", "employeeAttendanceMarkingType");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		projections.put("department.deptName", "deptName");
		projections.put("designation.code", "designation");

		if (academyLocationId != null) {
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		if (employeeId != null) {
			criteria.add(Restrictions.eq("staff.id", employeeId));
		} else {
			// If the page query found no staff, the page is empty.
			if (staffIds.isEmpty())
				return new ArrayList<>();
			criteria.add(Restrictions.in("staff.id", staffIds));
		}
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		criteria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		criteria.add(Restrictions.eq("staff.isTimesheetRequired", true));
		// Ordered by staff code only, so the order of days within one employee is not fixed by
		// this query.
		criteria.addOrder(Order.asc("staff.code"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns full entities dated on or after the given day, ordered by staff code and then by
	 * date. A null date returns every record.
	 */
	@Override
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForBiometric(List<Long> employeeIds,
			Date attendanceDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		
		if (attendanceDate != null) {
			// form the date to start of the day
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(attendanceDate);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			attendanceDate = calendar.getTime();
			// The cutoff is the start of the given day in the JVM time zone. An input of 15:40 on
			// some day becomes 00:00 of that day, so records from that whole day onward are
			// included.
			criteria.add(Restrictions.ge("attendanceDate", attendanceDate));
		}
		criteria.addOrder(Order.asc("staff.code"));
		// Duplicate root entities are removed in memory; the date ordering added after this line
		// still goes into the SQL.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("attendanceDate"));
		return criteria.list();
	}

	/**
	 * Approved records whose isProcessedForSaral flag is still false, ordered by staff code. A
	 * record keeps appearing here until that flag becomes true.
	 */
	@Override
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForSaral() {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isProcessedForSaral", false));
		criteria.add(Restrictions.eq("timeSheetStatus", "Approved"));
		criteria.addOrder(Order.asc("staff.code"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * One staff member's records with status "Present" or "Half Day", matched as literal text
	 * rather than enum code values. The inclusive range applies only when both dates are given.
	 */
	@Override
	public List<EmployeeDailyAttendance> findAllPresentEmployeeAttendance(Long userId, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("attendanceDate", fromDate, toDate));
		}
		// staff.id needs no alias because it is the identifier of the staff association.
		criteria.add(Restrictions.eq("staff.id", userId));
		criteria.add(Restrictions.or(Restrictions.eq("status", "Present"), Restrictions.eq("status", "Half Day")));
		return criteria.list();
	}

	/**
	 * All of one staff member's records, of any status, ordered by date. The inclusive range
	 * applies only when both dates are given.
	 */
	@Override
	public List<EmployeeDailyAttendance> findByEmpIdStartDateAndEndDate(Long userId, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("attendanceDate", fromDate, toDate));
		}
		criteria.add(Restrictions.eq("staff.id", userId));

		criteria.addOrder(Order.asc("attendanceDate"));
		return criteria.list();
	}

	/**
	 * Paged status report with gender, user group, designation and marking-type value. It is
	 * filtered by staff, inclusive date range, department, group, status and any of several
	 * locations, and ordered newest date first, then by print name.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> getEmployeeAttendanceStatusWiseReport(DataListCriteria dataListCriteria,
			Date startDate, Date endDate, Long empId, Long departmentId, Long groupId, String status, Long attendanceId,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("status", "status");
		projections.put("person.gender", "gender");
		projections.put("userGroup.userGroupName", "userGroup");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("department.deptName", "deptName");
		projections.put("designation.value", "designation");
		projections.put("employeeAttendanceMarkingType.value", "markingTypeStatus");
		projections.put("genderCSM.value", "genderCSM");
		if (empId != null) {
			criteria.add(Restrictions.eq("staff.id", empId));
		}
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", groupId));
		}
		if (status != null && !status.equals("")) {

			// A case-insensitive check against seven built-in status names decides how status is
			// read. Any other text is taken as a marking-type value, so "X" gives
			// markingType.value = 'X' and the status column is not tested at all.
			if (!(status.equalsIgnoreCase("Present")
					|| status.equalsIgnoreCase("Absent")
					|| status.equalsIgnoreCase("Half Day")
					|| status.equalsIgnoreCase("Half Day Leave")
					|| status.equalsIgnoreCase("Half Day Leave Availed")
					|| status.equalsIgnoreCase("Leave")
					|| status.equalsIgnoreCase("Leave Availed"))) {
				criteria.add(Restrictions.eq("employeeAttendanceMarkingType.value", status));
			} else {

				List<String> list = new ArrayList<>();
				list.add("Present");
				list.add("Absent");
				list.add("Half Day");
				list.add("Half Day Leave");
				list.add("Half Day Leave Availed");
				list.add("Leave");
				list.add("Leave Availed");

				// For a built-in name, the status column must equal the argument as passed, and
				// the marking type must be absent or itself one of the seven names. "present"
				// passes the check above, yet the column is compared with "present" exactly as
				// written.
				Criterion mStatus = Restrictions.eq("status", status);
				// isNull on the association tests its foreign key, so a record with no marking
				// type passes.
				Criterion mtIsNull = Restrictions.isNull("employeeAttendanceMarkingType");
				Criterion mtStatus = Restrictions.in("employeeAttendanceMarkingType.value", list);
				Criterion result1 = Restrictions.or(mtIsNull, mtStatus);
				Criterion addResult = Restrictions.conjunction().add(mStatus).add(result1);
				criteria.add(addResult);
			}
		}
		// A null or empty list skips the location filter. Otherwise staff linked to any listed
		// location pass.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("staff.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (dataListCriteria != null) {
			// Pagination is set before the orders, so a page is cut from rows sorted newest date
			// first and then by print name.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("attendanceDate"));
		criteria.addOrder(Order.asc("staff.printName"));
		// No group-by list is passed here, so each joined result row becomes one model.
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total for the status report above, with the same joins and filters but no pagination or
	 * ordering. Keep its filters in step with the list method, or totals and pages will disagree.
	 */
	@Override
	public Long getCountEmployeeAttendanceStatusWiseReport(DataListCriteria dataListCriteria, Date startDate,
			Date endDate, Long empId, Long departmentId, Long groupId, String status, Long attendanceId,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeAttendanceMarkingType", "employeeAttendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		if (empId != null) {
			criteria.add(Restrictions.eq("staff.id", empId));
		}
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", groupId));
		}

		if (status != null && !status.equals("")) {
			if (!(status.equalsIgnoreCase("Present")
					|| status.equalsIgnoreCase("Absent")
					|| status.equalsIgnoreCase("Half Day")
					|| status.equalsIgnoreCase("Half Day Leave")
					|| status.equalsIgnoreCase("Half Day Leave Availed")
					|| status.equalsIgnoreCase("Leave")
					|| status.equalsIgnoreCase("Leave Availed"))) {
				// Non-built-in status text is matched against the marking-type value, as in the
				// list method.
				criteria.add(Restrictions.eq("employeeAttendanceMarkingType.value", status));
			} else {
				List<String> list = new ArrayList<>();
				list.add("Present");
				list.add("Absent");
				list.add("Half Day");
				list.add("Half Day Leave");
				list.add("Half Day Leave Availed");
				list.add("Leave");
				list.add("Leave Availed");
				// Same built-in branch as the list method, written as two restrictions that the
				// Criteria joins with AND.
				criteria.add(Restrictions.eq("status", status));
				criteria.add(Restrictions.or(Restrictions.isNull("employeeAttendanceMarkingType"),
						Restrictions.in("employeeAttendanceMarkingType.value", list)));
			}
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("staff.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		// rowCount counts result rows after the joins. The Number is narrowed to int and then
		// widened back to a Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();

	}

	/**
	 * Leave-availed rows that carry a leave type, with leave type id in the model, optionally
	 * within an inclusive range and for one staff member.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> geAvailedLeaveEmpListByDateRange(Date fromDate, Date toDate, Long userId) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		// The inner join already drops records without a leave type; the isNotNull test below
		// states the same rule again.
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("hrLeaveType.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("attendanceDate", fromDate, toDate));
		}
		Criterion criterion = Restrictions.or(
				Restrictions.eq("status", EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()),
				Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()));
		// Same three status codes and remarks text as findAllLeaveAvailedEmployees, so HALF_DAY
		// rows qualify only through their remarks.
		criteria.add(Restrictions.or(criterion, Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY.getCodeValue())));
		criteria.add(Restrictions.ilike("remarks", "%Leave Availed%"));
		if (userId != null) {
			criteria.add(Restrictions.eq("staff.id", userId));
		}

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Each map entry pairs a leave type id with a start date. A record qualifies when it matches
	 * any pair: its leave type equals the key and its date is on or after the value. For example,
	 * {5→d1, 8→d2} gives (type 5 and date ≥ d1) or (type 8 and date ≥ d2). The map must not be
	 * null.
	 */
	@Override
	public List<EmployeeDailyAttendanceModel> geLeaveAvailedEmpByCriteria(Map<Long, Date> ltIdAndPsDate) {
		Criteria criteria = getCriteria(EmployeeDailyAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("hrLeaveType.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceDate", "attendanceDate");
		projections.put("status", "status");
		projections.put("remarks", "remarks");
		projections.put("staff.id", "empId");
		projections.put("staff.code", "empCode");
		projections.put("staff.printName", "empPrintName");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		Conjunction conjunction = null;
		Disjunction disjunction = Restrictions.disjunction();
		for (Map.Entry<Long, Date> ltIdPsDate : ltIdAndPsDate.entrySet()) {
			// A fresh conjunction per entry keeps each type and date pair together, so one pair's
			// date never applies to another type.
			conjunction = Restrictions.conjunction();
			conjunction.add(Restrictions.eq("hrLeaveType.id", ltIdPsDate.getKey()));
			conjunction.add(Restrictions.ge("attendanceDate", ltIdPsDate.getValue()));
			disjunction.add(conjunction);
		}
		Criterion criterion = Restrictions.or(
				Restrictions.eq("status", EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()),
				Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()));
		criteria.add(Restrictions.or(criterion, Restrictions.eq("status", EmployeeAttendanceStatus.HALF_DAY.getCodeValue())));
		criteria.add(Restrictions.ilike("remarks", "%Leave Availed%"));
		// The pair test is ANDed with the status and remarks filters, so a matching type and date
		// alone is not enough.
		criteria.add(disjunction);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeDailyAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct staff, not attendance rows, using the filters of the id step in
	 * findEmployeeAttendanceForTimeSheet but without pagination. The result is the total number of
	 * employees that timesheet pages run over.
	 */
	@Override
	public Long findEmployeeAttendanceForTimeSheetCount(Long academyLocationId, Long employeeId, Long timeSheetPeriodId,
			Long departmentId, Long userGroupId, Date startDate, Date endDate) {

		Criteria idCritiria = getCriteria(EmployeeDailyAttendance.class);
		idCritiria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		idCritiria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		idCritiria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			idCritiria.createAlias("staff.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			idCritiria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		if (employeeId != null) {
			idCritiria.add(Restrictions.eq("staff.id", employeeId));
		}
		if (startDate != null && endDate != null) {
			idCritiria.add(Restrictions.between("attendanceDate", startDate, endDate));
		}
		if (departmentId != null) {
			idCritiria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			idCritiria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			idCritiria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		idCritiria.add(Restrictions.eq("staff.isInTimeOutTimeRequired", true));
		idCritiria.add(Restrictions.eq("staff.isTimesheetRequired", true));
		// The projection is the distinct staff id, the same column the timesheet paging query
		// selects.
		idCritiria.setProjection(Projections.distinct(Projections.property("staff.id")));
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("staff.id"));
		// Every matching id is loaded and counted in memory; a null or empty list gives 0.
		List<Long> staffIds = idCritiria.list();
		if (staffIds != null && !staffIds.isEmpty()) {
			return (long) staffIds.size();
		}
		return 0L;
	}
}
