/*
 * Declares the data-access contract for User records by extending GenericDAO bound to User with
 * Long keys, so implementations inherit that supertype's operations and add the queries listed
 * here. Results come back as User entities, bare ids or counts, or as model and web-service
 * objects. Many queries narrow what they return with a list of accessible location ids, an alId or
 * a DataListCriteria. Reads and writes are declared side by side, and nothing here fixes an order
 * in which they must be called.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.common.wsentity.aim.AIMUserListModel;
import in.oblaro.academia.server.entity.AttendanceAcademyLocation;
import in.oblaro.academia.server.entity.ReadableWord;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialTokenDTO;
import in.oblaro.academia.server.entity.WSBlackBoardUserHoldModel;
import in.oblaro.academia.server.entity.WSBlackBoardUserModel;
import in.oblaro.academia.server.entity.WSCanvasUserActiveInactiveModel;
import in.oblaro.academia.server.entity.WSCanvasUserModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.entity.WSXeroApplicantToStudentModel;
import in.oblaro.academia.server.entity.WSXeroSponsorModel;
import in.oblaro.academia.server.entity.WSXeroUserModel;
import in.oblaro.academia.server.model.AcademyRolesModel;
import in.oblaro.academia.server.model.EmployeeHolidayDetailModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatTypeModel;
import in.oblaro.academia.server.model.UserLoginDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserDAO extends GenericDAO<User, Long> {

	/**
	 * Takes a DataListCriteria together with calendar, location and academic-calendar ids.
	 * findTotalCount below receives only userCode, so any count it returns cannot reflect those
	 * other filters.
	 */
	List<User> findAllByCalendar(String userCode, DataListCriteria dataListCriteria, Long calendarId,
								 Long academyLocationId, Long academicCalendarId);

	Long findTotalCount(String userCode);

	/**
	 * To find a user by its credential name.
	 *
	 * @param name the name of the user.
	 * @return The user object.
	 */
	public User findByUserName(final String name);

	/**
	 * Keyed by personId and returning void, so a caller cannot tell from the result whether any
	 * record matched.
	 */
	public void markAsDelete(Long personId);

	public List<User> findAllActive();

	List<User> findByName(String printName, List<Long> accessibleALs, String groupType);
	List<User>  findByAcademyLocationId(Long academicLocationId);

	List<User> getEnquirerUsersList(String searchText,String userGroupType,String userGroupName);
	public List<User> findByUserGroupId(Long userGroupId);

	List<User> findByNameAndUserGroupType(Long userGroupType, String searchText);

	List<User> searchExternalUserByNameAndUserGroupType(Long userGroupId, String printName,
			List<Long> academyLocationId);

	public User getAccountingKey(Long accAccountingMappingId);

	public Long findAllActiveUserCount();

	public User getUserCodeByPersonId(Long personID);

	/**
	 * active is a boxed Boolean, so null can be passed as well as true or false; how null is
	 * treated is left to the implementation.
	 */
	List<User> findByUserCode(String userCode, Boolean active, String groupType);

	/**
	 * Returns bare ids in a List<Long>, the same type as the first parameter of
	 * updateResetPassword, so the two calls can be chained without conversion.
	 */
	List<Long> getUsersToExpirePassword(Long MappingId);
	
	public void updateResetPassword(List<Long> userIds, Boolean resetPassword);
	
	public List<User> findStudentByAcadLocId(Long academicLocationId);


	List<AttendanceAcademyLocation> findAllAttendanceAcademyLocation();

	public User findUsersByCode(String code);

	List<UserSmartSearchModel> findUsersSmartSearch(String searchText, List<Long> accessibleALs);

    List<UserSmartSearchModel> findAllUserSmartSearch(String searchText, Long alId, List<Long> roleId);

	User findUserByName(String name, Long alId);

	List<UserSmartSearchModel> findUsersSmartSearchByRoles(String searchText, String[] roleId, List<Long> accessibleALs);
	
	List<AcademyRolesModel> findAllRolesByAcademyLocation(Long locationId);

	/**
	 * Despite the is prefix it returns a List<String> rather than a boolean, so callers must
	 * decide for themselves how to read an empty or non-empty result.
	 */
	List<String> isUserAdminByUserCode(String userCode);

	List<NameValueModel> findAllUpdatedSection(Date startDate, DataListCriteria dataListCriteria);
	
	public List<User> findByUserPrintName(String printName);
	
	/**
	 * Shares its signature with findByUserCodeOrEmailIdNew: one String in, one User out, so at
	 * most one match can come back.
	 */
	public User findByUserCodeOrEmailId(String userCode);

	User findUserByAdmissionId(Long id);
	public List<User> findAllById(List<Long> id);
	
	List<ReadableWord> getAllReadableWord();

	List<UserSmartSearchModel> findUsersByAcademicLocationIds(List<Long> locationId, Long currentAcademyLocationId, String userCode);

	/**
	 * Scopes the user id list by an alId, a dbIdentifier and a fromDate-toDate window; whether the
	 * bounds are inclusive is up to the implementation.
	 */
	List<UserLoginDetailsModel> findUserLoginDetails(List<Long> userIds, Long alId, Long dbIdentifier,Date fromDate, Date toDate);

    List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocation(String searchText, Long alId,
			List<Long> academicLocationIds);

	List<NameValueModel> findAllUsersByAcademyLocationId(List<Long> academyLocationIds, Long roleId);
	List<WSUserDetailModel> findUserByAcademyLocationIdAndUserGroupId(String searchText, List<Long> alIds, List<Long> ugIds);

	void updateUserInfo(User user);

	/**
	 * To find a user by its user code or e-mail id.
	 *
	 * @param userCode the user code or e-mail id
	 * @return the matching user
	 */
	public User findByUserCodeOrEmailIdNew(String userCode);

	/**
	 * Returns raw Map rows with no type arguments, so callers must cast each value they read from
	 * them.
	 */
	List<Map> findUserDetailForFlywayById(Long userId);

	List<User> findByIds(List<Long> selectedUserIds);

	List<User> findUsersByAcademicLocationIds(List<Long> accessibleALs, List<Long> roleId);

	/**
	 * Returns a primitive long, unlike the boxed Long used elsewhere here, so an implementation
	 * cannot signal absence with null.
	 */
	long findKohaUserId(Long userId);

	List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocationApplyRule(String searchText, Long alId,
			List<Long> academicLocationIds);

	WSHostelApplicationModel findStudentHostelFeeDetail(Long paraPersonId);

	List<WSNameValue> findUserIds(AdmPasswordResetModel resetModel);

	List<AIMUserListModel> getUserListForAIM(String userType, Long alId, String currentUserCode);

	void updatePasswordUser(User user);

	List<WSNameValue> getDefaultUserForEnquiry();

	List<WSNameValue> getUserMap();

	List<User> findByLockedUserCode(String text, Boolean lockStatus, String userGrpType);

	List<User> findByLockedName(String text, List<Long> accLocIdList, String userGrpType);

	/**
	 * Takes a Set, so the same id cannot be passed twice in one call.
	 */
	void updateUserStatus(Set<Long> userIds);

	EmployeeHolidayDetailModel findEmployeeHolidayDetail(Long employeeId);
	public List<AcademyRolesModel> findRolesByUserIdAndAcademyLocationId(Long userId, Long academyLocationId);

	void updateUserCodeForSommet(String allLowerCase, Long id);

	User findStudentByUserCode(String userCode);

	/**
	 * Every fatch-prefixed method returns a list of models. The ones declared with two Date
	 * parameters take a window, and the rest take no arguments at all.
	 */
	List<WSBlackBoardUserHoldModel> fatchHoldUsersInBB();

    List<WSBlackBoardUserModel> fatchUsersToBePushInBB(Date fromDate, Date toDate);

	List<WSNetsuiteCreateCustomerModel> netsuiteFetchUserToBePushed();

	List<WSCanvasUserModel> fatchUsersToBePushCanvas(Date fromDate, Date toDate);

	List<WSCanvasUserActiveInactiveModel> fatchUsersActiveInactiveCanvas();

	User findByFirstName(String firstName);

	List<WSXeroUserModel> fatchUsersToBePushXero(Date lastDbLogDateAppliedFilter, Date logCheck);

	IdValueOtherLangModel findFirstAndLastName(Long applicantId);

	IdValueModel findPrintName(Long personId,String userType);

	List<WSUserOtherDetails> findAllOtherDetailsOfUser(String searchText, String utcNotUsedYet);

	List<WSXeroSponsorModel> fatchSponsorToBePushXero();

	List<WSXeroUserModel> fatchApplicantToBePushInXero(Date lastDbLogDateAppliedFilter, Date sysdate);

	List<WSXeroApplicantToStudentModel> fetchApplicantToStudentConversionInXero();

    List<Long> finduserByRoleId(Long viewHRSL);

    List<UserSocialTokenDTO> findUserSocialTokenByCode(String userCode);

	/**
	 * Returns just the Long id, whereas findUsersByCode returns the whole User for a code.
	 */
	Long findUserIdByCode(String userCode);

    ProgramBatchSeatTypeModel findAdmissionAndProgramDetailByStudentCode(String student, String admissionCode);
}
