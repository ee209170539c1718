/*
 * Declares the user-account operations that the server layer calls on User entities, on top of
 * what GenericService<User> already provides. The signatures fall into a few groups: lookups by
 * name, code, group, person or academy location; a family of password methods that each take a
 * User and a String; smart-search queries that return UserSmartSearchModel lists; and export
 * queries that return WS models, some over a Date window. No method declares a checked exception,
 * so a failure can only reach callers as an unchecked one.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSMoblieLoginResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.common.wsentity.aim.AIMUserListModel;
import in.oblaro.academia.server.entity.ReadableWord;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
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
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatTypeModel;
import in.oblaro.academia.server.model.UserLoginDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface UserService extends GenericService<User>{

	/**
	 * The three Long ids are boxed, so a caller can pass null for any of them; what a null filter
	 * means is decided by the implementation, not by this signature.
	 */
	List<User> findAllByCalendar(String name, DataListCriteria dataListCriteria, Long userGroupId, Long academyLocationId, Long personId);

	Long findTotalCount(String name);

	void markAsDelete(Long userId);

	List<User> findAllActive();

	/**
	 * Returns a List even when the name matches a single user, so callers must handle zero or
	 * several results. findByUserName returns one User.
	 */
	List<User> findByName(String userName, List<Long> userGroupIds, String academyType);

	User findByUserName(String userCode);

	List<User> findByUserCode(String userCode, Boolean isActive, String academyType);

	/**
	 * Overloaded with releaseUser(User) further down. Passing a List<Long> selects this form and
	 * passing a User selects the other, so which one runs depends on the static argument type.
	 */
	void releaseUser(List<Long> userIds);

	List<User> getEnquirerUsersList(String employeeCode, String name, String academyType);

	List<User> findByUserGroupId(Long userGroupId);

	List<User> findByNameAndUserGroupType(Long userId, String term);

	List<User> searchExternalUserByNameAndUserGroupType(Long userId, String term, List<Long> assignedAlId);

	/**
	 * forgotPassword, resetPassword and the parent, student, father, mother and push-notification
	 * variants below all share the (User, String) shape. The compiler cannot catch a call to the
	 * wrong variant; the method name is the only selector.
	 */
	void forgotPassword(User user, String password);

	/**
	 * The boxed Boolean result type permits null. Unboxing it straight into a boolean condition
	 * would throw NullPointerException if an implementation returned null.
	 */
	Boolean whetherPasswordUsed(Long userId, String password);

	/**
	 * Returns a Long instead of the created entity, so a caller that needs the User must load it
	 * by that value.
	 */
	Long enrollStudentAsUser(UserAcademyLocationRoles userAcademyLocationRole);

	void resetPassword(User user, String password);

	void releaseUser(User roleUser);

	String getAccountingKey(Long personId);
	
	/**
	 * reset is a boxed Boolean, so null is a possible argument alongside true and false.
	 */
	void updateResetPassword(List<Long> userIds, Boolean reset);
	
	Long findAllActiveUserCount();

	User getUserCodeByPersonId(Long personId);
	
	/**
	 * Returns plain Long values rather than User objects.
	 */
	List<Long> getUsersToExpirePassword(Long AcademyLocationId);

	/**
	 * The primitive boolean result means an implementation must answer true or false and cannot
	 * return null.
	 */
	boolean createStudentAttendance(String studentAttendanceCode);

	User findUsersByCode(String code);

	List<UserSmartSearchModel> findAllUserSmartSearch(String searchKey, Long academyLocationId, List<Long> userGroupIds);

	User findUserByName(String userName, Long userId);

	/**
	 * Unlike findAllUserSmartSearch, groups are passed here as a String array of codes and academy
	 * locations as a List of ids.
	 */
	List<UserSmartSearchModel> findUsersSmartSearchByRoles(String searchKey, String[] userGroupCodes, List<Long> academyLocationIds);

	void forgotPasswordParent(User user, String password);

	void forgotPasswordStudent(User user, String password);

	void studentForgotPasswordParent1(User parent1User, String password);

	void studentForgotPasswordParent2(User parent2User, String password);

	List<AcademyRolesModel> findAllRolesByAcademyLocation(Long userId);

	List<String> isUserAdminByUserCode(String userCode);

	List<User> findByUserPrintName(String printName);
	
	void resetPasswordParent(User user, String password);

	List<UserSmartSearchModel> findUsersSmartSearch(String term, List<Long> userId);

	List<User> findAllById(List<Long> id);
	
	List<ReadableWord> getAllReadableWord();

	List<UserSmartSearchModel> findUsersByAcademicLocationIds(List<Long> academyLocationIds, Long userGroupId, String nameLike);

	/**
	 * The result is a Map keyed by Long rather than a list. Map.get returns null for a key with no
	 * entry, so callers must check for it. The query is bounded by a Long count range and a Date
	 * range.
	 */
	Map<Long, UserLoginDetailsModel> findUserLoginDetails(List<Long> userIds, Long countFrom, Long countTo, Date fromDate, Date toDate);

	/**
	 * Has exactly the same parameter list as findAllUserSmartSearchForRoomAllocationApplyRule, so
	 * only the method name distinguishes the two calls.
	 */
	List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocation(String term, Long userGroupId, List<Long> academyLocationId);

	List<NameValueModel> findAllUsersByAcademyLocationId(List<Long> academyLocationId, Long userGroupId);

	List<WSUserDetailModel> findUserByAcademyLocationIdAndUserGroupId(String searchKey, List<Long> userGroupIds, List<Long> academyLocationIds);

	/**
	 * Uses the raw Map type, so the signature fixes neither key nor value types and callers must
	 * cast the entries they read.
	 */
	List<Map> findUserDetailForFlywayById(Long id);

	/**
	 * The primitive long return type means the implementation must produce a number on every call
	 * and cannot signal absence with null.
	 */
	long findKohaUserId(Long personId);

	List<User> findUsersByAcademicLocationIds(List<Long> userTypes, List<Long> academyLocationIds);

	List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocationApplyRule(String term, Long userGroupId,
			List<Long> academyLocationId);

	void studentResetPassword(User user, String password);

	WSHostelApplicationModel findStudentHostelFeeDetail(Long id);
	
	List<WSNameValue> findUserIds(AdmPasswordResetModel admPasswordResetModel);
	
	List<AIMUserListModel> getUserListForAIM(String dataUserCode, Long dataUserId, String dataAcademyType);
	
	void resetPasswordUpdated(User user, String password);
	
	void updatePasswordUser(User user);

	void resetPasswordForParent(User user, String password);

	
	void forgotPasswordParentPushNotification(User user, String password);

	void resetPasswordParentPushNotification(User user, String password);

	List<WSNameValue> getDefaultUserForEnquiry();

	void studentResetPasswordForParents(User user, String password);

	/**
	 * Takes the authentication token together with a boxed Boolean OTP flag, so null is also an
	 * accepted flag value.
	 */
	WSMoblieLoginResponse findValuesForMoblieSignup(CustomUserPasswordAuthenticationToken authReq, Boolean isOTPVerified);

	void studentResetPasswordForFather(User user, String password);

	void studentResetPasswordForMother(User user, String password);

	List<WSNameValue> getUserMap();
	/**
	 * Shares its (String, Boolean, String) parameter shape with findByUserCode.
	 */
	List<User> findByLockedUserCode(String employeeCode, Boolean isActive, String academyType);

	/**
	 * Shares its (String, List<Long>, String) parameter shape with findByName.
	 */
	List<User> findByLockedName(String userName, List<Long> userGroupIds, String academyType);

	EmployeeHolidayDetailModel findEmployeeHolidayDetail(Long id);

	void updateUserCodeForSommet(String username, Long personId);

	List<AcademyRolesModel> findRolesByUserIdAndAcademyLocationId(Long userId, Long academyLocationId);
	
	/**
	 * Takes a lastFetchDate–toDate window. The Canvas, Xero user and Xero applicant export methods
	 * below take the same pair of Dates, while the hold, NetSuite, sponsor and conversion exports
	 * take no arguments.
	 */
	public List<WSBlackBoardUserModel> fatchUsersToBePushInBB(Date lastFetchDate,Date toDate);

	public List<WSBlackBoardUserHoldModel> fatchHoldUsersInBB();

	public List<WSNetsuiteCreateCustomerModel> netsuiteFetchUserToBePushed();
	
	List<WSCanvasUserModel> fatchUsersToBePushCanvas(Date lastFetchDate, Date toDate);
	
	List<WSCanvasUserActiveInactiveModel> fatchUsersActiveInactiveCanvas();

	User findByFirstName(String adminUserName);

	IdValueOtherLangModel findFirstAndLastName(Long userId);
	
	List<WSXeroUserModel> fatchUsersToBePushXero(Date lastFetchDate ,Date toDate);

	List<WSUserOtherDetails> findAllOtherDetailsOfUser(String employeeCode, String academyType);

	User findByUserCodeOrEmailId(String userName);

	List<WSXeroSponsorModel> fatchSponsorToBePushXero();
	
	List<WSXeroUserModel> fatchApplicantToBePushInXero(Date fromDate, Date toDate);

	List<WSXeroApplicantToStudentModel> fetchApplicantToStudentConversionInXero();

	/**
	 * Returns Long values only, not User entities.
	 */
	List<Long> finduserByRoleId(Long roleId);

	List<UserSocialTokenDTO> findUserSocialTokenByCode(String externalCode);

	Long findUserIdByCode(String externalCode);
	
	/**
	 * Takes two Strings, so swapping studentCode and academicYear still compiles.
	 */
	public ProgramBatchSeatTypeModel findAdmissionAndProgramDetailByStudentCode(String studentCode, String academicYear);
}
