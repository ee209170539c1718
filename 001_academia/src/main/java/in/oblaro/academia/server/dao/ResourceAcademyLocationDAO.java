/*
 * Declares ResourceAcademyLocation data access keyed by Long, with lookups by resource id, by
 * location lists, and by resource types. Results are entities or WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;

import java.util.List;

public interface ResourceAcademyLocationDAO extends GenericDAO<ResourceAcademyLocation, Long> {

	/**
	 * getCountByResourceId below takes the same resource id without the DataListCriteria.
	 */
	List<ResourceAcademyLocation> findByResourceId(Long resourceId, DataListCriteria critieria);

	Long getCountByResourceId(Long resourceId);

	/**
	 * Returns a single entity for a resource id, where findByResourceId returns a list.
	 */
	ResourceAcademyLocation findPrimaryByResourceId(Long resourceId);

	List<ResourceAcademyLocation> getLinkedAcademyLocations(Long resourceId, List<Long> academyLocationIds);

	/**
	 * One academy location id plus a list of resource type ids; the hostel query below takes only
	 * the location id.
	 */
	List<WSNameValue> findResourceByResourceTypeAndAcademyLocations(Long academyLocationId, List<Long> resourceTypeIds);

	List<WSNameValue> findHostelsByResourceTypeAndAcademyLocation(Long academyLocationId);

}
