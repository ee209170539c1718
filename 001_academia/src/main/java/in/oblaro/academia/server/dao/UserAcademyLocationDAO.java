/*
 * Declares data access for links between users and academy locations, keyed by Long ids through
 * GenericDAO. Most lookups start from a user id or an academy location id and return
 * UserAcademyLocation entities. Others return ids, name/value pairs, id card models or a single
 * code string. Several methods come in parallel forms with matching parameters, such as the ForJob
 * and AIM variants of findByuserAndAcalLocId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserAcademyLocationModel;

import java.util.List;
import java.util.Set;

public interface UserAcademyLocationDAO extends GenericDAO<UserAcademyLocation, Long> {
    List<UserAcademyLocation> findValidAcademyLocationByUser(Long userId);

    List<UserAcademyLocation> findByuserId(Long userId);

    /**
     * Returns a single entity, while findPrimaryAl returns a list for the same user id.
     */
    UserAcademyLocation findPrimary(Long userId);

    /**
     * primary is a Boolean object, so callers may pass null as well as true or false.
     */
    UserAcademyLocation findByuserAndAcalLocId(Long userId, Long academyLocationId, Boolean primary);

    List<UserAcademyLocation> findByAcademyLocationId(Long academyLocationId);

    List<UserAcademyLocation> findByCriteria(UserCriteria userCriteria, DataListCriteria dataListCriteria);

    UserAcademyLocation findByUserAcademyLocationId(Long userAcalLocId);

    List<UserAcademyLocation> findProgramCoursesByUserId(Long userAcademyLocationId);

    List<UserAcademyLocation> findUsersByAcademyLocationId(Long academyLocationId,String searchText, Long roleId);

    List<UserAcademyLocation> searchAllUsersWithoutAL(String searchText, Long ruleType);

    /**
     * Takes a list of location ids even though the parameter is named in the singular.
     */
    List<NameValueModel> findAllUsersByALIdsWithSmartSearch(List<Long> academyLocationId,String searchText, Long roleId);

    List<UserAcademyLocation> findAcademyLocationByUserId(Long userId, String status);

    /**
     * Overloaded with the next method, so a call whose second argument is a bare null literal will
     * not compile without a cast.
     */
    List<UserAcademyLocation> findActiveAcademyLocationsByUser(Long userId,String status);

    UserAcademyLocation findActiveAcademyLocationsByUser(Long userId, Long alId);

    List<UserAcademyLocation> findAllAccessibleALs();

    List<UserAcademyLocation> findAcademyLocationByUserIdAndAcademy(Long userId, Long academyId, String status);

    /**
     * Same argument as findValidAcademyLocationByUser but returns UserAcademyLocationModel rows
     * instead of entities.
     */
    List<UserAcademyLocationModel> findValidAcademyLocationByUserNew(Long userId);

    List<EmployeeIdCardModel> findUserAcadmicLocationByUserIds(List<Long> userIds);


    /* Give student academy location from student user id */
    List<Long> findAlByStudentId(Long userId);

    // Get all mapped templates on particular locations

    List<WSNameValue> findAllMappedTemplateByALId(List<Long> alId);

    /**
     * Takes a Set, so repeated user ids collapse before the call.
     */
    List<UserAcademyLocation> findPrimaryAlList(Set<Long> userIds);

    List<Long> findActiveAcademyLocationsByUserId(Long userId);

    List<UserAcademyLocation> findAcademyLocationWhereUserHaveRoleByUserId(Long userId, String roleName);

    List<WSNameValue> findPrimaryLocationByUserId(Long userId);

    UserAcademyLocation findByuserAndAcalLocIdForJob(Long userId, Long academyLocationId, Boolean primary);

    List<UserAcademyLocation> findPrimaryAl(Long userId);

    UserAcademyLocation findByUserAndAcalLocIdAIM(Long userId, Long academyLocationId, Boolean primary);
    /**
     * Returns the removed-or-found entity rather than void, so a caller can inspect what matched.
     */
    UserAcademyLocation deleteUserAcademyLocationFromUserIdAndALId(Long userId, Long academyLocationId);

    /**
     * Maps a user code string straight to a location code string.
     */
    String getAcademyLocationCodeByUserCode(String code);

}
