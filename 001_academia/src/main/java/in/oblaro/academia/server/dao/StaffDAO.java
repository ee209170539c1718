/*
 * Declares the staff query contract for Staff keyed by Long. Lookups come back in a few shapes:
 * full Staff entities, lighter projections such as UserSmartSearchModel, WSNameValue or
 * IdValueModel, raw Map rows, single values and counts. Many filter by name text, academy location
 * ids, department or role. Several come in pairs, either a list with a matching count or a plain
 * form with an Optimized form.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.common.wsentity.WSDiscountByUsers;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.aim.UserRoleModel;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.EmployeeLeaveSearchReportModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import in.oblaro.academia.server.model.TrainingDetailsModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.model.WorkExperienceModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sponsor and calendar DAOs extend GenericDAO, while this one extends GenericIDGenDAO, so
 * Staff is bound to that base's contract.
 */
public interface StaffDAO extends GenericIDGenDAO<Staff, Long> {

	/**
	 * Takes a location id list, then free text; searchEmployeeByName takes the same two inputs in
	 * reverse order, so arguments are easy to swap by mistake.
	 */
	List<Staff> findAllActive(List<Long> academyLocationAsList,String searchText);

	/**
	 * Takes both a UserCriteria filter and a DataListCriteria, the list criteria type that the
	 * sponsor and calendar lookups also use.
	 */
	List<Staff> findByCriteria(UserCriteria criteria, DataListCriteria datalistCriteria);

	List<Staff> searchEmployeeByName(String name, List<Long> academyLocationIds);

	List<Staff> searchExternalUserByName(String name);
	
	List<Staff> findAllUsersWithDepartment(String name);
	
	/**
	 * The flags are boxed Booleans, so callers may pass null here, unlike the primitive boolean
	 * isSlot in findAllByCalendar and findTotalFacultiesCount.
	 */
	List<Staff> findAllActiveFaculties(Boolean isActive,Boolean isApproved, String name,List<Long> academyLocationAsList);

	List<Staff> findAllActiveFacultiesForReAssignRequest(String name);
	
	List<UserSmartSearchModel> findAllUserByCodeOrName(String searchText, Long academyLocationId, Boolean isProfessional);

	/**
	 * Returns raw Map rows, as do findUserNameAndCode, findAllNonFacultyUserByAcademyLocationId
	 * and getFaculties, so callers read values by key with no compile-time typing.
	 */
	List<Map> findFacultiesByAcademyLocationId(Long academyLocationId, Boolean isFaculty, Long programId, Long leadSourceId);

	List<Staff> findAllByCalendar(String searchKey, DataListCriteria datalistCriteria, Long calendarId, Long academyId,Long academyLocationId, boolean isSlot);

	/**
	 * Takes searchKey, academyId and isSlot but not calendarId, academyLocationId or
	 * DataListCriteria, so none of those can narrow this count beside findAllByCalendar.
	 */
	Long findTotalFacultiesCount(String searchKey, Long academyId, boolean isSlot);

	List<Map> findUserNameAndCode(String name, String userName, String roleName);

	Staff findByUserName(String loginId);

	/**
	 * Takes a list of ids named ambassadorId and a primitive boolean, so the active flag can never
	 * be left null.
	 */
	List<Staff> findFaculties(List<Long> ambassadorId, boolean isActive);
	
	Staff findByUserCode(String userCode);

	Staff findByUserCodeForAdmission(String userCode);

	List<UserSmartSearchModel> findAllFacultiesDetailsExpectThese(String userCode, Long appId);

	List<Staff> findAllFollowUpUrerByNameWithDepartment(String searchKey,List<Long> departmentIds);

	List<UserSmartSearchModel> findAllActiveFacultySearch(String name, Long academyLocationId);

	List<UserSmartSearchModel> findAllUserSearch(String name, Long academyLocationId);

	List<UserSmartSearchModel> findAllCourseCordinatorSearch(String name);

	Staff findStaffDetails(Long userId);
	
	List<Staff> searchFacultyByNameOrCode(String name, Boolean fromUserProfile, Boolean isCourseCoordinator, Boolean onlyEmployee, Boolean activeOnly);

	/**
	 * Takes no filter at all and returns a single count.
	 */
	Long findAllActiveNonStudentCount();

	UserFlyoutModel staffFlyout(Long staffId);

	Staff getStaffByPersonId(Long lastModifiedBy);

	List<UserSmartSearchModel> findAllUserSmartSearchForFees(String name, Long departmentId, Boolean isActive,List<Long> academyLocations);
	
	List<Staff> findListOfWhetherFacultyByAcademyLocationIds(DataListCriteria criteria, List<Long> academyLocationIds,String searchName, Boolean fromUserProfile);

	List<Staff> findAllFacultiesFromAnAcadmyLocation(Long academyLocationId);

	List<Staff> findAllFacultiesByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date firstDayStartToday);

	List<Staff> findAllFacultySmartSearch(String name, List<Long> academyLocationIds, Long programId,
			Long departmentId);

	List<UserSmartSearchModel> findUserSamrtSearchForFeesAndPayments(String name, List<Long> academyLocationIds);

	List<Staff> findUsersBasedOnAcademyLocation(Long academyLocationId);

	List<Staff> staffCodeUniqueCheque(String employeeCode);

	/**
	 * Same input and return type as getStaffByPersonId, yet a separate contract, so a change to
	 * one implementation does not carry over to the other.
	 */
	Staff findStaffByPersonId(Long personId);


	List<Map> findAllNonFacultyUserByAcademyLocationId(Long id, Boolean isFaculty, String name);

	List<UserSmartSearchModel> searchUserByUsergroup(String name, String groupName, Long alId);

	List<Staff> findAllActiveEmployees(Boolean fromUserProfile, Boolean isCourseCoordinator, String searchKey);

	List<Staff> findAllEligibleEmployee(Date applicationDate, Gender gender,Long departmentId,Long designationId);

	Staff findUserByCodeAndNameSearch(String code);

	Long findUserByCodeAndNameSearchHostelRoomAllocationLoader(String searchKey);

	List<EmployeeIdCardModel> findAllEmployeeDetailsByStaffIds(List<Long> empIds);

	List<Staff> findAllActiveFacultiesByAcadmyLocation(Long id);

	List<Staff> findEmployeesByAL(List<Long> academyLocationIds);

	List<Staff> getUsersByALandWithoutAL(List<Long> academyLocationIds, Boolean fromUserProfile);

	List<Staff> checkActiveFaculties(Boolean isFaculty, Boolean isCourseCoordinator, String searchKey);

	/**
	 * Counterpart to staffCodeUniqueCheque: that one returns Staff rows for an employee code, and
	 * this one returns User rows for a user code.
	 */
	List<User> userCodeUniqueCheque(String userCode);

	/**
	 * The faculty profile lookups from here through facultyTrainingDetails all take the same
	 * staffId and userId pair; info and primary address return one model, and the rest return
	 * lists.
	 */
	ApplicantDataModel facultyInfoDetails(Long staffId, Long userId);

	ApplicantAddressModel facultyPrimaryAddress(Long staffId, Long userId);

	List<ApplicationProgramModel> facultyProgramDetails(Long staffId, Long userId);

	List<EducationHistoryModel> facultyEducationDetails(Long staffId, Long userId);

	List<WorkExperienceModel> facultyWorkExperienceDetails(Long staffId, Long userId);

	List<ResearchDetailsModel> facultyResearchDetails(Long staffId, Long userId);

	List<PatentDetailsModel> facultyPatentDetails(Long staffId, Long userId);

	List<TrainingDetailsModel> facultyTrainingDetails(Long staffId, Long userId);

	List<Map> getFaculties(Long academyLocationId);
	
	Staff findFacultyByCode(String facultyCode);

	/**
	 * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException at
	 * the call site, before any implementation runs.
	 */
	List<Staff> findNotSyncStaffToKoha(long academyLocationId);

	Staff findStaffByUserId(Long userId, Long brandId);

	List<Staff> findAllStaffByRoleAndAL(String roleName, Long academyLocationId, String search);

	List<Staff> findStaffAddressDetail(List<String> partialUserCodes, List<Long> coursesIds);

	List<Staff> findActiveUsers(List<Long> academyLocationIds, String name);

	List<WSViewSchduleModel> findActiveFaculty(List<Long> academyLocationIds, Long departmentId);

	List<Staff> findAllFacultySmartSearchForHRM(String name, List<Long> courseIds, Long programId,
			Long calendarTypeId, Boolean activeStaffsOnly, Boolean isFaculty, Boolean coursesCorOnly);

	/**
	 * Carries the widest filter set here: list criteria, a faculty type as a String, role, user, a
	 * ConfigurationStatusEnum, calendar type, location, branch, a pre and a post date, academy ids
	 * and a name.
	 */
	List<Staff> findAllFacultySmartSearchForLMAS(DataListCriteria dataListCriteria, String facultyType, Long userRoleId, Long userId, ConfigurationStatusEnum status , Long calendarTypeId, Long academyLocationId, Long branch,Date preDate,Date postDate, List<Long> academyIds, String name);
	
	List<Staff> findAllStaffByIds(List<Long> staffIds);

	UserSmartSearchModel findStaffInfoByUserId(Long id);

	List<ApprovalLevel> findStaffApprovalLevelByUserId(Long id);

	List<Staff> findAllEmployeeExceptRequesterUser(String name, List<Long> academyLocationAsList, Long userId);

	List<Staff> findAllUserByDepartmentAndAL(Long departmentId, Long academyLocationsId, Long empId, String name,Long programId);

	List<EmployeeLeaveSearchReportModel> findAllLeaveApplicableEmployee(List<Long> academyLocationIds, Long departmentId,
			Long employeeType, Long leaveTypeId, Long designationId);

	/**
	 * Adds a Gender and a start and end Date to the filters of findAllLeaveApplicableEmployee, but
	 * puts department before the location list, the reverse of that method.
	 */
	List<EmployeeLeaveBalanceModel> findForEmployeeLeaveBalance(Long departmentId, List<Long> academyLocationIds,
			Long designationId, Long employeeType, Long leaveTypeId, Gender userGender, Date startDate, Date endDate);

	/**
	 * Mixes a single location id with a location list and ends in a primitive boolean fetchData,
	 * which cannot be null, unlike the Boolean employeesOnly.
	 */
	List<UserUpdateModel> findDataForUserUpdateLoader(Long academyLocationId, Long departmentId, Boolean employeesOnly,
			Long userType, Long userWorkType, Long userCategory, Long status, List<Long> academyLocationAsList,
			boolean fetchData);

	List<Long> findToCheckInOutTimeRequired(List<Long> academyLocationAsList);

	List<Long> findAllUserIdList();
	
	List<Staff> findStaffInfoForWorkHourReport(String EmployeeCode, Long departmentId, Long employeeType,
			Long employeeWorkType);

	/**
	 * Every filter except the name and the active flag is a List, including enum lists of
	 * FacultyType and EmployeeType, so several values can be matched at once.
	 */
	List<WSStaff> getEmployeeListByLeaveSetting(List<String> empCode, String name,Boolean isActive,
		List<FacultyType> facultyTypes, List<EmployeeType> employeeTypes, List<Long> departmentIds, List<Long> employeeWorkTypes,
		List<Long> academyLocationIds, List<Long> leaveSettingIds);

	
	/**
	 * A narrower form of getEmployeeListByLeaveSetting that takes only the location and leave
	 * setting lists.
	 */
	List<WSStaff> findEmployeeToApplyLeave(List<Long> academyLocationIds,List<Long> leaveSettingIds);

	List<Staff> findByUserIds(List<Long> userIds);

	String getEmployeeCodeColumn(Long academyId);

	String getEmployeeCodeValue(String whereCondition, Long userId);

	String findEmployeeDesignation(Long staffId);

	/**
	 * Returns a Long for a staff id, not the FacultyType enum this interface imports.
	 */
	Long findByFacultyType(Long staffId);

	List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseFacultyIds(String userCode, List<Long> staffIds);

	SingUpEnquiryStudeDetailsModel findUserDetailsByCode(String code, String brandName);

	List<String> findEmailIdByStaffIds(List<Long> staffIds, Boolean activeOnly);

	/**
	 * Same shape as findAllStaffByIds: both take a List of staff ids and return Staff, while
	 * findByUserIds takes user ids instead.
	 */
	List<Staff> findStaffByIds(List<Long> staffId);

	Long findPersonByEmpCode(String staffCode);

	List<WSNameValue> findAllActiveForDirectAdmissionLoader(Long academyId, String name);

	List<Staff> findByUserPrintName(String printName);

	ElectionUserModel getElectionStaffDetail(Long academyLocationId);

	List<NameValueModel> findByUserIdUserRoleTillDate(List<Long> staffIds);

	List<WSNameValue> findAllFacultyForElection(String name);

	List<ElectionUserModel> getStaffDetailForVoterPool();

	List<StaffUserBlackboardModel> findStaffForBlackboard();

	List<StaffEnrollmentBlackboardModel> findStaffEnrollmentForBlackboard();

	List<NameValueModel> findAllUsersAcrossOrg(String name);

	List<WSNameValue> findByFacultiesByAL(Long academyLocationId,String printName);
	
	List<WSNameValue> findByFacultiesByALForTimetable(Long academyLocationId,String printName);
	
	List<WSNameValue> findByFacultiesByAcademyId(Long academyId);

	Staff findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(String searchKey, Long departmentId);

	/**
	 * Returns WSStaffForHRM projections rather than the Staff entities of
	 * findAllFacultySmartSearchForHRM, and filters by location list, department, designation and a
	 * profile flag instead.
	 */
	List<WSStaffForHRM> findAllFacultySmartSearchForHRMOptimized(List<Long> academyLocationAsList, Long departmentId,Long designationId,Boolean fromUserProfile);

	List<WSNameValue> findEmployeesByALAndName(List<Long> academyLocationIds, String printName);

	List<WSDiscountByUsers> findDiscountByUsers(DiscountEntryParameters discountEntryParameters);

	List<UserSmartSearchModel> findAllActiveFacultySearchByOrganization(DataListCriteria criteria,String name, Long academyLocationId);

	List<UserRoleModel> getUserRolesListBasedOnBrandAIM(Long academyLocationId);
	
	Boolean checkUserIsStaffOrAvailbleByUserId(Long userId);

	List<WSNameValue> findAllActiveByPrintName(List<Long> coursesIds, String printName);

	List<IdValueModel> findUsersBasedOnAcademyLocationForLoader(Long academyLocationId);

	WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long lastModifiedBy, Long userId);

	List<WSNameValue> findAllFollowUpUrerByNameWithDepartmentNew(String searchKey, List<Long> departmentIds);

	/**
	 * Takes a Set, so duplicate user ids collapse before the call, unlike staffFlyout, which
	 * handles one staff id per call.
	 */
	List<UserFlyoutModel> getStaffFlyoutList(Set<Long> lastModifiedUserIds);

	List<UserSmartSearchModel> findAllActiveInActiveUser(String searchKey, Long academyLocationId);

	/**
	 * Takes Collection rather than List, so a Set or any other Collection of staff codes and
	 * person ids can be passed.
	 */
	List<Staff> findStaffDataForLegacy(Collection<String> staffCodes, Collection<Long> personIds);

	Staff findStaffByFacultyNameForLegacy(String name, String employeeCode);

	/**
	 * Optimized form of findAllFacultiesDetailsExpectThese: it takes a list of app ids where that
	 * method takes one Long, and adds a Set of ids.
	 */
	List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseOptimized(String userCode, List<Long> appId, Set<Long> facultyExepectationIds);

	List<Long> findFacultieIdsByAcademyLocationId(Long facultyAl);

	/**
	 * Returns WSNameValue pairs rather than the Staff entities of findAllFacultySmartSearch, and
	 * takes a single location id where that method takes a list.
	 */
	List<WSNameValue> findAllFacultySmartSearchOptimized(String name, Long academyLocationId, Long departmentId);

	/**
	 * Takes no arguments, so callers cannot narrow the set it returns.
	 */
	List<WSNameValue> getAllStaffForIncidents();

	/**
	 * Returns WSUser projections for a name and one location id.
	 */
	List<WSUser> findAllFacultySmartSearchByDocumentAngular(String name, Long academyLocationId);

}
