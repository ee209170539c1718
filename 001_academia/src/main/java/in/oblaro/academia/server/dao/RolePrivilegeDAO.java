/*
 * Declares queries over RolePrivilege rows: lookups by role, portal and module, counts of roles
 * and users for an id, staff listed by feature privilege, and Boolean existence and permission
 * checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Staff;

import java.util.List;
import java.util.Set;

public interface RolePrivilegeDAO extends GenericDAO<RolePrivilege, Long> {

	List<Long> findRolePrivilegeIdsByPortalIds(Long portalId, Set<Long> roleIds);

	List<RolePrivilege> findRolePrivilegesByRoleId(Long roleId);

	List<RolePrivilege> findRolePrivilegesByRoleIds(List<Long> name);

	/**
	 * module, portalId and roleId are single ids, while featureIds is a list.
	 */
	List<RolePrivilege> findRolePrivilegesByModuleId(Long module, Long portalId, List<Long> featureIds, Long roleId);

	/**
	 * getRoleCount and getUserCount each take one id and return Integer, not the Long used for
	 * counts elsewhere.
	 */
	Integer getRoleCount(Long id);

	Integer getUserCount(Long id);

	List<Staff> findAllStaffByFeaturePrivilegeId(Long id);

	Boolean checkPermission(Long featurePrivilegeId);

	List<Long> findFeaturePrivilegeIdsForMobileApp(Long portalId, Long roleId);

	List<Long> findFeatureByPortalIds(List<Long> PortalIds, Long roleId);

	Boolean checkIsrolePriviegeIsExist(Long PortalId, Long moduleId, Long roleId, Long privilegeId);

	RolePrivilege getRolePrivilegeForBulkRoleAccessRight(Long moduleId, Long privilegeId);
	
	/**
	 * Looks up feature privilege models by a report code string for a list of role ids.
	 */
	public List<WSFeaturePrivilegeModel> getFeatureByReportCode(String reportCode, List<Long> roleIds);

}
