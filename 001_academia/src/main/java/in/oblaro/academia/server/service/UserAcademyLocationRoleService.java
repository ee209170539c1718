/*
 * Service contract for UserAcademyLocationRoles. It declares searches for faculty, employees,
 * approvers and examination staff, and Boolean checks for role existence and system-admin status.
 * It also covers portal, module and restricted-IP lookups for a user, and the handling of requests
 * to assign and unassign roles. The assign path and the unassign path each have a validate method
 * and an apply method, all returning String, so a caller can run validation before saving or
 * deleting.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AIMAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.AIMUnAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleParam;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.ExtendedAcademyRoleModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface UserAcademyLocationRoleService extends GenericService<UserAcademyLocationRoles> {

	/**
	 * size is a boxed Integer, so null is a possible argument. The employee-role ids arrive as a
	 * Set, so they hold no duplicates.
	 */
	List<UserAcademyLocationRoles> findCoreERPFacultyUsers(String name, Integer size, Set<Long> loggedInUserEmployeeRoles);

	List<UserAcademyLocationRoles> findFacultyByAcademyLocation(Long academyLocationId, String name, Integer size);

	List<UserAcademyLocationRoles> findActiveFacultyByAcademyLocation(Long academyLocationId, String name, Integer size);
	
	List<UserAcademyLocationRoles> findEmployeeByAcademyLocation(Long academyLocationId, String name, Integer size);

	List<NameValueModel> findAllExaminationStaff(String academicYearCode, Long examPlanId);

	/**
	 * Narrows the search by college code, exam plan and role name, and also by an explicit list of
	 * user-academy-location ids.
	 */
	List<NameValueModel> findAllUsersByRoleAndAcademyLocationId(String collegeCode, Long examPlanId, String roleName, List<Long> userAcademyLocationIds);

	List<NameValueModel> findAllExaminationRoleByUserIDAndAcademyLocation(Long userId, Long id);

	public List<UserAcademyLocationRoles> findAllApprovers(String uid, Integer size, Set<Long> academyLocationIds);

	Boolean checkUserAcademyLocationRoleExist(Long userId, Long academyLocationId, String userRole);

	UserAcademyLocationRoles findUserAcademyLocationRole(Long userId, Long allALId);

	List<UserAcademyLocationRoles> findByRoleId(Long id);

	List<WSPortal> getAccessesiblePortalForUser(Long userId);

	Boolean whetherSysAdmin(Long userId, Long academyLocationId);

	/**
	 * Unlike whetherSysAdmin, which takes a user id and a location id, this takes
	 * UserAcademyLocation records that are already loaded.
	 */
	Boolean whetherUserIsSysAdmin(List<UserAcademyLocation> byUserId);

	List<NameValueModel> findAllStaffByRoleAndAl(String collegeCode, Long examPlanId, String roleName);

	Boolean checkUserRoleExistOrNot(Long userId, Long academyLocationId, Long examPlanId);

	List<ExtendedAcademyRoleModel> findAllUserByFeaturePrivilegeId(Long featurePrivilegeId, DataListCriteria dataListCriteria, List<Long> academyLocationIds);

	/**
	 * portalId is a primitive long here, so it can never be null, unlike the Long ids used
	 * elsewhere in this interface.
	 */
	UserAcademyLocationRoles findByUserAndPortal(Long userId, long portalId);

	Boolean checkWhetherUserDoctorRole(Long userId, Long allALId);

	List<String> findRestrictedIPsAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId);

	List<UserAcademyLocationRoles> findByUserAcademyLocationId(Long academyLocationId);

	void saveUserRoles( List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParams);

	/**
	 * Returns a String for a request to assign roles. Pair it with saveAndUpdateUserRoles, which
	 * takes the same request type.
	 */
	String validateAssignUserRolesAIMReq(AIMAssignUserRolesRequestModel request);

    String saveAndUpdateUserRoles(AIMAssignUserRolesRequestModel request);

	/**
	 * Validation counterpart to deleteUserRoles, which takes the same unassign request type.
	 */
	String validateUnAssignUserRolesAIMReq(AIMUnAssignUserRolesRequestModel request);

	String deleteUserRoles(AIMUnAssignUserRolesRequestModel request);

	/**
	 * Takes user, portal and academy location ids and returns only role ids, not role entities.
	 */
	List<Long> getAllRoleIdsByUserIdAndPortalId(Long userId,Long portalId,Long academyLocationId);

    List<String> findAllModulesByUserId(Long userId);

	List<String> findAllUsersByRoleCenterSupervisor();

}
