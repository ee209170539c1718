/*
 * Reads and writes ResourceBooking rows through Hibernate Criteria queries, plus two native SQL
 * paths. Most finders start from getCriteria(), add left outer joins and filters such as
 * whetherDeleted = false, and then either return entities made distinct by root or project chosen
 * columns into model beans through DAOUtil. Event listings leave out rows whose purposeDescription
 * is "Session" (a null purpose still passes), and many also leave out rows named "OTHEREVENT".
 * createAllObject inserts bookings over JDBC in its own session and transaction. It then copies
 * each generated id onto the booking's child rows and collects those children into lists owned by
 * the caller.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BookingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.model.CommitteeScheduleModel;
import in.oblaro.academia.server.model.ResourceBookingDataModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered under the bean name resourceBookingDAO, giving data access for
 * ResourceBooking entities keyed by Long ids.
 */
@Repository(value = "resourceBookingDAO")
public class ResourceBookingDAOImpl extends GenericIDGenDAOImpl<ResourceBooking, Long> implements ResourceBookingDAO {

	public ResourceBookingDAOImpl() {
		super(ResourceBooking.class);
	}

	/**
	 * Joining to-many collections repeats a booking once per child row, so paging entities
	 * directly would count join rows, not bookings. The first pass pages distinct ids. The second
	 * pass reuses the same criteria, with the same joins and filters, but drops the projection and
	 * paging and loads only the entities whose id is in that page.
	 */
	@Override
	public List<ResourceBooking> findAll(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Page over the distinct ids first, then load the full entities of that page
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("resourceBookingAdhocs", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses", "resourceBookingCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses.course", JoinType.LEFT_OUTER_JOIN);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		List<ResourceBooking> uniqueSubList = criteria.list();
		// When the id page is empty, that empty list is returned at once and the second query is
		// skipped.
		if (uniqueSubList != null && uniqueSubList.size() == 0) {
			return uniqueSubList;
		}
		// Clearing the projection makes the criteria return entities again. Resetting first result
		// to 0 and max results to Integer.MAX_VALUE undoes the paging that DAOUtil set, so a page
		// of 10 ids loads all 10 bookings instead of being cut by the old offset.
		criteria.setProjection(null);
		criteria.setFirstResult(0);
		criteria.setMaxResults(Integer.MAX_VALUE);
		criteria.add(Restrictions.in("id", uniqueSubList));
		// Each joined child row repeats the root booking, and DISTINCT_ROOT_ENTITY folds those
		// rows back into one instance per booking.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Counts non-deleted bookings using the same joins as findAll. countDistinct on id counts a
	 * booking with three course rows once, so the total matches the number of distinct ids that
	 * findAll pages over.
	 */
	@Override
	public Long count() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("resourceBookingAdhocs", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses", "resourceBookingCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses.course", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	/**
	 * Loads one non-deleted booking with its whole graph: resources, ad hoc entries with the
	 * internal user, booking users with their department, person, calendar and subdepartment,
	 * students with their person, committee, programs, courses, and academy locations with
	 * location and academy. Every join is a left outer join, so a booking missing any of these
	 * children is still returned. uniqueResult gives null when no non-deleted booking has this id.
	 */
	@Override
	public ResourceBooking findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("resourceBookingResources", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingAdhocs", JoinType.LEFT_OUTER_JOIN);
		// The named aliases, such as user, student, rbal and rbal_al, let the later joins reach
		// one level deeper from that association.
		criteria.createCriteria("resourceBookingAdhocs.internalUser", "internalUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUsers", "resourceBookingUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses", "resourceBookingCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
		// rbal names each academy-location link and rbal_al names its academy location, so the
		// next two joins can load location and academy through every link.
		criteria.createCriteria("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rbal.academyLocation", "rbal_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rbal_al.location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rbal_al.academy", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (ResourceBooking) criteria.uniqueResult();
	}

	/**
	 * A lighter single-booking load. It joins only bookedBy, approvedBy, bookingPurpose,
	 * eventCalendar and committee, and none of the child collections that findById pulls in.
	 */
	@Override
	public ResourceBooking findByResourceBookingId(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (ResourceBooking) criteria.uniqueResult();
	}

	/**
	 * Bookings whose tillDate is earlier than the current instant and whose status is anything
	 * other than INACTIVE. Unlike most finders here, this one has no whetherDeleted filter.
	 */
	@Override
	public List<ResourceBooking> findAllExpired() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("tillDate", new Date()));
		criteria.add(Restrictions.not(Restrictions.eq("status", BookingStatus.INACTIVE)));
		return executeCriteria(criteria);
	}

	/**
	 * Counts non-deleted bookings whose eventName starts with searchText, ignoring case; for
	 * example "mat" matches "Maths Quiz". A null searchText counts every non-deleted booking. The
	 * count is the size of the loaded result list, not a count projection, and any % or _ inside
	 * searchText acts as a LIKE wildcard.
	 */
	@Override
	public Long findAllCount(String searchText) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("eventName", searchText + "%"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List list = criteria.list();
		return (long) list.size();
	}

	/**
	 * Bookings at one academy location, minus purpose "Session" and name "OTHEREVENT". ne becomes
	 * SQL not-equal, so rows whose purposeDescription is null also fail it here; the other finders
	 * add an isNull alternative to keep such rows. whetherDeleted is not checked.
	 */
	@Override
	public List<ResourceBooking> findAllEvents(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.ne("purposeDescription", "Session"));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		return executeCriteria(criteria);
	}

	/**
	 * Non-deleted bookings not named OTHEREVENT. The location filter is added only when an id is
	 * given, so a null id returns bookings from every location.
	 */
	@Override
	public List<ResourceBooking> findAllEventName(Long acdemyLocationId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		if (acdemyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", acdemyLocationId));
		}
		return (List<ResourceBooking>) criteria.list();
	}

	/**
	 * Non-deleted, non-Session bookings sorted by eventName. With a location id, bookings at that
	 * location and bookings with no location are both kept; with a null id no location filter
	 * applies.
	 */
	@Override
	public List<ResourceBooking> findAllEventNameList(Long acdemyLocationId) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		// The disjunction is built in every case but attached only when acdemyLocationId is
		// non-null.
		Disjunction alDisjunction = Restrictions.disjunction();
		alDisjunction.add(Restrictions.eq("academyLocation.id", acdemyLocationId)).add(Restrictions.isNull("academyLocation.id"));
		if (acdemyLocationId != null) {
			criteria.add(alDisjunction);
		}
		criteria.addOrder(Order.asc("eventName"));
		return (List<ResourceBooking>) criteria.list();
	}

	/**
	 * Non-deleted, non-Session bookings whose eventName equals the argument exactly. A null name
	 * drops the name filter and returns all such bookings in name order.
	 */
	@Override
	public List<ResourceBooking> findAllEventByName(String eventName) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		if (eventName != null) {
			criteria.add(Restrictions.eq("eventName", eventName));
		}
		criteria.addOrder(Order.asc("eventName"));
		return (List<ResourceBooking>) criteria.list();
	}

	/**
	 * Loads one non-deleted booking with its extracurricularActivity joined, or null when none
	 * matches.
	 */
	@Override
	public ResourceBooking findEventById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("extracurricularActivity", "extracurricularActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ResourceBooking) criteria.uniqueResult();
	}

	/**
	 * Type-ahead search on eventName that matches the text anywhere and ignores case; for example
	 * "art" matches "Smart Lab Visit". A null or empty name, and a null or empty id list, each
	 * drop their own filter. With both absent, every non-deleted, non-Session booking is returned,
	 * sorted by name.
	 */
	@Override
	public List<ResourceBooking> findByEventNameSmartSearch(String name, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.ilike("eventName", name, MatchMode.ANYWHERE));
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("eventName"));
		return executeCriteria(criteria);
	}

	/**
	 * Report query in which each argument is an optional filter. A null value, or an empty list or
	 * string, leaves that part of the search open, while bookings with purpose Session and deleted
	 * bookings are always left out.
	 */
	@Override
	public List<ResourceBooking> findAllResourceUtilizationEventReport(List<Long> alIds, Long bookingPurposeId, Long roomId, Long userId, String eventName,
			Date fromDate, Date toDate, String fromTime, String toTime, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ResourceBooking.class);
		// Left joins to participants, resources and academy-location links give one row per
		// combination of them. The DISTINCT_ROOT_ENTITY at the end folds these back into one
		// booking each.
		criteria.createAlias("eventCalendar", "eventCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingUsers.user", "participant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingResources", "resourceBookingResources", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingResources.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingAcademyLocations", "rbal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A booking matches a location either through any of its academy-location links or through
		// its own academyLocation column.
		if (alIds != null && alIds.size() > 0) {
			criteria.add(Restrictions.or(Restrictions.in("rbal.academyLocation.id", alIds), Restrictions.in("academyLocation.id", alIds)));
		}
		// The room filter keeps a booking when any one of its booked resources has this id.
		if (roomId != null) {
			criteria.add(Restrictions.eq("resource.id", roomId));
		}
		// Keeps bookings that the user booked or in which the user is a participant. Each side is
		// a one-item conjunction placed inside the disjunction.
		if (userId != null) {
			Criterion bookedByuser = Restrictions.conjunction().add(Restrictions.eq("bookedBy.id", userId));
			Criterion participantuser = Restrictions.conjunction().add(Restrictions.eq("participant.id", userId));
			Criterion completeCase = Restrictions.disjunction().add(bookedByuser).add(participantuser);
			criteria.add(completeCase);
		}
		if (bookingPurposeId != null) {
			criteria.add(Restrictions.eq("bookingPurpose.id", bookingPurposeId));
		}
		// The date range works by containment: eventDate must be on or after fromDate and tillDate
		// on or before toDate. A booking that starts before fromDate is therefore left out even if
		// it runs into the range.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("eventDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("tillDate", toDate));
		}
		// Time strings are parsed by DateUtil.parseTimeHHMMA, then compared so that timeFrom is at
		// or after fromTime and timeTo is at or before toTime.
		if (fromTime != null && !fromTime.isEmpty()) {
			criteria.add(Restrictions.ge("timeFrom", DateUtil.parseTimeHHMMA(fromTime)));
		}
		if (toTime != null && !toTime.isEmpty()) {
			criteria.add(Restrictions.le("timeTo", DateUtil.parseTimeHHMMA(toTime)));
		}
		if (eventName != null && !eventName.isEmpty()) {
			criteria.add(Restrictions.eq("eventName", eventName));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Builds schedule rows for events, optionally narrowed by student, a match anywhere in the
	 * event name, event id, committee, date range and program. Rows come back as
	 * CommitteeScheduleModel beans built by DAOUtil from the property map below.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CommitteeScheduleModel> committeeScheduleForStudent(Long committeeId, String eventName, Long studentId, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria, Long eventId, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy.person", "bookingPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		// The joins to committee participants and to booking-user students can give several rows
		// for one booking. That is why proList below starts with a group-by on booking id.
		criteria.createAlias("committee.committeeParticipants", "committeeParticipants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeParticipants.participant", "participant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingUsers.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (eventName != null) {
			criteria.add(Restrictions.ilike("eventName", eventName, MatchMode.ANYWHERE));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("id", eventId));
		}
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("eventDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("tillDate", toDate));
		}
		// The program joins are added only when filtering by program, so the query joins programs
		// only when it needs them.
		if (programId != null) {
			criteria.createAlias("resourceBookingPrograms", "resourceBookingPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceBookingPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));
		}

		// Rows pass this filter when their purpose differs from Session or is null. This keeps
		// bookings that have no purpose text at all.
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Each key is an entity property path through the aliases above, and each value is the
		// CommitteeScheduleModel field it fills; for example bookingPerson.printName fills
		// bookedBy, and tillDate fills endDate.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("bookingPurpose.value", "purpose");
		projections.put("bookingPerson.printName", "bookedBy");
		projections.put("eventDate", "eventDate");
		projections.put("timeFrom", "fromTime");
		projections.put("timeTo", "toTime");
		projections.put("tillDate", "endDate");
		projections.put("committee.committeeName", "committeeName");
		projections.put("venue", "venue");
		projections.put("repeatOn", "repeatOn");
		ProjectionList proList = Projections.projectionList();
		// proList carries the group-by on id and is passed to DAOUtil together with the property
		// map.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CommitteeScheduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same projection and grouping as committeeScheduleForStudent. Here the person filter
	 * is on a booking user's user id rather than on a student, and there is no committee, name or
	 * program filter. Paging applies only when dataListCriteria is non-null, so null returns all
	 * matches.
	 */
	@Override
	public List<CommitteeScheduleModel> findAllEmployeeEvent(Long eventId, Long staffId, Date fromDate, Date toDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy", "bookedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bookedBy.person", "bookingPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		if (staffId != null) {
			criteria.add(Restrictions.eq("resourceBookingUsers.user.id", staffId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("id", eventId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("eventDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("tillDate", toDate));
		}
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("bookingPurpose.value", "purpose");
		projections.put("bookingPerson.printName", "bookedBy");
		projections.put("eventDate", "eventDate");
		projections.put("timeFrom", "fromTime");
		projections.put("timeTo", "toTime");
		projections.put("tillDate", "endDate");
		projections.put("committee.committeeName", "committeeName");
		projections.put("venue", "venue");
		projections.put("repeatOn", "repeatOn");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CommitteeScheduleModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns id/eventName pairs as WSNameValue, with eventName in value, for a type-ahead; the
	 * scoping depends on portalId. Portals 1 and 2 narrow by booking user and by academy location,
	 * each only when it is given. Portals 3 and 7 keep bookings whose committee has the user as a
	 * participant or which are linked to the program, and only when both userId and programId are
	 * present. Any other id, or null, adds no scoping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> eventSmartSearchByPortal(Long portalId, Long userId, Long academyLocationId, String qry, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committee.committeeParticipants", "committeeParticipants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeParticipants.participant", "participant", JoinType.LEFT_OUTER_JOIN);
		if (portalId != null) {
			if (portalId.longValue() == 1L || portalId.longValue() == 2L) {
				if (userId != null) {
					criteria.add(Restrictions.eq("resourceBookingUsers.user.id", userId));
				}
				if (academyLocationId != null) {
					criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
				}
			} else if (portalId.longValue() == 3L || portalId.longValue() == 7L) {
				if (userId != null && programId != null) {
					criteria.createAlias("resourceBookingPrograms", "resourceBookingPrograms", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("resourceBookingPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.or(Restrictions.eq("participant.id", userId), Restrictions.eq("program.id", programId)));
				}
			}
		}
		// isNotBlank also skips input that is only whitespace, so "  " adds no name filter.
		if (StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("eventName", qry, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.or(Restrictions.ne("purposeDescription", "Session"), Restrictions.isNull("purposeDescription")));
		criteria.add(Restrictions.ne("eventName", "OTHEREVENT"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("eventName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("eventName", "value");

		// Unlike the schedule queries, proList is empty here, so this method adds no group-by of
		// its own.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	/**
	 * One non-deleted booking with its committee joined, or null when none matches.
	 */
	@Override
	public ResourceBooking findByIdForPortal(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		criteria.createCriteria("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ResourceBooking) criteria.uniqueResult();
	}

	/**
	 * Queries the link entity ResourceBookingAcademyLocation rather than ResourceBooking. It gives
	 * one WSNameValue for each link row of the booking, with only the academy location id mapped,
	 * into id.
	 */
	@Override
	public List<WSNameValue> findResourceBookingAcademyLocations(Long resourceBookingId) {
		Criteria criteria = getCriteria(ResourceBookingAcademyLocation.class);
		criteria.createAlias("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the id of the booking for one course session. Course variant, room, faculty user,
	 * session date and the exact from and to times must all match. uniqueResult gives null when no
	 * booking matches.
	 */
	@Override
	public Long getResourceBookingId(Long courseVariantId, Long facultyId, Long roomId, Date sessionDate, Date fromTime, Date toTime) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingResources", "resourceBookingResources", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingCourses", "resourceBookingCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBookingCourses.course.id", courseVariantId));
		criteria.add(Restrictions.eq("resourceBookingResources.resource.id", roomId));
		criteria.add(Restrictions.eq("resourceBookingUsers.user.id", facultyId));
		criteria.add(Restrictions.eq("eventDate", sessionDate));
		criteria.add(Restrictions.eq("timeFrom", fromTime));
		criteria.add(Restrictions.eq("timeTo", toTime));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Inserts the bookings one map entry at a time through plain JDBC and reads the generated key
	 * after each insert. Each booking's child collections are copied into new lists, and every
	 * child is appended to the output list of its type passed in by the caller. After the call,
	 * those lists hold the children of every booking whose insert returned a key.
	 */
	@Override
	public void createAllObject(Map<String, ResourceBooking> resourceBookingMap, List<CourseCoverageResourceBooking> courseCoverageResourceBookings,
			List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations, List<ResourceBookingCourse> resourceBookingCourses,
			List<ResourceBookingUser> resourceBookingUsers, List<ResourceBookingResource> resourceBookingResources) {
		// A new session from sessionFactory is used instead of the current one, so the commit or
		// rollback here covers only these inserts. The finally block closes that session on every
		// path.
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
		// doWork hands over the session's JDBC connection, so the inserts run inside tx.
		session.doWork(conn -> {
			PreparedStatement pstmt = null;
			try {
				// Several columns get fixed values instead of booking fields: not complete-day,
				// mandatory, not recurring, status BOOKED, not deleted, lastUpdatedBy "1" and
				// version "0". lastUpdate is set to the current time.
				String sqlInsert = "INSERT INTO `resource_bookings` (`bookingPurposeId`, `academyLocationId`, `eventDate`, `eventDesc`, "
						+ "`whetherCompleteDay`, `whetherMandatory`, `whetherRecurring`, `tillDate`,"
						+ " `timeFrom`, `timeTo`, `status`, `eventName`, `purposeDescription`, `noOfParticipants`, `bookedBy`,"
						+ " `whetherDeleted`, `lastUpdatedBy`, `lastUpdate`, `version`) \r\n"
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
				// RETURN_GENERATED_KEYS lets the id created by each insert be read straight after
				// executeUpdate.
				pstmt = conn.prepareStatement(sqlInsert, Statement.RETURN_GENERATED_KEYS);
				for (String key : resourceBookingMap.keySet()) {
					ResourceBooking resourceBooking = resourceBookingMap.get(key);
					try {
						// Ids, dates and counts are bound as strings: dates through
						// DateUtil.formatDate and times as yyyy-MM-dd HH:mm:ss text. A null
						// purpose, location, participant count or bookedBy throws
						// NullPointerException here. The SQLException handler does not catch it,
						// so it escapes doWork and the outer handler rolls the transaction back.
						pstmt.setString(1, resourceBooking.getBookingPurpose().getId().toString());
						pstmt.setString(2, resourceBooking.getAcademyLocation().getId().toString());
						pstmt.setString(3, DateUtil.formatDate(resourceBooking.getEventDate()));
						pstmt.setString(4, resourceBooking.getEventDesc());
						pstmt.setBoolean(5, Boolean.FALSE);//completeDay 
						pstmt.setBoolean(6, Boolean.TRUE);//mandatory
						pstmt.setBoolean(7, Boolean.FALSE);
						pstmt.setString(8, DateUtil.formatDate(resourceBooking.getTillDate()));
						pstmt.setString(9, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(resourceBooking.getTimeFrom()));
						pstmt.setString(10, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(resourceBooking.getTimeTo()));
						pstmt.setString(11, "BOOKED");
						pstmt.setString(12, resourceBooking.getEventName());
						pstmt.setString(13, resourceBooking.getPurposeDescription());
						pstmt.setString(14, resourceBooking.getNoOfParticipants().toString());
						pstmt.setString(15, resourceBooking.getBookedBy().getId().toString());
						pstmt.setBoolean(16, Boolean.FALSE);//not deleted
						pstmt.setString(17, "1");//lastUpdatedBy
						pstmt.setString(18, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						pstmt.setString(19, "0");
						pstmt.executeUpdate();
						ResultSet rs = pstmt.getGeneratedKeys();
						// When a key comes back, it is set on the resourceBooking of every child.
						// For example, a booking inserted as id 42 with two ResourceBookingUser
						// rows gives both of them resourceBooking id 42 before they are added to
						// resourceBookingUsers.
						if (rs != null && rs.next()) {
							ArrayList<CourseCoverageResourceBooking> courseCoverageResourceBookingList = new ArrayList<>(
									resourceBooking.getCourseCoverageResourceBookings());
							for (CourseCoverageResourceBooking courseCoverageResourceBooking : courseCoverageResourceBookingList) {
								courseCoverageResourceBooking.getResourceBooking().setId(rs.getLong(1));
								courseCoverageResourceBookings.add(courseCoverageResourceBooking);
							}
							ArrayList<ResourceBookingAcademyLocation> resourceBookingAcademyLocationList = new ArrayList<>(
									resourceBooking.getResourceBookingAcademyLocations());
							for (ResourceBookingAcademyLocation resourceBookingAcademyLocation : resourceBookingAcademyLocationList) {
								resourceBookingAcademyLocation.getResourceBooking().setId(rs.getLong(1));
								resourceBookingAcademyLocations.add(resourceBookingAcademyLocation);
							}
							ArrayList<ResourceBookingCourse> resourceBookingCourseList = new ArrayList<>(resourceBooking.getResourceBookingCourses());
							for (ResourceBookingCourse resourceBookingCourse : resourceBookingCourseList) {
								resourceBookingCourse.getResourceBooking().setId(rs.getLong(1));
								resourceBookingCourses.add(resourceBookingCourse);
							}
							ArrayList<ResourceBookingUser> resourceBookingUserList = new ArrayList<>(resourceBooking.getResourceBookingUsers());
							for (ResourceBookingUser resourceBookingUser : resourceBookingUserList) {
								resourceBookingUser.getResourceBooking().setId(rs.getLong(1));
								resourceBookingUsers.add(resourceBookingUser);
							}
							ArrayList<ResourceBookingResource> resourceBookingResourceList = new ArrayList<>(resourceBooking.getResourceBookingResources());
							for (ResourceBookingResource resourceBookingResource : resourceBookingResourceList) {
								resourceBookingResource.getResourceBooking().setId(rs.getLong(1));
								resourceBookingResources.add(resourceBookingResource);
							}
						}

					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}

				pstmt.executeBatch();
			} finally {
				pstmt.close();
			}
		});
		// The commit runs only after doWork returns. A RuntimeException from the work or from the
		// commit triggers a rollback and is then rethrown to the caller.
		tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * Soft-deletes bookings by setting whetherDeleted to true with one native update on the
	 * current session. The ids are joined with commas into the IN list, so [4, 9] becomes IN
	 * (4,9).
	 */
	@Override
	public void updateResourceBookingStatus(List<Long> resourceBookings) {
		String sql = "UPDATE `resource_bookings` SET `whetherDeleted`= true WHERE `id` in (" + StringUtils.join(resourceBookings, ',') + ");";
		Query query = getCrntSession().createSQLQuery(sql);
		query.executeUpdate();
	}

	/**
	 * Projects one non-deleted booking's id, eventName, conductedBy and its academy location's
	 * academyName into ResourceBookingDataModel beans. The left join keeps a booking even when it
	 * has no location.
	 */
	@Override
	public List<ResourceBookingDataModel> findByEventId(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("eventName", "eventName");
		projections.put("conductedBy", "conductedBy");
		projections.put("academyLocation.academyName", "academyName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResourceBookingDataModel.class);
		return executeCriteria(criteria);
	}
}
