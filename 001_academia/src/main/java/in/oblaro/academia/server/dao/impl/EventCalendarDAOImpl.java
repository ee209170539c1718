/*
 * Runs Hibernate Criteria queries that read event calendars and the event bookings
 * (ResourceBooking rows) attached to them. Every method builds a fresh Criteria from the inherited
 * getCriteria, so no query state is shared between calls. The booking queries follow one pattern:
 * left-join the associations they filter on, drop soft-deleted rows, and match a location either
 * through the booking's location link rows or through its own academyLocation. Each then names the
 * fields to return in a map handed to DAOUtil, orders the rows and runs the query with
 * executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EventCalendarDAO;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name eventCalendarDAO, so anything that injects it by name depends on
 * that string.
 */
@Repository(value = "eventCalendarDAO")
public class EventCalendarDAOImpl extends GenericDAOImpl<EventCalendar, Long> implements EventCalendarDAO {

	/**
	 * Hands the entity class to the generic base, which the inherited generic operations use to
	 * know which entity they work on.
	 */
	public EventCalendarDAOImpl(){
		super(EventCalendar.class);
	}
	/**
	 * Filters are combined with AND, and each one is skipped when its argument is null, so passing
	 * all nulls lists every calendar. Location and program filters go through an id subquery on
	 * bookings, not through joins on the outer query.
	 */
	@Override
	public List<EventCalendar> findByCriteria(DataListCriteria dataListCriteria, Long calendarId,
			Long academyLocationId, Long programId, CalendarStatus status) {
		Criteria criteria = getCriteria(EventCalendar.class);
		DetachedCriteria bookingFilter = DetachedCriteria.forClass(EventCalendar.class, "ec");
		// The three joins are declared only when a booking filter is present. An unused alias
		// would still add outer joins to the subquery for no purpose.
		if(academyLocationId!=null || programId!=null) {
			bookingFilter.createAlias("resourceBookings", "resourceBookings",JoinType.LEFT_OUTER_JOIN);
			bookingFilter.createAlias("resourceBookings.resourceBookingAcademyLocations", "rbal",JoinType.LEFT_OUTER_JOIN);
			bookingFilter.createAlias("resourceBookings.resourceBookingPrograms", "rbp",JoinType.LEFT_OUTER_JOIN);
			// Treats a null whetherDeleted as not deleted, so bookings without the flag set still
			// count. A calendar whose left join found no booking also passes this test, but the
			// location or program test that follows then rejects it.
			bookingFilter.add(Restrictions.or(Restrictions.isNull("resourceBookings.whetherDeleted"),Restrictions.eq("resourceBookings.whetherDeleted", Boolean.FALSE)));
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("id", calendarId));
		}
		if (academyLocationId != null) {
			// A booking matches a location when the location is in its link rows or is the
			// booking's own academyLocation. For location 7, a booking stored with academyLocation
			// 7 and no link rows still qualifies.
			bookingFilter.add(Restrictions.or(Restrictions.eq("rbal.academyLocation.id", academyLocationId),Restrictions.eq("resourceBookings.academyLocation.id", academyLocationId)));
		}
		if (programId != null) {
			bookingFilter.add(Restrictions.eq("rbp.program.id", programId));
		}
		if(academyLocationId!=null || programId!=null) {
			// The subquery returns the distinct calendar ids that have a qualifying booking. The
			// outer query keeps only those ids and has no collection joins of its own.
			criteria.add(Subqueries.propertyIn("id", bookingFilter.setProjection(Projections.distinct(Projections.id()))));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		// The collection joins sit in an id subquery, so each calendar row comes back once and
		// paging counts calendars; duplicate roots are collapsed to one each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Paging and sorting are applied only when a DataListCriteria is supplied; otherwise every
		// matching calendar is returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the live bookings of one calendar, with only the name, date range and booking
	 * purpose requested.
	 */
	@Override
	public List<ResourceBooking> findEventsByCalendarId(Long id) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		// A left join keeps bookings that have no purpose in the result, with the purpose left
		// empty.
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("eventCalendar.id", id));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("eventName", "eventName");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("bookingPurpose", "bookingPurpose");
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ResourceBooking.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same calendar and deleted-flag filter as findEventsByCalendarId. It asks for the timing and
	 * recurrence fields instead of the purpose, and hands DAOUtil an empty ProjectionList along
	 * with the field map.
	 */
	@Override
	public List<ResourceBooking> findEventsForCalendar(Long eventCalendarId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.eq("eventCalendar.id", eventCalendarId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		projections.put("whetherRecurring", "whetherRecurring");
		projections.put("repeatOn", "repeatOn");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}
	/**
	 * Lists the active calendars whose validity has not ended, by id and name, in name order.
	 */
	@Override
	public List<EventCalendar> findActiveCalendars() {
		// Runs the current time through DateUtil's format and then its parse. The validTo
		// comparison therefore uses only what that date format keeps.
		Date today = DateUtil.parseDate(DateUtil.formatDate(new Date()));
		Criteria criteria = getCriteria(EventCalendar.class);
		criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
		// The bound is inclusive, so a calendar whose validTo equals today is still listed.
		criteria.add(Restrictions.ge("validTo",today));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("name", "name");
		criteria.addOrder(org.hibernate.criterion.Order.asc("name"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				EventCalendar.class);
		return executeCriteria(criteria);
	}
	/**
	 * Returns the live bookings at a location that belong to a calendar marked visible to
	 * students. When studentId is given, only bookings that list that student as a participant are
	 * kept.
	 */
	@Override
	public List<ResourceBooking> findEventsForStudent(Long academyLocationId,Long studentId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		// The participant joins exist only for the student filter. Without them, a booking with
		// several participants would come back as several joined rows.
		if(studentId!=null) {
			criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceBookingUsers.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// The left join to eventCalendar plus this not-null test drops bookings that belong to no
		// calendar, which in effect makes the join an inner one.
		criteria.add(Restrictions.isNotNull("eventCalendar.id"));
		criteria.add(Restrictions.eq("eventCalendar.displayToStudent", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("rbal.academyLocation.id", academyLocationId),Restrictions.eq("academyLocation.id", academyLocationId)));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		projections.put("whetherRecurring", "whetherRecurring");
		projections.put("repeatOn", "repeatOn");
		projections.put("eventBannerURL", "eventBannerURL");
		projections.put("venue", "venue");
		projections.put("bookedBy", "bookedBy");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Sorted by start time and then name, not by date, so bookings on different days are mixed
		// together by time of day.
		criteria.addOrder(org.hibernate.criterion.Order.asc("timeFrom"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}
	/**
	 * The employee form of findEventsForStudent. It filters on the calendar's displayToEmployee
	 * flag, accepts a list of locations, and can limit results to a date window.
	 */
	@Override
	public List<ResourceBooking> findEventsForEmployee(List<Long> academyLocationIds,Long employeeId,Date startDateTime,Date endDateTime) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		if(employeeId!=null) {
			criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceBookingUsers.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", employeeId));
		}
		criteria.add(Restrictions.isNotNull("eventCalendar.id"));
		criteria.add(Restrictions.eq("eventCalendar.displayToEmployee", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// A booking qualifies when any of the given location ids appears in its link rows or as
		// its own academyLocation.
		criteria.add(Restrictions.or(Restrictions.in("rbal.academyLocation.id", academyLocationIds),Restrictions.in("academyLocation.id", academyLocationIds)));
		// Both bounds are inclusive and are tested against eventDate only. A booking is picked by
		// the day it starts, and its tillDate is never consulted.
		if(startDateTime!=null) {
			criteria.add(Restrictions.ge("eventDate", startDateTime));
		}
		if(endDateTime!=null) {
			criteria.add(Restrictions.le("eventDate", endDateTime));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		projections.put("whetherRecurring", "whetherRecurring");
		projections.put("repeatOn", "repeatOn");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(org.hibernate.criterion.Order.asc("timeFrom"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns every live booking that belongs to any calendar, regardless of location, visibility
	 * flags or participants.
	 */
	@Override
	public List<ResourceBooking> findAllEvents() {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("eventCalendar.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(org.hibernate.criterion.Order.asc("timeFrom"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}
	/**
	 * Returns whole calendar entities in name order. It calls criteria.list directly instead of
	 * going through executeCriteria.
	 */
	@Override
	public List<EventCalendar> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(EventCalendar.class);
		criteria.addOrder(org.hibernate.criterion.Order.asc("name"));
		return (List<EventCalendar>)criteria.list();
	}
	
	/**
	 * Unlike findEventsForStudent, this version does not require a calendar or its
	 * displayToStudent flag. Instead it filters bookings by purpose description and event name.
	 */
	@Override
	public List<ResourceBooking> findEventsForStudentApp(Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		if(studentId!=null) {
			criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceBookingUsers.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// The explicit isNull branch keeps bookings with no purpose description, because a plain
		// not-equal test rejects NULL in SQL.
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription","Session"), Restrictions.isNull("purposeDescription")));
		// This test has no null branch. SQL treats NULL <> 'OTHEREVENT' as unknown, so bookings
		// with a null eventName are dropped as well.
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("rbal.academyLocation.id", academyLocationId),Restrictions.eq("academyLocation.id", academyLocationId)));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		projections.put("whetherRecurring", "whetherRecurring");
		projections.put("repeatOn", "repeatOn");
		projections.put("eventBannerURL", "eventBannerURL");
		projections.put("venue", "venue");
		projections.put("bookedBy", "bookedBy");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(org.hibernate.criterion.Order.asc("timeFrom"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		// A group-by on the booking id is handed to DAOUtil together with the field map. Grouping
		// on the key keeps one row per booking when the participant and location joins fan out.
		proList.add(Projections.groupProperty("id")); 
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}

	/**
	 * Narrows findEventsForStudentApp to MEETING bookings dated from now through the end of the
	 * month three months ahead, sorted by date first.
	 */
	@Override
	public List<ResourceBooking> findEventsForStudentDashletMobile(Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		// from now until the last day of the month three months ahead
		Calendar currDate = Calendar.getInstance();
		// Worked example: on 15 January, adding three months gives 15 April, April's maximum is
		// 30, and the bound becomes 30 April. From 30 November, Calendar clamps the result to 28
		// or 29 February, and the day is then set to that month's last day. The current time of
		// day is kept.
		Calendar futureDate = Calendar.getInstance();
		futureDate.add(Calendar.MONTH, 3);
		int maxDay = futureDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		futureDate.set(Calendar.DAY_OF_MONTH, maxDay);
		// between is inclusive, and its lower bound is the present moment. If eventDate is stored
		// at midnight, earlier bookings for today fall below the bound and are left out.
		criteria.add(Restrictions.between("eventDate", currDate.getTime(), futureDate.getTime()));
		// This filter is why bookingPurpose is joined. Because the test is on a joined column,
		// bookings with no purpose fail it even though the join is outer.
		criteria.add(Restrictions.eq("bookingPurpose.code", "MEETING"));
		if(studentId!=null) {
			criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceBookingUsers.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription","Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("rbal.academyLocation.id", academyLocationId),Restrictions.eq("academyLocation.id", academyLocationId)));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("eventDesc", "eventDesc");
		projections.put("eventDate", "eventDate");
		projections.put("tillDate", "tillDate");
		projections.put("whetherCompleteDay", "whetherCompleteDay");
		projections.put("timeFrom", "timeFrom");
		projections.put("timeTo", "timeTo");
		projections.put("whetherRecurring", "whetherRecurring");
		projections.put("repeatOn", "repeatOn");
		projections.put("eventBannerURL", "eventBannerURL");
		projections.put("venue", "venue");
		projections.put("bookedBy", "bookedBy");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Date comes first here, so results run chronologically and then by start time and name
		// within each day.
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventDate"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("timeFrom"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id")); 
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ResourceBooking.class);
		return executeCriteria(criteria);
	}
}
