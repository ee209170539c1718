package in.oblaro.academia.server.dashboard.service;

import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Set;

/**
 * 	This is an interface for {@link RolePortalDashletService} implementation
 */

public interface RolePortalDashletService extends GenericService<RolePortalDashlets> {
	/**
	 * 
	 * 
	 * This method is used to fetch dashlet based on role ids, portal id and
	 * dashboard type
	 * 
	 * @param roleIds
	 * @param portalId
	 * @param dashboardType
	 * @return information about dashlet
	 */
	public abstract List<RolePortalDashlets> findDashletsByRoleIdPortalId(List<Long> roleIds, Long portalId, String dashboardType);

	/**
	 * 
	 * This method is used to find dashlet with portal id and role id
	 * 
	 * @param portalId
	 * @param roleId
	 * @return matching {@link RolePortalDashlets} records
	 */
	public abstract List<RolePortalDashlets> findDashletsByPortalIdRoleId(Long portalId, Long roleId);

	/**
	 * 
	 * This method is used to save Roleportal dashlet details
	 * 
	 * @param rolePortalDashlets
	 * @param roleId
	 * @param portalId
	 */
	public abstract void saveRecords(List<RolePortalDashlets> rolePortalDashlets, Long roleId, Long portalId);

	/**
	 * 
	 * This method is used to save role details
	 * 
	 * @param role
	 * @param portalIds
	 */
	public abstract void saveRoleDetails(Role role, Set<Long> portalIds);

	/**
	 * 
	 * This method is used to findWeatherShowInExpandedMode
	 * 
	 * @param userRoleIds
	 * @param portalId
	 * @return {@link Boolean} value
	 */
	public abstract Boolean findWeatherShowInExpandedMode(List<Long> userRoleIds, Long portalId);

}
