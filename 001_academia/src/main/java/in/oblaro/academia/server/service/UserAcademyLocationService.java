/*
 * Service contract for UserAcademyLocation links between users and academy locations. It declares
 * lookups by user, location, link id, criteria and name search, as well as the primary location
 * for a user. It also covers bulk assignment and revocation of program courses, enrolling a
 * student at a location, and deleting a link by user and location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface UserAcademyLocationService extends GenericService<UserAcademyLocation> {

    List<UserAcademyLocation> findByAcademyLocationId(Long id);
    List<UserAcademyLocation> findByuserId(Long id);
    /**
     * One of two findByCriteria overloads. This one takes UserCriteria with DataListCriteria and
     * returns a list.
     */
    List<UserAcademyLocation> findByCriteria(UserCriteria userCriteria,DataListCriteria dataListCriteria);

	/**
	 * The other overload takes ids and a boxed active flag and returns a single record. The flag
	 * is a Boolean, so null is a possible argument.
	 */
	UserAcademyLocation findByCriteria(Long userId, Long academyLocationId, Boolean active);

    UserAcademyLocation findByUserAcademyLocationId(Long userAcademyLocationId);
	
	/**
	 * exclRoleId comes with the location id and a name, and is passed as a boxed Long.
	 */
	List<UserAcademyLocation> findUsersByAcademyLocationId(Long alId, String name, Long exclRoleId);

    void assignAcademyLocationProgramCourses(List<UserAcademyLocation> userAcademyLocations);

	void revokeAcademyLocationProgramCourses(List<UserAcademyLocation> ual);

	List<UserAcademyLocation> searchAllUsersWithoutAL(String searchQ, Long size);

	void enrollStudent(AcademyLocation academyLocation, Student student);

	List<NameValueModel> findAllUsersByALIdsWithSmartSearch(List<Long> userAcademyLocationIdList, String name, Long id);

	List<UserAcademyLocation> findAcademyLocationByUserId(Long userId, String academyLocationFullName);

	List<UserAcademyLocation> findActiveAcademyLocationsByUser(Long loggedInUserId, String academyLocationFullName);

	UserAcademyLocation findActiveALsByUserIdAndALId(Long userId, Long alId);

    List<UserAcademyLocation> findAllAccessibleALs();

    List<UserAcademyLocation> findAcademyLocationByUserIdAndAcademy(Long userId, Long aLId, String academyLocationFullName);

	List<UserAcademyLocation> findProgramCoursesByUserId(Long userId);

	/**
	 * Takes a list of user ids together with an EmployeeIdCardModel list, and returns a list of
	 * that same element type.
	 */
	List<EmployeeIdCardModel> findUserAcadmicLocationByUserIds(List<Long> collect, List<EmployeeIdCardModel> employeeIdCardModels);

	UserAcademyLocation findPrimary(Long userId);

	List<WSNameValue> findAlByStudentId(Long studentId);
	
	List<UserAcademyLocation> findAcademyLocationWhereUserHaveRoleByUserId(Long userId,String roleName);

    List<WSNameValue> findPrimaryLocationByUserId(Long loggedInUserId);

    /**
     * Returns a Long rather than void for a deletion by user id and academy location id.
     */
    Long deleteUserAcademyLocationFromUserIdAndALId(Long userId, Long academyLocationId);

    String getAcademyLocationCodeByUserCode(String userCode);
}
