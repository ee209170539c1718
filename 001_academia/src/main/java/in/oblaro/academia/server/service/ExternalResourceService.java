/*
 * Declares the service contract for ExternalResource entities. It pairs a criteria-based list
 * query with a count over the same ResourceCriteria, adds a mail-sending action for one resource,
 * and adds a lookup over a list of academy location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.server.entity.ExternalResource;

import java.util.List;

public interface ExternalResourceService extends GenericService<ExternalResource> {
	public List<ExternalResource> findByCriteria(ResourceCriteria resourceCriteria, DataListCriteria datalistCriteria);	
	/**
	 * Takes the same ResourceCriteria as findByCriteria but no DataListCriteria, and returns a
	 * single Long.
	 */
	public Long count(ResourceCriteria resourceCriteria);
	public void sendMailForResourceUnavailability(ExternalResource externalResource);
	/**
	 * The list parameter named collect holds academy location ids; the facility id and search text
	 * narrow the result further.
	 */
	public List<ExternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria criteria,
			List<Long> collect, Long facilityId, String searchText);
	
}
