/*
 * Declares a GenericService contract for ResourceAcademyLocation. It pairs a per-resource list
 * that takes DataListCriteria with a per-resource count, and adds a single-result lookup for a
 * resource plus name-value lookups by resource type, academy location or student.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;

import java.util.List;

public interface ResourceAcademyLocationService extends GenericService<ResourceAcademyLocation>{

	List<ResourceAcademyLocation> findByResourceId(Long resourceId, DataListCriteria dataListCriteria);

	/**
	 * Takes no criteria, so its total can be shown beside the criteria-limited list from
	 * findByResourceId.
	 */
	Long getCountByResourceId(Long resourceId);

	ResourceAcademyLocation findPrimaryByResourceId(Long resourceId);

	List<WSNameValue> findResourceByResourceTypeAndAcademyLocations(Long resourceTypeId, List<Long> academyLocationIds);

	List<WSNameValue> findHostelsByResourceTypeAndAcademyLocation(Long academyLocationId);
	
	List<WSNameValue> findHostelsByStudentIdForGeneralSetup(Long studentId, Long applicationPackageId);
}
