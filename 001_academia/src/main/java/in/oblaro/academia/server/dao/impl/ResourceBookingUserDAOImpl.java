/*
 * Reads and bulk-inserts the rows that attach staff users or students to resource bookings. Most
 * methods build a Hibernate Criteria on ResourceBookingUser, join the booking and the user or
 * student, and drop bookings flagged as deleted. They then return distinct entities or project
 * chosen columns into a model class through DAOUtil. A group of methods compares booking dates and
 * times with a requested slot, either to exclude bookings that cannot overlap or to match bookings
 * that do. createAllObject skips the criteria path and writes rows with a JDBC batch in a session
 * and transaction it opens itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.common.wsentity.WSResourceBookingUser;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.entity.MarkEventAttendance;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.jdbc.Work;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "resourceBookingUserDAO"; the generic base
 * supplies getCriteria, executeCriteria and the session factory used below.
 */
@Repository("resourceBookingUserDAO")
public class ResourceBookingUserDAOImpl extends GenericDAOImpl<ResourceBookingUser, Long>
		implements ResourceBookingUserDAO {
	
		/**
		 * Hands the entity class to GenericDAOImpl, which the base uses for the criteria that
		 * getCriteria() builds.
		 */
		public ResourceBookingUserDAOImpl() {
			super(ResourceBookingUser.class);
		}
		
		/**
		 * Looks up one booking user by booking id, optionally narrowed by user id and by student
		 * id; when both are given, both must match, and when neither is given every row of the
		 * booking qualifies.
		 */
		@Override   
		public ResourceBookingUser findByResourceBookingAndUserIdOrStudnetId(Long resourceBookingId, Long userId, Long studentId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("rb.id", resourceBookingId));
			if (userId!= null) {
				criteria.add(Restrictions.eq("user.id", userId));
			}
	 		if (studentId != null) {
				criteria.add(Restrictions.eq("student.id", studentId));
			}

			// uniqueResult returns null when nothing matches and throws when more than one
			// distinct row matches, so callers need the filters to pin down a single link.
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return (ResourceBookingUser) criteria.uniqueResult();		
		}

		/**
		 * Returns every link of one user to a booking that is not flagged deleted, with duplicate
		 * roots from the joins removed.
		 */
		@Override   
		public List<ResourceBookingUser> findByUserId(Long userId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("u.id", userId));

			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
	
		/**
		 * Same as findByUserId but keeps the row only when the joined user is marked as faculty.
		 */
		@Override   
		public List<ResourceBookingUser> findFacultiesByUserId(Long userId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("u.id", userId));
			criteria.add(Restrictions.eq("u.whetherFaculty", true));

			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
	
		/**
		 * Returns links whose booking falls inside the requested date range, found by excluding
		 * every booking that cannot overlap it, optionally limited to the given faculty ids.
		 */
		@Override   
		public List<ResourceBookingUser> findBookedFaculties(List<Long> facultyIds, Date startDate, Date endDate, Date timeFrom, Date timeTo) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));

			Disjunction disjunction = Restrictions.disjunction();
			if (null != startDate) {
				// A missing end date turns the range into a single day.
				if (null == endDate) {
					endDate = startDate;
				}
				// Both comparisons must hold, so this clause picks bookings that start after
				// endDate; for a 10th–12th request, a booking starting on the 13th is excluded.
				disjunction.add(Restrictions.and(Restrictions.gt("rb.eventDate", startDate), Restrictions.gt("rb.eventDate", endDate)));
				// Excludes bookings with no tillDate as well as bookings whose tillDate falls
				// before startDate; a booking ending on the 9th is dropped for a 10th–12th
				// request.
				disjunction.add(Restrictions.or(Restrictions.isNull("rb.tillDate"), Restrictions.and(Restrictions.lt("rb.tillDate", startDate), Restrictions.lt("rb.tillDate", endDate))));
				// With both times given, bookings that have times and span exactly the same dates
				// are also excluded when their slot starts after timeTo or ends before timeFrom.
				if(null != timeFrom && null != timeTo) {
					disjunction.add(Restrictions.and(Restrictions.and(Restrictions.isNotNull("rb.timeFrom"), Restrictions.isNotNull("rb.timeTo")),
							Restrictions.and(Restrictions.eq("rb.eventDate", startDate), Restrictions.eq("rb.tillDate", endDate),
									Restrictions.or(
											Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom), Restrictions.gt("rb.timeFrom", timeTo)), 
											Restrictions.and(Restrictions.lt("rb.timeTo", timeFrom), Restrictions.lt("rb.timeTo", timeTo))))
							));
				}
			}
			// Negating the disjunction keeps only bookings that fit none of the excluded cases.
			criteria.add(Restrictions.not(disjunction));
			// A null or empty id list leaves the query unrestricted by user.
			if (null != facultyIds && !facultyIds.isEmpty()) {
				criteria.add(Restrictions.in("user.id", facultyIds));
			}
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Finds faculty links whose booking touches a single date and, when both times are given,
		 * overlaps the time slot; the result is projected down to the user.
		 */
		@Override   
		public List<ResourceBookingUser> findBookedFaculties(Date startDate, Date timeFrom, Date timeTo) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rb.whetherDeleted", false));

			Disjunction disjunction = Restrictions.disjunction();
			// Each clause describes a booking that cannot clash with startDate, starting with
			// bookings that begin after it.
			if (null != startDate) {
				disjunction.add(Restrictions.and(Restrictions.gt("rb.eventDate", startDate)));
				// Also excludes bookings that ended before the date, and single-day bookings (no
				// tillDate) held on an earlier day.
				disjunction.add(Restrictions.or(Restrictions.lt("rb.tillDate", startDate), Restrictions.and(Restrictions.isNull("rb.tillDate"), Restrictions.lt("rb.eventDate", startDate))));
				// On the same eventDate, a timed booking is excluded when it starts after timeTo
				// or ends before timeFrom; for a 10:00–11:00 request, a 12:00–13:00 booking is
				// dropped and a 10:30–12:00 booking is kept.
				if(null != timeFrom && null != timeTo) {
					disjunction.add(Restrictions.and(Restrictions.and(Restrictions.isNotNull("rb.timeFrom"), Restrictions.isNotNull("rb.timeTo")),
							Restrictions.and(Restrictions.eq("rb.eventDate", startDate)),
									Restrictions.or(
											Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom), Restrictions.gt("rb.timeFrom", timeTo)), 
											Restrictions.and(Restrictions.lt("rb.timeTo", timeFrom), Restrictions.lt("rb.timeTo", timeTo)))
							));
				}
			}
			// Keeps faculty rows only, whether or not a date was given.
			criteria.add(Restrictions.eq("user.whetherFaculty", true));
			// The negated disjunction is added only with a date, so without one every faculty link
			// of a non-deleted booking is returned.
			if (null != startDate) {
				criteria.add(Restrictions.not(disjunction));
			}
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

			// Projects only the user association into ResourceBookingUser, so the returned objects
			// carry the user and no other booking data.
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("user", "user");
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBookingUser.class);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Mirrors the single-date faculty search but keeps users not marked as faculty and returns
		 * whole entities without a projection.
		 */
		@Override   
		public List<ResourceBookingUser> findBookedUsers(Date startDate, Date timeFrom, Date timeTo) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rb.whetherDeleted", false));

			Disjunction disjunction = Restrictions.disjunction();
			if (null != startDate) {
				disjunction.add(Restrictions.and(Restrictions.gt("rb.eventDate", startDate)));
				disjunction.add(Restrictions.or(Restrictions.lt("rb.tillDate", startDate), Restrictions.and(Restrictions.isNull("rb.tillDate"), Restrictions.lt("rb.eventDate", startDate))));
				if(null != timeFrom && null != timeTo) {
					disjunction.add(Restrictions.and(Restrictions.and(Restrictions.isNotNull("rb.timeFrom"), Restrictions.isNotNull("rb.timeTo")),
							Restrictions.and(Restrictions.eq("rb.eventDate", startDate)),
									Restrictions.or(
											Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom), Restrictions.gt("rb.timeFrom", timeTo)), 
											Restrictions.and(Restrictions.lt("rb.timeTo", timeFrom), Restrictions.lt("rb.timeTo", timeTo)))
							));
				}
			}
			// Restricts to non-faculty users; the date and time exclusion below is the same as in
			// the faculty variant.
			criteria.add(Restrictions.eq("user.whetherFaculty", false));
			if (null != startDate) {
				criteria.add(Restrictions.not(disjunction));
			}
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Lists a user's links to every non-deleted booking except resBookId, so the booking being
		 * edited does not count against itself.
		 */
		@Override   
		public List<ResourceBookingUser> findByUserId(Long userId, Long resBookId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("u.id", userId));
			// The path goes through the resourceBooking association itself rather than the rb
			// alias; both name the same joined booking.
			criteria.add(Restrictions.ne("resourceBooking.id", resBookId));

			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Faculty-only version of the previous lookup: the user must be marked as faculty, and the
		 * booking resBookId is left out.
		 */
		@Override
		public List<ResourceBookingUser> findFacultiesByUserId(Long userId, Long resBookId) {
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("u.id", userId));
			criteria.add(Restrictions.eq("u.whetherFaculty", true));
			criteria.add(Restrictions.ne("resourceBooking.id", resBookId));

			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);	
		}
		
		/**
		 * Lists the users and students of a booking, optionally filtered by a case-insensitive
		 * substring of code or first name, ordered by the staff user's print name.
		 */
		@Override   
		public List<ResourceBookingUser> findAllResourceBookingUsers(Long resourceBookingId, String codeOrName) {			
			Criteria criteria = getCriteria(ResourceBookingUser.class);
			criteria.createCriteria("user","user",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user.userGroup", "user.userGroup",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user.person", "staffPerson",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student.person", "studentPerson",JoinType.LEFT_OUTER_JOIN);
			if(resourceBookingId!=null) {
				criteria.add(Restrictions.eq("resourceBooking.id",resourceBookingId));
			}
			// A blank search string skips the name filter entirely, so all links of the booking
			// are returned.
			if (StringUtils.isNotBlank(codeOrName)) {
				
				// Each single-element conjunction or disjunction wraps one ilike, so this reads as
				// staff code contains the text OR staff first name contains it.
				Criterion codeOrnameFac = Restrictions.or(
						Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName,MatchMode.ANYWHERE)),
						Restrictions.disjunction().add(Restrictions.ilike("user.firstName", codeOrName,MatchMode.ANYWHERE)));
				
				Criterion codeOrnamestdn = Restrictions.or(
						Restrictions.conjunction().add(Restrictions.ilike("student.code", codeOrName,MatchMode.ANYWHERE)),
						Restrictions.disjunction().add(Restrictions.ilike("student.firstName", codeOrName,MatchMode.ANYWHERE)));
				
				// A row matches when either its staff user or its student matches, so one search
				// string covers both kinds of participant.
				criteria.add(Restrictions.disjunction().add(codeOrnameFac).add(codeOrnamestdn));
			}
			// Sorting uses only the staff user's print name; student rows have no joined user, so
			// their relative order is left to the database.
			criteria.addOrder(Order.asc("user.printName"));
			return executeCriteria(criteria);				
		}
		
		/**
		 * Reads attendance records rather than booking users, reaching the booking through each
		 * record's resourceBookingUser link, with staff and student joined alongside their groups.
		 */
		@Override   
		public List<MarkEventAttendance> findAllResourceBookingUsersForAttendence(Long resourceBookingId) {			
			Criteria criteria = getCriteria(MarkEventAttendance.class);
			criteria.createCriteria("staff","staff",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("staff.userGroup", "userGroup",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student.userGroup", "studentGroup",JoinType.LEFT_OUTER_JOIN);
			// The booking is joined through the booking user so that the id filter below can apply
			// to attendance rows.
			criteria.createCriteria("resourceBookingUser","resourceBookingUser",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resourceBookingUser.resourceBooking", "resourceBooking",JoinType.LEFT_OUTER_JOIN);
			if(resourceBookingId!=null) {
				criteria.add(Restrictions.eq("resourceBooking.id",resourceBookingId));
			}
			return executeCriteria(criteria);				
		}
		
		
		/**
		 * Returns faculty links to bookings tied, through the course-coverage link table, to any
		 * of the given plan ids.
		 */
		@Override   
		public List<ResourceBookingUser> getSessionResourceBooking(List<Long> sessionIds,List<Long> facultyIds ) {			
			Criteria criteria = getCriteria();		
			criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resourceBooking.courseCoverageResourceBookings", "ccrb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("ccrb.courseCoveragePlan", "ccp", JoinType.LEFT_OUTER_JOIN);
			// Neither list is checked, so both IN filters always apply; this query also does not
			// filter deleted bookings.
			criteria.add(Restrictions.in("ccp.id", sessionIds));	
			criteria.add(Restrictions.in("user.id", facultyIds));	
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);			
		}
		
		/**
		 * Returns the distinct ids of faculty who hold a mandatory, non-deleted booking that
		 * clashes with the requested dates and times, optionally ignoring bookings of one
		 * course-coverage session.
		 */
		@Override   
		public List<Long> getAlreadyBookedFaculties(Set<Long> facultyIds, Date startDate, Date endDate, Date timeFrom, Date timeTo, Long sessionId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("rb.courseCoverageResourceBookings", "ccrb", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			// Only mandatory bookings count as clashes here.
			criteria.add(Restrictions.eq("rb.whetherMandatory", true));
			// Bookings linked to the given session are left out, so a session does not clash with
			// its own bookings.
			if (sessionId != null) {
				criteria.add(Restrictions.ne("ccrb.courseCoveragePlan.id", sessionId));
			}
			
			if (null != startDate) {
				if (null == endDate) {
					endDate = startDate;
				}
				// A booking clashes on dates if it is a single-day booking (no tillDate) within the
				// range, or if it starts on or before endDate and ends on or after startDate.
				// For a request of 10th–12th, bookings from 8th to 15th and from 11th to 20th match.
				Criterion dateRes = Restrictions.disjunction()
						.add(Restrictions.and(Restrictions.between("rb.eventDate", startDate, endDate), Restrictions.isNull("rb.tillDate")))
						.add(Restrictions.and(Restrictions.le("rb.eventDate", endDate), Restrictions.ge("rb.tillDate", startDate)));
				// A booking with neither timeFrom nor timeTo is treated as taking the whole day.
				Criterion timeNullRes = Restrictions.and(Restrictions.isNull("rb.timeFrom"), Restrictions.isNull("rb.timeTo"));
				// With a slot given, a timed booking clashes if it covers the whole slot, starts
				// strictly inside it or ends strictly inside it; for 10:00–11:00, bookings of
				// 09:00–12:00, 10:30–12:00 and 09:00–10:30 match, while 11:00–12:00 does not.
				if (null != timeFrom && null != timeTo) {
					Criterion timeRes = Restrictions.disjunction()
							.add(timeNullRes)
							.add(Restrictions.disjunction()
									.add(Restrictions.and(Restrictions.le("rb.timeFrom", timeFrom), Restrictions.ge("rb.timeTo", timeTo)))
									.add(Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom), Restrictions.lt("rb.timeFrom", timeTo)))
									.add(Restrictions.and(Restrictions.gt("rb.timeTo", timeFrom), Restrictions.lt("rb.timeTo", timeTo))));
					criteria.add(Restrictions.conjunction().add(dateRes).add(timeRes));
				} else {
					// Without a full slot, only all-day bookings in the date range count as
					// clashes.
					criteria.add(Restrictions.conjunction().add(dateRes).add(timeNullRes));
				}
			}
			
			if (null != facultyIds && !facultyIds.isEmpty()) {
				criteria.add(Restrictions.in("user.id", facultyIds));
			}
	
			// Grouping on user.id turns the result into a list of distinct user ids instead of
			// entities.
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("user.id"));
			criteria.setProjection(projectionList);	
			return executeCriteria(criteria);	
		}	
		
		/**
		 * Checks one faculty member, or all when facultyId is null, for mandatory bookings
		 * clashing with the requested dates and times, using the same overlap rules as
		 * getAlreadyBookedFaculties.
		 */
		@Override   
		public List<NameValueModel> facultyConflitCheck(Long facultyId, Date startDate, Date endDate, Date timeFrom, Date timeTo, Long resourceBookingId) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);			
			criteria.createCriteria("rb.courseCoverageResourceBookings", "ccrb", JoinType.LEFT_OUTER_JOIN);	

			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("rb.whetherMandatory", true));
			// Excludes the booking being checked so it is not reported as conflicting with itself.
			criteria.add(Restrictions.ne("rb.id", resourceBookingId));

			if (null != startDate) {
				if (null == endDate) {
					endDate = startDate;
				}
				Criterion dateRes = Restrictions.disjunction()
						.add(Restrictions.and(Restrictions.between("rb.eventDate", startDate, endDate), Restrictions.isNull("rb.tillDate")))
						.add(Restrictions.and(Restrictions.le("rb.eventDate", endDate), Restrictions.ge("rb.tillDate", startDate)));
				Criterion timeNullRes = Restrictions.and(Restrictions.isNull("rb.timeFrom"), Restrictions.isNull("rb.timeTo"));
				if (null != timeFrom && null != timeTo) {
					Criterion timeRes = Restrictions.disjunction()
							.add(timeNullRes)
							.add(Restrictions.disjunction()
									.add(Restrictions.and(Restrictions.le("rb.timeFrom", timeFrom), Restrictions.ge("rb.timeTo", timeTo)))
									.add(Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom), Restrictions.lt("rb.timeFrom", timeTo)))
									.add(Restrictions.and(Restrictions.gt("rb.timeTo", timeFrom), Restrictions.lt("rb.timeTo", timeTo))));
					criteria.add(Restrictions.conjunction().add(dateRes).add(timeRes));
				} else {
					criteria.add(Restrictions.conjunction().add(dateRes).add(timeNullRes));
				}
			}
			if (null != facultyId) {
				criteria.add(Restrictions.eq("user.id", facultyId));
			}	
			// Groups on user.id; the map below names booking and user columns that DAOUtil maps
			// onto NameValueModel properties.
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("user.id"));
			criteria.setProjection(projectionList);	
			// The booking purpose goes to value, the event name to secondValue and the user's
			// first name to code; the second put of rb.eventName writes the same entry again.
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("rb.purposeDescription", "value");
			projections.put("rb.eventName", "secondValue");
			projections.put("user.firstName", "code");
			projections.put("rb.eventName", "secondValue");
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
			return executeCriteria(criteria);	
		}	
		
		/**
		 * Lists every participant of a booking as flat web-service rows, with staff and student
		 * columns side by side.
		 */
		@Override
		public List<WSResourceBookingUser> finUsersByResourceBookingId(Long resourceBookingId) {
			Criteria criteria = getCriteria();	
			criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
			// The user association is joined under the alias staff, so staff.* below refers to the
			// booked user.
			criteria.createCriteria("user", "staff", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("staff.person", "ep", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student.person", "sp", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
			// Left joins leave the student columns null on staff rows and the staff columns null
			// on student rows.
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("ep.id", "empPersonId");
			projections.put("staff.whetherFaculty", "whetherFaculty");
			projections.put("ep.printName", "employeePrintName");
			projections.put("sp.id", "studentPersonId");
			projections.put("sp.printName", "StudentPrintName");
			projections.put("student.id", "studentId");
			projections.put("staff.id", "empId");
			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSResourceBookingUser.class);
			return executeCriteria(criteria);	
		}
		
		/**
		 * Returns the links of one non-deleted booking whose user id is in userIds and whose
		 * student id is in studentIds, skipping each list that is null or empty.
		 */
		@Override   
		public List<ResourceBookingUser> findByResourceBookingAndUserIdOrStudnetIds(Long resourceBookingId, List<Long> studentIds, List<Long> userIds) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);


			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.eq("rb.id", resourceBookingId));

			// When both lists are given, a row must match both, because the two IN filters are
			// ANDed.
			if (userIds != null && !userIds.isEmpty()) {
				criteria.add(Restrictions.in("user.id", userIds));
			}
			
	 		if (studentIds != null && !studentIds.isEmpty()) {
				criteria.add(Restrictions.in("student.id", studentIds));
			}

			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Finds links of any listed student or staff member to other non-deleted bookings whose
		 * start or end date falls in the given range.
		 */
		@Override   
		public List<ResourceBookingUser> findByUserIds(List<Long> userList, Long resBookId,Date fromDate, Date tillDate) {			

			Criteria criteria = getCriteria(ResourceBookingUser.class);
			criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "staff", JoinType.LEFT_OUTER_JOIN);
	
			criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
			criteria.add(Restrictions.eq("resourceBooking.whetherDeleted", false));

			// One list of ids is matched against both student ids and staff ids.
			if (userList != null && !userList.isEmpty()) {
				criteria.add(Restrictions.or(
						Restrictions.in("student.id", userList),
						Restrictions.in("staff.id", userList)
						));
			}
			
			// Both ends are inclusive, and only eventDate or tillDate are tested; for a 10th–12th
			// range, a booking from the 8th to the 15th has neither date inside and is not
			// returned.
			if(fromDate != null && tillDate != null ) {
				criteria.add(Restrictions.or(
						Restrictions.between("resourceBooking.eventDate", fromDate,tillDate),
						Restrictions.between("resourceBooking.tillDate", fromDate,tillDate)
						));
			}
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Returns every link of a booking, with user and student joined, without checking the
		 * booking's deleted flag; a null id returns links of all bookings.
		 */
		@Override   
		public List<ResourceBookingUser> findResourceBookingUsers(Long resourceBookingId) {			
			Criteria criteria = getCriteria(ResourceBookingUser.class);
			criteria.createCriteria("user","user",JoinType.LEFT_OUTER_JOIN);	
			criteria.createCriteria("student", "student",JoinType.LEFT_OUTER_JOIN);	
			
			if(resourceBookingId!=null) {
				criteria.add(Restrictions.eq("resourceBooking.id",resourceBookingId));
			}
			return executeCriteria(criteria);				
		}
		
		/**
		 * Lists one user's links to non-deleted bookings other than resBookId whose start or end
		 * date falls in the given range.
		 */
		@Override   
		public List<ResourceBookingUser> findUserResourceBooking(Long userId, Long resBookId, Date fromDate, Date tillDate) {			
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceBooking.whetherDeleted", false));
			if (userId != null) {
				criteria.add(Restrictions.eq("u.id", userId));
			}
			
			// The range test is skipped unless both dates are given, and it uses the same
			// inclusive start-or-end rule as findByUserIds.
			if(fromDate != null && tillDate != null ) {
				criteria.add(Restrictions.or(
						Restrictions.between("resourceBooking.eventDate", fromDate,tillDate),
						Restrictions.between("resourceBooking.tillDate", fromDate,tillDate)
						));
			}
			// resBookId is applied without a null check, unlike userId above.
			criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);	
		}
		
		/**
		 * Builds conflict rows describing a user's other mandatory, non-deleted bookings that
		 * overlap the given dates.
		 */
		@Override
		public List<ResourceBookingConflictModel> findUserResourceBookings(Long userId, Long resBookId, Date fromDate,
				Date tillDate) {
			Criteria criteria = getCriteria();
			criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("user", "u", JoinType.LEFT_OUTER_JOIN);
			if (userId != null) {
				criteria.add(Restrictions.eq("u.id", userId));
			}
			// Both dates are needed. A booking matches if its eventDate or tillDate lies within
			// the range, ends included, or if it encloses the whole range.
			if (fromDate != null && tillDate != null) {
				criteria.add(Restrictions.or(Restrictions.or(Restrictions.between("rb.eventDate", fromDate, tillDate),
						Restrictions.between("rb.tillDate", fromDate, tillDate)),
						Restrictions.and(Restrictions.le("rb.eventDate", fromDate), Restrictions.ge("rb.tillDate", tillDate))));
			}
			criteria.add(Restrictions.eq("rb.whetherDeleted", false));
			criteria.add(Restrictions.ne("rb.id", resBookId));
			// Optional bookings never appear as conflicts.
			criteria.add(Restrictions.eq("rb.whetherMandatory", true));
			
			// Each conflict row carries the booking's name, dates, times and purpose together with
			// the user's first name.
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("rb.eventName", "eventName");
			projections.put("rb.eventDate", "eventDate");
			projections.put("rb.tillDate", "tillDate");
			projections.put("rb.timeFrom", "timeFrom");
			projections.put("rb.timeTo", "timeTo");
			projections.put("u.firstName", "firstName");
			projections.put("rb.purposeDescription", "purposeDescription");

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBookingConflictModel.class);
			return executeCriteria(criteria);	
		}
		
		
		/**
		 * Inserts booking-user rows through raw JDBC batching; only the booking id and user id are
		 * written from each entity, and the audit columns get fixed values.
		 */
		@Override
		public void createAllObject(List<ResourceBookingUser> resourceBookingUsers) {
			
			// A new session is opened rather than using the current one, so these inserts commit
			// or roll back independently of any caller's transaction.
			Session session = sessionFactory.openSession();

			Transaction tx = null;
			try {
			tx = session.beginTransaction();

			// doWork passes in the session's JDBC connection, so the batch runs inside the
			// transaction begun above.
			session.doWork(new Work() {
				public void execute(Connection conn) throws SQLException {

					PreparedStatement pstmt = null;

					try {
			
						// Only the booking, user and audit columns are listed, so student links
						// cannot be written here.
						String sqlInsert = "INSERT INTO `resource_booking_users` (`resourceBookingId`, `userId`, `lastUpdatedBy`, `lastUpdate`, `version`) values (?,?,?,?,?) ";
						pstmt = conn.prepareStatement(sqlInsert);

						int i = 0;
						for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
							try {
		 
								// Every entity must have a booking with an id and a user with an
								// id, since both are dereferenced here.
								pstmt.setString(1, resourceBookingUser.getResourceBooking().getId().toString());
								pstmt.setString(2, resourceBookingUser.getUser().getId().toString());
								// lastUpdatedBy is fixed to "1" and version to "0" for every
								// inserted row.
								pstmt.setString(3, "1");
								pstmt.setString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
								pstmt.setString(5, "0");
							
								pstmt.addBatch();
								
								// flush the batch every 500 rows
								if (i > 0 && i % 500 == 0)
									pstmt.executeBatch();
								// i counts the rows added before this one, so the first flush
								// happens after 501 rows and every 500 rows after that: at i =
								// 500, 1000 and so on.
								i++;
							} catch (SQLException e1) {
								// An SQLException while binding or flushing inside the loop is
								// printed and passed on, which stops the insert.
								e1.printStackTrace();
								throw e1;
							}
						}
						// Sends whatever is left after the last periodic flush, which is every row
						// when fewer than 501 were given.
						pstmt.executeBatch();

					} finally {
						pstmt.close();
					}
				}
			});
			// The commit happens only after the whole batch has run, so a failure part-way leaves
			// nothing committed.
			tx.commit();
			} catch (RuntimeException e) {
				// doWork reports an SQLException as a HibernateException, which is a
				// RuntimeException, so a failed insert is rolled back here and rethrown.
				if (tx != null) tx.rollback();
				throw e;
			} finally {
				session.close();
			}
		}
		
		
		/**
		 * Builds staff attendance rows for a booking, optionally narrowed to one booking user and
		 * to bookings running on fromDate, excluding the listed system-user codes.
		 */
		@Override   
		public List<MarkEventAttandnaceDetailModel> findByCriteria(Long resourceBookingId, Long resourceBookingUserId, Date fromDate) {			
			Criteria criteria = getCriteria(ResourceBookingUser.class);
			// The inner join keeps only links that have a staff user, so student links are
			// excluded from the start.
			criteria.createCriteria("user","user",JoinType.INNER_JOIN);
			criteria.createAlias("user.person","person",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resourceBooking","resourceBooking",JoinType.LEFT_OUTER_JOIN);	
			criteria.createCriteria("user.department","department",JoinType.LEFT_OUTER_JOIN);	

			if(resourceBookingId!=null) {
				criteria.add(Restrictions.eq("resourceBooking.id",resourceBookingId));
			}
			if(resourceBookingUserId!=null) {
				criteria.add(Restrictions.eq("id",resourceBookingUserId));
			}
			// Keeps bookings with eventDate ≤ fromDate ≤ tillDate; a booking from the 5th to the
			// 9th is kept for the 7th, and one with no tillDate fails the second test.
			if (fromDate != null) {
				criteria.add(Restrictions.le("resourceBooking.eventDate", fromDate));
				criteria.add(Restrictions.ge("resourceBooking.tillDate", fromDate));
			}
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			// Codes of built-in portal and sign-on accounts that must not appear in attendance
			// lists.
			List<String> systemUser = new ArrayList<>();
			systemUser.add("PUBLIC_PORTAL_USER");
			systemUser.add("APPLICANT_PORTAL_USER");
			systemUser.add("ENQUIRY_PORTAL_USER");
			systemUser.add("SSO_USER");
			projections.put("id", "resourceBookingUserId");
			projections.put("resourceBooking.eventName", "eventName");
			projections.put("person.printName", "userName");
			projections.put("user.code", "userCode");
			projections.put("department.deptName", "deptName");
			projections.put("department.id", "deptNameId");
			projections.put("user.id", "userId");

			ProjectionList proList = Projections.projectionList();	
			// Grouping by the link id gives one row per booking user even if the joins would
			// repeat it.
			proList.add(Projections.groupProperty("id"));
			// Users whose code is one of the system codes above are dropped.
			criteria.add(Restrictions.not(Restrictions.in("user.code", systemUser)));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEventAttandnaceDetailModel.class);
			return executeCriteria(criteria);				
		}
		
		/**
		 * Student counterpart of findByCriteria, projecting the student's code, id and print name;
		 * resourceBookingUserId is accepted, but the query does not use it.
		 */
		@Override   
		public List<MarkEventAttandnaceDetailModel> findByCriteriaForStudent(Long resourceBookingId, Long resourceBookingUserId, Date fromDate) {			
			Criteria criteria = getCriteria(ResourceBookingUser.class);
			// The inner join restricts the result to links that name a student.
			criteria.createCriteria("student","student",JoinType.INNER_JOIN);
			criteria.createCriteria("student.person","studentP",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resourceBooking","resourceBooking",JoinType.LEFT_OUTER_JOIN);	
			if(resourceBookingId!=null) {
				criteria.add(Restrictions.eq("resourceBooking.id",resourceBookingId));
			}
			if (fromDate != null) {
				criteria.add(Restrictions.le("resourceBooking.eventDate", fromDate));
				criteria.add(Restrictions.ge("resourceBooking.tillDate", fromDate));
			}
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "resourceBookingUserId");
			projections.put("resourceBooking.eventName", "eventName");
			projections.put("student.code", "studentCode");
			projections.put("student.id", "studentId");
			projections.put("studentP.printName", "studentName");
	
			ProjectionList proList = Projections.projectionList();	
			// Grouping by the link id keeps one row per booking user, as in the staff version.
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEventAttandnaceDetailModel.class);
			return executeCriteria(criteria);				
		}
		
		
}
