/*
 * Declares queries for roles: a search with a matching count for paging, active-role listings,
 * lookups by name, ids and user, and loaders of role privileges for sets of role ids. Results come
 * as Role entities, maps keyed by Long ids, name-value models or models for bulk access rights.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMRoleModel;
import in.oblaro.academia.common.wsentity.aim.RoleModelForBulkAccessRight;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface RoleDAO extends GenericIDGenDAO<Role, Long> {

	Long findTotalRolesCount(String searchString);

	List<Role> findRoles(String searchString, DataListCriteria criteria, Long portalId);

	/**
	 * Takes the portal id as a String, while the other portal ids in this interface are Long.
	 */
	List<Role> findAllActive(String portalId);

	List<Role> findAllActiveRole(String searchString);

	List<NameValueModel> findAllRoleByUserId(Long portalId);

	List<NameValueModel> findAllExaminationRole();

	Role findByRoleName(String roleName);

	/**
	 * Returns a map from Long keys to Role for the given role ids.
	 */
	Map<Long, Role> findRolePrivileges(Collection<Long> roleIds);

	List<NameValueModel> findAllRoleFeaturePrivilegeId(Long accessRightId, DataListCriteria criteria);

	List<Role> findRolesByIds(List<Long> roleIds);

	Long findRoleIdBySerialAndRoleName(String sNO, String roleName);

	Map<Long, Role> findRoleFeaturePrivilege(Collection<Long> roleIds);

	/**
	 * Takes and returns a raw Apache Commons MultiMap, so its values are untyped Objects that
	 * callers must cast.
	 */
	MultiMap findRoleFeaturePrivilegeByModel(Collection<Long> roleIds, Set<Long> set, MultiMap privilegeMap);
	
	List<NameValueModel> findAllRoleByUserIdAndLoggedInALId(Long loggedInUserId, Long academyId);
	public List<AIMRoleModel> findAllRoleForAIM();

	Boolean checkRoleIsAvailble(Long empId);

	public List<RoleModelForBulkAccessRight> getAllRolesForBulkRoleAccessRight();
}
