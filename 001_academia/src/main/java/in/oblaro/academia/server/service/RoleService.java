/*
 * Declares role creation, update and copy, each able to throw ValidationException, plus role
 * searches and lookups by user, name, code and academy location. Results come back as Role
 * entities, ids or NameValueModel pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMRoleModel;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RoleService extends GenericIDGenService<Role> {

    public Long findTotalRolesCount(String searchText);

    public List<Role> findRoles(String searchText, DataListCriteria criteria, Long alId);

    /**
     * Returns the new role's Long id and takes privilege ids, not RolePrivilege entities.
     */
    public Long create(Role role, Set<Long> rolePrivileges) throws ValidationException;

    /**
     * Receives both the new and the old privilege id sets, so the caller must supply the prior set
     * itself.
     */
    public void update(Role role, Set<Long> newRolePrivilegeIds, Set<Long> oldRolePrivilegeIds) throws ValidationException;

    public Long copyAndCreateRole(Role role, String oldRoleName) throws ValidationException;

    public List<Long> findRoleIdByPortal(Long alId);

    /**
     * The alIds argument arrives as one String here, while findRoles and findRoleIdByPortal take a
     * Long alId.
     */
    public List<Role> findAllActive(String alIds);

    public List<Role> findAllActiveRole(String searchText);

    public List<NameValueModel> findAllRoleByUserId(Long userId);

    public List<NameValueModel> findAllExaminationRole();

    public Role findByRoleName(String roleName);

    public List<NameValueModel> findAllRoleFeaturePrivilegeId(Long roleId, DataListCriteria criteria);

    public List<Role> findRolesByIds(List<Long> roleIds);

    public Long findRoleIdBySerialAndRoleName(String code, String name);

    public List<NameValueModel> findAllRoleByUserIdAndLoggedInALId(Long userId, Long loggedInAlId);

    public List<AIMRoleModel> findAllRoleForAIM();

    /**
     * Returns a map from String keys to Long values rather than a list of entities.
     */
    public Map<String, Long> getAllRolesForBulkRoleAccessRight();
}
