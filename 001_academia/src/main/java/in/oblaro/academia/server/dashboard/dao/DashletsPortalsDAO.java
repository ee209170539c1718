/*
 * Persistence contract for DashletsPortals links, looked up either by one portal with an optional
 * dashboard type or by a set of portals.
 */
package in.oblaro.academia.server.dashboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DashletsPortals;

import java.util.List;
import java.util.Set;

public interface DashletsPortalsDAO extends GenericDAO<DashletsPortals, Long>{

	public abstract List<DashletsPortals> findDashletByPortalId(Long portalId, String dashboardType);
	
	public List<DashletsPortals> findDashletByPortalIds(Set<Long> fetchPortalIds);
}
