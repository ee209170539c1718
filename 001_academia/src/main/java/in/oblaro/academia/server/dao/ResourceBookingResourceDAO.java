/*
 * Declares queries over ResourceBookingResource rows, the links between bookings and resources.
 * These cover lookups by booking or resource, searches by time and date range that return conflict
 * or resource models, and a batch create.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ResourceBookingResourceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ResourceBookingResourceDAO extends GenericDAO<ResourceBookingResource, Long> {

	List<ResourceBookingResource> findByResourceBookingId(Long eventId);

	ResourceBookingResource findByResourceBookingAndResourceId(Long resourceBookingId, Long resourceId);

	/**
	 * startTime and endTime are Long values here while fromDate and toDate are Date, so times and
	 * dates travel as different types.
	 */
	List<ResourceBookingResource> findResourceBookedByResourceAndDateWise(Long resourceId, Long startTime,
			Long endTime, Date fromDate, Date toDate);

	/**
	 * checkPermission is a Boolean object, so callers may also pass null.
	 */
	List<ResourceBookingResource> findByResourceId(Long eventId, Boolean checkPermission);

	List<ResourceBookingResource> findByResourceIds(List<Long> eventId, Boolean checkPermission);

	List<ResourceBookingResource> findResourceByResBookingId(Long resBookingId);

	List<WSNameValue> findResourceIdByResourceBookingId(Long resourceBookingId);

	/**
	 * Takes both a time window and a program date range, and returns conflict models rather than
	 * entities.
	 */
	List<ResourceBookingConflictModel> findResourceBooking(Long resourceTypeId, Long resourceId, Long academyLocationId,
			Date startTime, Date endTime, Date programStartDate, Date programEndDate);

	void createAllObject(List<ResourceBookingResource> resourceBookingResources);

	List<ResourceBookingResourceModel> findByResIds(List<Long> resTypeIds, Long academyLocationId);

	/**
	 * Accepts any Collection of resource ids, such as a Set, not only a List.
	 */
	List<ResourceBookingResourceModel> findResourceBookingByResIds(Collection<Long> resourceIds, Date startTime, Date endTime, Date programStartDate, Date programEndDate);

}
