package in.oblaro.academia.server.dashboard.service;

import in.oblaro.academia.server.entity.DashletsPortals;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Set;

/**
 * 	This is an interface for {@link DashletsPortalsService} implementation
 */

public interface DashletsPortalsService extends GenericService<DashletsPortals> {
	/**
	 * 
	 * 
	 * This method is used to find dashlets by portal id and dashboard type
	 * 
	 * @param portalId
	 * @param dashboardType
	 * @return information about dashlets portals
	 */
	public abstract List<DashletsPortals> findDashletByPortalId(Long portalId, String dashboardType);

	/**
	 * 
	 * 
	 * This method is used to find dashlets by a set of portal ids
	 * 
	 * @param portalIds
	 * @return information about dashlets portals
	 */
	public abstract List<DashletsPortals> findDashletByPortalIds(Set<Long> portalIds);

}
