/*
 * Declares RolePrivilege queries by role, portal, module and feature privilege ids, per-privilege
 * role and user counts, bulk replacement for one role, and mobile and report-code feature lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Staff;

import java.util.List;
import java.util.Set;

public interface RolePrivilegeService extends GenericService<RolePrivilege> {

    public List<RolePrivilege> findRolePrivilegesByRoleIdAndPortalIds(Long roleId, Set<Long> portalIds);

    /**
     * Takes the full RolePrivilege set for one role id, unlike RoleService.update, which works
     * with privilege id sets.
     */
    public void update(Long roleId, Set<RolePrivilege> rolePrivileges);

    public List<RolePrivilege> findRolePrivilegesByRoleIds(List<Long> roleIds);

    public List<RolePrivilege> findRolePrivilegesByRoleId(Long roleId);

    /**
     * The first two parameters, roleId and RoleId, are both Long and differ only in case, so
     * argument order at call sites must be kept straight.
     */
    public List<RolePrivilege> findRolePrivilegesByModuleId(Long roleId, Long RoleId, List<Long> moduleIds, Long portalId);

    /**
     * Counts come back as Integer wrappers, not the Long used for counts elsewhere in these
     * services.
     */
    public Integer getRoleCount(Long featurePrivilegeId);

    public Integer getUserCount(Long featurePrivilegeId);

    public List<Staff> findAllStaffByFeaturePrivilegeId(Long featurePrivilegeId);

    public Boolean checkPermission(Long featurePrivilegeId);

    public List<Long> findFeaturePrivilegeIdsForMobileApp(Long portalId, Long roleId);

    /**
     * The parameter roleIds here is a single Long, not a list.
     */
    public List<Long> findFeatureByPortalIds(List<Long> featureIds, Long roleIds);

    public Boolean checkIsrolePriviegeIsExist(Long roleId, Long portalId, Long moduleId, Long featurePrivilegeId);

    public RolePrivilege getRolePrivilegeForBulkRoleAccessRight(Long rolePrivilegeId, Long id);

    public List<WSFeaturePrivilegeModel> getFeatureByReportCode(String reportCode, List<Long> roles);

}
