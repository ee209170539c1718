/*
 * Persistence contract for per-user DashletsUserOverride records. It offers lookups by user,
 * portal and dashboard type, a paged listing, and a row count over the same user and portal
 * filters for that listing.
 */
package in.oblaro.academia.server.dashboard.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DashletsUserOverride;

import java.util.List;

public interface DashletsUserOverrideDAO extends GenericDAO<DashletsUserOverride, Long>{

	List<DashletsUserOverride> findDashletByUserIdPortalId(Long userId, Long portalId, String dashboardType);

	public List<DashletsUserOverride> findAllOverridenDashlets(final Long userId);
	
	public List<DashletsUserOverride> findDashletsUsingCriteria(final Long userId, Long portalId, DataListCriteria dataListCriteria);

	public Long findNumberOfRecords(final Long userId, Long portalId);

}
