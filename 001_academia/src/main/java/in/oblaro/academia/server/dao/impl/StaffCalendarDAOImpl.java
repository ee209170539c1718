/*
 * Queries StaffCalendar rows with Hibernate Criteria; each row ties a staff member to a calendar
 * for a startDate–endDate range. Each method builds a new criteria, joins calendar (and often the
 * calendar's working week days), and adds most filters only when their argument is non-null. Date
 * filters take two shapes: an assignment in force on one date (startDate <= date <= endDate), or
 * an assignment whose range overlaps a given range. Results are either projected into
 * StaffCalendarListModel or StaffCalendarModel beans through DAOUtil, or returned as StaffCalendar
 * entities. The class holds no fields of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.model.StaffCalendarListModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/***
 * StaffCalendar data access implementation class.
 *
 */
@Repository("staffCalendarDAO")
public class StaffCalendarDAOImpl extends GenericDAOImpl<StaffCalendar, Long> implements StaffCalendarDAO {

	/**
	 * Hands StaffCalendar.class to GenericDAOImpl as the entity type this DAO is bound to.
	 */
	public StaffCalendarDAOImpl() {
		super(StaffCalendar.class);
	}

	/**
	 * Builds grid rows, one per StaffCalendar, with the calendar's name and id and the assignment
	 * dates, earliest startDate first; a null id or calendarId drops that filter, so both null
	 * lists every assignment.
	 */
	@Override
	public List<StaffCalendarListModel> workHourgridData(final DataListCriteria dataListCriteria,final Long id,final Long calendarId) {
		Criteria criteria = getCriteria(StaffCalendar.class);
		// The left outer join keeps assignments that have no calendar; their calendarName and
		// calendarId come back null.
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
			
			if (id != null) {
				criteria.add(Restrictions.eq("staff.id", id));
			}
			if (calendarId != null) {
				criteria.add(Restrictions.eq("calendar.id", calendarId));
			}

		// The map pairs each entity path with an alias, for example "calendar.name" with
		// "calendarName", and is handed with the empty proList and the bean class to DAOUtil.
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("calendar.name", "calendarName");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("calendar.id", "calendarId");
		projections.put("id", "id");
		projections.put("staff.id", "staffId");
		criteria.addOrder(Order.asc("startDate"));
		// Pagination is applied only when a DataListCriteria is given; with null, every matching
		// row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarListModel.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the week-day schedule of the staff member's calendars that are in force right now,
	 * meaning startDate <= now <= endDate, so an assignment whose endDate is this moment or later
	 * still counts.
	 */
	@Override
	public List<StaffCalendarModel> findWorkHourBystaffId(final DataListCriteria dataListCriteria,final Long staffId) {
		Criteria criteria = getCriteria(StaffCalendar.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// This second join walks into the calendar's calendarWorkingWeekDays collection, so each
		// working week day becomes its own result row; a calendar with no week days still gives
		// one row whose week-day fields are null, because the join is a left outer join.
		criteria.createAlias("calendar.calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
		/**
		 * In The below query if we get staffId, the getting all the list of working
		 * hours for one employee
		 */
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		/**
		 * The Below line we get current date working hour
		 */
		criteria.add(Restrictions.le("startDate", new Date())).add(Restrictions.ge("endDate", new Date()));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only week-day schedule fields are projected; the result carries no staff or calendar id.
		projections.put("calendarWorkingWeekDays.weekday", "weekday");
		projections.put("calendarWorkingWeekDays.startTime", "startTime");
		projections.put("calendarWorkingWeekDays.endTime", "endTime");
		projections.put("calendarWorkingWeekDays.lateComingAllowedTill", "lateComingAllowedTill");
		projections.put("calendarWorkingWeekDays.earlyGoingAllowedAfter", "earlyGoingAllowedAfter");
		projections.put("calendarWorkingWeekDays.totalHours", "totalHours");
		projections.put("calendarWorkingWeekDays.minHoursOfFullDay", "minHoursOfFullDay");
		projections.put("calendarWorkingWeekDays.minHoursOfHalfDay", "minHoursOfHalfDay");

		// As in the grid query, paging is skipped when dataListCriteria is null.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarModel.class);
		
		return executeCriteria(criteria);

	}

	/**
	 * Lists the staff member's assignments to the given calendar, earliest startDate first; a null
	 * staffId or calendarId removes that filter.
	 */
	@Override
	public List<StaffCalendarListModel> findExistingCalendarDate(Long calendarId, Long staffId, Date stardDate, Date endDate) {
		Criteria criteria = getCriteria(StaffCalendar.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		/**
		 * In The below query if we get staffId, the getting all the list of working
		 * hours for one employee
		 */
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("calendar.name", "calendarName");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("calendar.id", "calendarId");
		projections.put("staff.id", "staffId");
		criteria.addOrder(Order.asc("startDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarListModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns week-day schedule rows for the matching assignments with no date window, so past,
	 * current and future assignments all contribute rows.
	 */
	@Override
	public List<StaffCalendarModel> findWorkHourByCalendarId(Long staffId, Long calendarId) {

		Criteria criteria = getCriteria(StaffCalendar.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar.calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
		/**
		 * In The below query if we get staffId, the getting all the list of working
		 * hours for one employee
		 */
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		/**
		 * In The below query if we get calendarId, the getting all the list of working
		 * hours of that calendar
		 */
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}

		ProjectionList proList = Projections.projectionList();
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("calendarWorkingWeekDays.weekday", "weekday");
		projections.put("calendarWorkingWeekDays.startTime", "startTime");
		projections.put("calendarWorkingWeekDays.endTime", "endTime");
		projections.put("calendarWorkingWeekDays.lateComingAllowedTill", "lateComingAllowedTill");
		projections.put("calendarWorkingWeekDays.earlyGoingAllowedAfter", "earlyGoingAllowedAfter");
		projections.put("calendarWorkingWeekDays.totalHours", "totalHours");
		projections.put("calendarWorkingWeekDays.minHoursOfFullDay", "minHoursOfFullDay");
		projections.put("calendarWorkingWeekDays.minHoursOfHalfDay", "minHoursOfHalfDay");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up the schedule of one week day for a staff member on a date, counting only EMPLOYEE
	 * calendars; it expects at most one matching row.
	 */
	@Override
	public StaffCalendarModel findWorkHourBystaffIdAndWeekDay(final Long staffId,final Date date, final String weekDay) {
		Criteria criteria = getCriteria(StaffCalendar.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar.calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
		/**
		 * In The below query if we get staffId, the getting all the list of working
		 * hours for one employee
		 */
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		// Calendars of any other CalendarTypeEnum value assigned to the staff member are left out.
		criteria.add(Restrictions.eq("calendar.calendarType", CalendarTypeEnum.EMPLOYEE));

		// With a null date there is no window, and assignments of every date range are considered.
		if (date != null) {
			criteria.add(Restrictions.le("startDate", date));
			criteria.add(Restrictions.ge("endDate", date));
		}

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("calendarWorkingWeekDays.weekday", "weekday");
		projections.put("calendarWorkingWeekDays.startTime", "startTime");
		projections.put("calendarWorkingWeekDays.endTime", "endTime");
		projections.put("calendarWorkingWeekDays.lateComingAllowedTill", "lateComingAllowedTill");
		projections.put("calendarWorkingWeekDays.earlyGoingAllowedAfter", "earlyGoingAllowedAfter");
		projections.put("calendarWorkingWeekDays.totalHours", "totalHours");
		projections.put("calendarWorkingWeekDays.minHoursOfFullDay", "minHoursOfFullDay");
		projections.put("calendarWorkingWeekDays.minHoursOfHalfDay", "minHoursOfHalfDay");
		// The name is upper-cased before Weekday.fromCodeName, so "monday" and "MONDAY" resolve
		// the same way; a null weekDay keeps every week day.
		if(weekDay !=null) {
			criteria.add(Restrictions.eq("calendarWorkingWeekDays.weekday",Weekday.fromCodeName(weekDay.toUpperCase())));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarModel.class);
		
		// Hibernate's uniqueResult returns null when nothing matches and throws when more than one
		// row comes back.
		return (StaffCalendarModel) criteria.uniqueResult();
	}

	/**
	 * Returns the id of a calendar assigned to the staff member on the given date, or null when
	 * none is assigned.
	 */
	@Override
	public Long findCalenderIdByEmpIDAndDate(final Long staffId,final Date date) {

		Criteria criteria = getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}

		if (date != null) {
			criteria.add(Restrictions.le("startDate", date));
			criteria.add(Restrictions.ge("endDate", date));
		}
		// Projecting just calendar.id makes each list element a Long id instead of an entity.
		criteria.setProjection(Projections.property("calendar.id"));
		// There is no ordering, so when several assignments cover the date, the database decides
		// which id comes first.
		if (criteria.list() != null && !criteria.list().isEmpty()) {
			return (Long) criteria.list().get(0);
		} else {
			return null;
		}

	}

	/**
	 * Returns StaffCalendar entities whose date range overlaps fromDate–toDate; the inner join
	 * drops assignments with no calendar.
	 */
	@Override
	public List<StaffCalendar> getCalendars(final Long empId,final Date fromDate,final Date toDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
		if (empId != null) {
			criteria.add(Restrictions.eq("staff.id", empId));
		}
		// fromDate and toDate must be non-null, since both go to Calendar.setTime; each then has
		// its hour, minute and second set to zero on the same day, so 14:30:10 on a day becomes
		// 00:00:00 of that day.
		Calendar fromDatecalendar = Calendar.getInstance();
		fromDatecalendar.setTime(fromDate);
		fromDatecalendar.set(fromDatecalendar.get(Calendar.YEAR), fromDatecalendar.get(Calendar.MONTH), fromDatecalendar.get(Calendar.DAY_OF_MONTH),0,0,0);
		Calendar toDatecalendar = Calendar.getInstance();
		toDatecalendar.setTime(toDate);
		toDatecalendar.set(toDatecalendar.get(Calendar.YEAR), toDatecalendar.get(Calendar.MONTH), toDatecalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		/**
		 * stored calendar contains fromDate
		 */
		Criterion s1Date = Restrictions.le("startDate", fromDatecalendar.getTime());
		// With the startDate check above, this matches a stored range that contains fromDate.
		Criterion e1Date = Restrictions.ge("endDate", fromDatecalendar.getTime());
		LogicalExpression andExpression = Restrictions.and(s1Date, e1Date);
		
		/**
		 * stored calendar contains toDate
		 */
		Criterion endDate = Restrictions.le("startDate", toDatecalendar.getTime());
		Criterion endDate2 = Restrictions.ge("endDate", toDatecalendar.getTime());
		LogicalExpression andExpression1 = Restrictions.and(endDate, endDate2);

		// Matches a stored range that contains fromDate or contains toDate.
		LogicalExpression cmbExpression = Restrictions.or(andExpression, andExpression1);

		// stored start date or end date lies between fromDate and toDate
		Criterion btStartDate = Restrictions.between("startDate", fromDatecalendar.getTime(), toDatecalendar.getTime());
		// Hibernate's between is inclusive at both ends, as in SQL BETWEEN.
		Criterion btEndDate = Restrictions.between("endDate", fromDatecalendar.getTime(), toDatecalendar.getTime());
		LogicalExpression orExpression = Restrictions.or(btStartDate, btEndDate);
		// When fromDate is not after toDate, these four tests together catch every overlapping
		// range: a range running from the 1st to the 31st, searched over the 10th to the 12th,
		// matches by containing fromDate; a range on the 11th alone matches because its start lies
		// between the two dates.
		LogicalExpression cmbExpressionBT = Restrictions.or(cmbExpression, orExpression);
		criteria.add(cmbExpressionBT);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the assignments in force right now as entities, filtered by staff, academy
	 * locations, department and user group, each filter applied only when given.
	 */
	@Override
	public List<StaffCalendar> findWorkHourByALId(final String academyLocationIds, final Long staffId, final Long departmentId, final Long userGroupId) {

		Criteria criteria = getCriteria(StaffCalendar.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar.calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
		// These joins through staff make location, department and group columns available to the
		// filters below.
		criteria.createAlias("staff.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);

		/**
		 * In The below query if we get staffId, the getting all the list of working
		 * hours for one employee
		 */
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		 // A non-empty id string is split into Long ids by DAOUtil.StringConvertToListValues and
		 // matched against the staff member's academy locations.
		 if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
		        List<Long> alIds = new ArrayList<Long>();
		          if(academyLocationIds!= null && !"".trim().equals(academyLocationIds)) {
		        	  alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		          }
		        criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", alIds));
		       }
		
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		/**
		 * The Below line we get current date working hour
		 */
		criteria.add(Restrictions.le("startDate", new Date()));
		// With the startDate check above, keeps assignments whose range includes the current
		// moment.
		criteria.add(Restrictions.ge("endDate", new Date()));

		// Sorted by staff id and then by the calendar's weekStart.
		criteria.addOrder(Order.asc("staff.id"));
		criteria.addOrder(Order.asc("calendar.weekStart"));

		// No distinct transformer is set, so with the collection joins above, one StaffCalendar
		// can appear once for each joined week-day or location row.
		return criteria.list();
	}
	
	
	/**
	 * Finds the listed staff members' assignments whose range overlaps startDate–endDate, for
	 * example when checking a new assignment against existing ones.
	 */
	@Override
	public List<StaffCalendar> findStaffsOverlappedCalendars(final List<Long> staffIds,final Date startDate,final Date endDate, final Long staffCalendarId){
		Criteria criteria = getCriteria();
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// The staffIds filter is always applied; when either date is null, the date test is
		// skipped and every assignment of these staff is returned.
		criteria.add(Restrictions.in("staff.id",staffIds));
		
		// A stored range matches when its start falls inside the new range, its end falls inside
		// it, or it strictly encloses it; a new range from the 5th to the 15th matches a stored
		// range from the 1st to the 10th by its end, and a stored range from the 1st to the 20th
		// by the third test.
		if(startDate!=null && endDate!=null) {
			Disjunction disjunction =Restrictions.disjunction();
			
			disjunction.add(Restrictions.and(Restrictions.ge("startDate", startDate),Restrictions.le("startDate",endDate)));
		    disjunction.add(Restrictions.and(Restrictions.ge("endDate", startDate),Restrictions.le("endDate",endDate)));
		    disjunction.add(Restrictions.and(Restrictions.lt("startDate", startDate),Restrictions.gt("endDate",endDate)));
		    
		    // Adding this to the OR brings in the row with this id regardless of its dates, as
		    // long as it belongs to one of the listed staff.
		    if(staffCalendarId != null) {
		    	disjunction.add(Restrictions.eq("id", staffCalendarId));
		    }
		    
		    criteria.add(disjunction);
		}
		
		return criteria.list();
	}
	
	/**
	 * Works like findWorkHourBystaffIdAndWeekDay but for several staff members, returning a list
	 * instead of one model.
	 */
	@Override
	   public List<StaffCalendarModel> findWorkHourBystaffIdAndWeekDayList(final List<Long> staffId,final Date date, final String weekDay) {
	      Criteria criteria = getCriteria(StaffCalendar.class);
	      criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
	      criteria.createAlias("calendar.calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
	      /**
	       * In The below query if we get staffId, the getting all the list of working
	       * hours for one employee
	       */
	      if (CollectionUtils.isNotEmpty(staffId)) {
	         // A null or empty list fails CollectionUtils.isNotEmpty, so no staff filter is added
	         // and rows for every staff member come back.
	         criteria.add(Restrictions.in("staff.id", staffId));
	      }
	      criteria.add(Restrictions.eq("calendar.calendarType", CalendarTypeEnum.EMPLOYEE));

	      if (date != null) {
	         criteria.add(Restrictions.le("startDate", date));
	         criteria.add(Restrictions.ge("endDate", date));
	      }

	      ProjectionList proList = Projections.projectionList();
	      Map<String, String> projections = DAOUtil.getProjectionInstance();
	      projections.put("calendarWorkingWeekDays.weekday", "weekday");
	      projections.put("calendarWorkingWeekDays.startTime", "startTime");
	      projections.put("calendarWorkingWeekDays.endTime", "endTime");
	      projections.put("calendarWorkingWeekDays.lateComingAllowedTill", "lateComingAllowedTill");
	      projections.put("calendarWorkingWeekDays.earlyGoingAllowedAfter", "earlyGoingAllowedAfter");
	      projections.put("calendarWorkingWeekDays.totalHours", "totalHours");
	      projections.put("calendarWorkingWeekDays.minHoursOfFullDay", "minHoursOfFullDay");
	      projections.put("calendarWorkingWeekDays.minHoursOfHalfDay", "minHoursOfHalfDay");
	      // staff.id is projected as staffId so rows for several staff members can be told apart.
	      projections.put("staff.id", "staffId");
	      if(weekDay !=null) {
	         criteria.add(Restrictions.eq("calendarWorkingWeekDays.weekday",Weekday.fromCodeName(weekDay.toUpperCase())));
	      }

	      DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffCalendarModel.class);

	      return executeCriteria(criteria);
	   }


}
