/*
 * Service contract for business-rule to hostel mappings, built on the generic service. The
 * unmapped lookup takes the academy locations as a string and the mapped lookup takes them as a
 * list of ids. A third method lists the buildings under one hostel resource.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;

import java.util.List;

public interface BusinessRuleHostelMappingService extends GenericService<BusinessRuleHostelMapping> {

	public List<WSHostelResourceList> findAllNotMappedHostel(DataListCriteria dataListCriteria, Long BusinessRuleId,
	                                                         String academyLocationIds);

	public List<WSHostelResourceList> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId,
	                                                      List<Long> acadeLocationIds);

	public List<WSHostelResource> findAllBuildingsOfHostel(Long resourceId, DataListCriteria dataListCriteria);

}
