/*
 * Declares data access for role assignments per user and academy location, keyed by Long ids
 * through GenericDAO. Lookups return entities, portals, name/value pairs, role ids, restricted IP
 * strings and a student details DTO. Several take an Integer page with search text, so results
 * come back in pages. Existence checks return Boolean or Long, and checkUserRoleExistAndGet
 * returns the entity itself.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleParam;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.mapper.StudentDetailsDTO;
import in.oblaro.academia.server.model.ExtendedAcademyRoleModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface UserAcademyLocationRoleDAO extends GenericDAO<UserAcademyLocationRoles, Long> {

    /**
     * Returns one entity for a user and location pair.
     */
    UserAcademyLocationRoles findUserAcademyLocationRole(Long userId, Long alId);

    List<UserAcademyLocationRoles> findByUserAndPortal(Long userId, Long portalId);

    /**
     * Returns WSPortal entries rather than role rows.
     */
    List<WSPortal> getAccessesiblePortalForUser(Long userId);

    List<UserAcademyLocationRoles> findValidUserAcademyLocationRolesByUserAcademyLocation(Long userAcalLocId, List<Long> roleIds);

    /**
     * Restricts results to the given Set of permitted location ids and pages them by the Integer
     * page.
     */
    List<UserAcademyLocationRoles> findCoreERPFacultyUsers(String searchText, Integer page, Set<Long> dataAccessPermittedALIds);

    List<UserAcademyLocationRoles> findFacultyByAcademyLocation(Long academyLocationId, String searchText, Integer page);

    List<UserAcademyLocationRoles> findActiveFacultyByAcademyLocation(Long academyLocationId, String searchText, Integer page);

    List<UserAcademyLocationRoles> findEmployeeByAcademyLocation(Long academyLocationId, String searchText, Integer page);

    /**
     * Takes a list of role names and an exam date.
     */
    List<NameValueModel> findAllExaminationStaff(String searchText, Long academyLocationId, List<String> roleNames, Date examDate);

    /**
     * Takes one role name plus a list of already searched user ids.
     */
    List<NameValueModel> findAllUsersByRoleAndAcademyLocationId(String searchText, Long academyLocationId, String roleName, Date examDate, List<Long> searchedUserIds);

    List<NameValueModel> findAllExaminationRoleByUserIDAndAcademyLocation(Long userId, Long academyLocationId, Date examDate);

    List<UserAcademyLocationRoles> findAllApprovers(String searchText, Integer page, Set<Long> dataAccessPermittedALIds);

    /**
     * Returns a Boolean object, so callers should compare it with equals or unbox it with care.
     */
    Boolean checkUserAcademyLocationRoleExist(Long userId, Long academyLocationId, String loginName);

    List<UserAcademyLocationRoles> findByRoleId(Long roleId);

    /**
     * Accepts any Collection of user ids and answers with one Boolean for all of them.
     */
    Boolean whetherUserIsSysAdmin(Collection<Long> userIds);

    /**
     * Returns a Long for the same three ids that checkUserRoleExistAndGet uses to return the
     * entity.
     */
    Long checkUserRoleExistOrNot(Long userId, Long roleId, Long academyLocationId);

    List<ExtendedAcademyRoleModel> findAllUserByFeaturePrivilegeId(Long privilegeID, DataListCriteria dataListCriteria, List<Long> academyLocationIds);

    List<UserAcademyLocationRoles> checkWhetherUserDoctorRole(Long userId, Long academyLocationId);

    /**
     * Returns the IP strings as a list for one user and location.
     */
    List<String> findRestrictedIPsAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId);


    /**
     * Returns Long values for one user and location pair.
     */
    List<Long> findConcurrentLoginNotAllowAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId);

    List<UserAcademyLocationRoles> findByUserAcademyLocationId(Long alId);

    /**
     * Takes lists of location ids and portal ids for one user.
     */
    List<WSUserAcademyLocationRoleParam> findUserAcademyLocationRoleList(Long userId, List<Long> alIds, List<Long> portalIds);

    /**
     * Same parameters as checkUserAcademyLocationRoleExist, in the ForJob variant.
     */
    Boolean checkUserAcademyLocationRoleExistForJob(Long userId, Long academyLocationId, String loginName);

    UserAcademyLocationRoles checkUserRoleExistAndGet(Long userId, Long roleId, Long academyLocationId);

    /**
     * Combines a portal id with an academy location id for one user.
     */
    List<Long> getAllRoleIdsByUserIdAndPortalId(Long userId, Long portalId, Long academyLocationId);


    /**
     * Returns a single StudentDetailsDTO for one user id.
     */
    StudentDetailsDTO findAllModulesByUserId(Long userId);

    /**
     * Takes no arguments and returns plain strings.
     */
    List<String> findAllUsersByRoleCenterSupervisor();
}
