/*
 * Declares the queries for resource bookings: paged and counted listings, lookups by id, name
 * searches scoped to academy locations, utilization and schedule reports for students and
 * employees, and a batch create of bookings with their linked course, location, user and resource
 * rows. Results come back as ResourceBooking entities, report models or name-value pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.model.CommitteeScheduleModel;
import in.oblaro.academia.server.model.ResourceBookingDataModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keyed by Long ids, and built on GenericIDGenDAO rather than the GenericDAO that the other
 * booking DAOs in this set extend.
 */
public interface ResourceBookingDAO extends GenericIDGenDAO<ResourceBooking, Long> {

	List<ResourceBooking> findAll(DataListCriteria criteria);

	Long count();

	List<ResourceBooking> findAllExpired();

	Long findAllCount(String searchString);

	List<ResourceBooking> findAllEvents(Long locationId);
	List<ResourceBooking> findAllEventName(Long academyLocationId);

	List<ResourceBooking> findAllEventNameList(Long academyLocationId);
	List<ResourceBooking> findAllEventByName(String searchString);

	ResourceBooking findEventById(Long eventId);

	List<ResourceBooking> findByEventNameSmartSearch(String searchString, List<Long> loggedInAcademyLocationIds);
	/**
	 * Apart from the location list and criteria, every filter is a boxed type or a String, so
	 * callers can pass null; how a null filter is treated is up to the implementation.
	 */
	List<ResourceBooking> findAllResourceUtilizationEventReport(List<Long> academyLocationIds, Long eventId,
			Long resourceId, Long programId, String searchString, Date fromDate, Date toDate, String priority,
			String status, DataListCriteria criteria);

	/**
	 * The argument order is uneven: programId comes before the dates, but batchid and sectionId
	 * come after criteria, so check positions when adding a call.
	 */
	List<CommitteeScheduleModel> committeeScheduleForStudent(Long studentId, String searchString, Long programId,
			Date fromDate, Date toDate, DataListCriteria criteria, Long batchid, Long sectionId);

	List<CommitteeScheduleModel> findAllEmployeeEvent(Long employeeId, Long academyLocationId, Date fromDate,
			Date toDate, DataListCriteria criteria);

	List<WSNameValue> eventSmartSearchByPortal(Long academyLocationId, Long portalId, Long loggedInUserId,
			String smartSearchCriteria, Long limit);

	ResourceBooking findByIdForPortal(Long eventId);

	List<WSNameValue> findResourceBookingAcademyLocations(Long resourceBookingId);

	ResourceBooking findByResourceBookingId(Long resourceBookingId);

	/**
	 * Returns a single Long id, matched on resource, creator, location, date range and start time,
	 * where startTime is a Date.
	 */
	Long getResourceBookingId(Long resourceId, Long createdBy, Long academyLocationId, Date fromDate, Date toDate,
			Date startTime);
	/**
	 * Takes the bookings in a map with String keys, together with the five lists of rows linked to
	 * them, so one call hands over a whole set of bookings and their relations.
	 */
	void createAllObject(Map<String, ResourceBooking>  resourceBookingList,
			List<CourseCoverageResourceBooking> courseCoverageResourceBookings,
			List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations,
			List<ResourceBookingCourse> resourceBookingCourses,
			List<ResourceBookingUser> resourceBookingUsers,
			List<ResourceBookingResource> resourceBookingResources);

	/**
	 * Takes only the booking ids; the status value is not a parameter.
	 */
	void updateResourceBookingStatus(List<Long> bookingIds);

	/**
	 * Returns ResourceBookingDataModel rows for an event, while findEventById returns a single
	 * entity.
	 */
	List<ResourceBookingDataModel> findByEventId(Long eventId);


}
