/*
 * Persistence contract for RolePortalDashlets entries that tie roles, portals and dashlets
 * together. It offers queries by a list of roles or by one role, a bulk delete for one role and
 * portal, and a filter on entries flagged for expanded mode.
 */
package in.oblaro.academia.server.dashboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.RolePortalDashlets;

import java.util.List;

public interface RolePortalDashletDAO  extends GenericDAO<RolePortalDashlets, Long>{
	
	public abstract List<RolePortalDashlets> findDashletsByRoleIdPortalId(
			List<Long> roleId, Long portalId, String dashboardType);
	
	public abstract List<RolePortalDashlets> findDashletsByPortalIdRoleId(
			Long portalId, Long roleId);

	public void deleteRecords(Long id, Long portalId);
	
	public List<RolePortalDashlets> findWeatherShowInExpandedMode(List<Long> roleId, Long portalId);
}
