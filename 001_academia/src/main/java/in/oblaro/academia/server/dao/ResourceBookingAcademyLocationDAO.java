/*
 * Declares ResourceBookingAcademyLocation data access keyed by Long, with a lookup by booking and
 * location, a lookup by location ids, and a batch create.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;

import java.util.List;

public interface ResourceBookingAcademyLocationDAO extends GenericDAO<ResourceBookingAcademyLocation, Long> {
	
	ResourceBookingAcademyLocation findByResourceBookingAndAcademyLocationId(Long bookingId,Long academyLocationId);

	List<ResourceBookingAcademyLocation> findByAcademyLocationIds(List<Long> academyLocationIds);

	/**
	 * Takes a whole list in one call and is void, so it returns none of the created objects.
	 */
	void createAllObject(List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations);
	

}
