/*
 * Declares ResourceBookingCourse data access keyed by Long, with lookups by booking, course or
 * allocation, term and location, plus time-range queries and a batch create. The two time-range
 * queries take the same argument shape but return different types: entities or
 * ResourceBookingConflictModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;

import java.util.Date;
import java.util.List;

public interface ResourceBookingCourseDAO extends GenericDAO<ResourceBookingCourse, Long> {
	
	ResourceBookingCourse findByResourceBookingAndCourseId(Long resourceBookingId, Long courseId);

	/**
	 * Overloaded below with a three-argument form whose first Long is named allocationId; both
	 * forms return entity lists.
	 */
	List<ResourceBookingCourse> findByCourseId(Long courseId);

	List<ResourceBookingCourse> findByCourseId(Long allocationId, Long academicTermId, Long academyLocationId);

	List<WSNameValue> findResourceBookingCourses(Long academicTermId);

	/**
	 * List form of the three-argument findByCourseId, taking many allocation ids.
	 */
	List<ResourceBookingCourse> findByCourseIds(List<Long> allocationIds, Long academicTermId, Long academyLocationId);

	/**
	 * Returns entities for one allocation, resource and booking within a Date range.
	 */
	List<ResourceBookingCourse> findCourseResourceBooking(Long allocationId, Long resourceId,
			Long resourceBookingId, Date startDate, Date endDate);

	/**
	 * Same argument types as findCourseResourceBooking, but it returns
	 * ResourceBookingConflictModel rows.
	 */
	List<ResourceBookingConflictModel> findCourseResourceBookings(Long allocationIds, Long resourceId,
			Long resourceBookingId, Date fromTime, Date toTime);

	/**
	 * Void batch create over a list, like the academy location DAO's createAllObject.
	 */
	void createAllObject(List<ResourceBookingCourse> resourceBookingCourses);

	

}
