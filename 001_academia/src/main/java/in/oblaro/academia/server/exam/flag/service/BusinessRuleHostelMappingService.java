/*
 * Declares hostel lookups for business rules on top of the generic service for
 * BusinessRuleHostelMapping, each paged through DataListCriteria and returning hostel web-service
 * models.
 */
package in.oblaro.academia.server.exam.flag.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface BusinessRuleHostelMappingService extends GenericService<BusinessRuleHostelMapping> {

	public List<WSHostelResourceList> findAllNotMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId, String name);

	public List<WSHostelResourceList> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> hostelIds);

	/**
	 * Takes the business rule id before the criteria, the reverse of the order in the two methods
	 * above.
	 */
	public List<WSHostelResource> findAllBuildingsOfHostel(Long businessRuleId, DataListCriteria dataListCriteria);
}
