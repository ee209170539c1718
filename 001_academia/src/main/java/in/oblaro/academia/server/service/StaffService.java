package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.common.wsentity.WSDiscountByUsers;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserRoleModel;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.EmployeeLeaveSearchReportModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.LeaveApprovalSetupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends GenericIDGenService with Staff as the entity type; everything declared below is
 * staff-specific.
 */
public interface StaffService extends GenericIDGenService<Staff> {

	public List<Staff> findAllActive(List<Long> academyLocationId, String print_name);

	List<Staff> findByCriteria(UserCriteria searchCriteria, DataListCriteria dataListCriteria);

	List<Staff> searchEmployeeByName(String name,List<Long> academyLocationIds);

	List<Staff> searchExternalUserByName(String name);
	
	List<Staff> findAllUsersWithDepartment(String name);
	
	/**
	 * The filters are boxed Boolean, so callers can pass null, unlike the primitive boolean flags
	 * used by other methods here.
	 */
	List<Staff> findAllActiveFaculties(Boolean isActive,Boolean isVisible,String name,List<Long> academyIds);
	
	List<Staff> findAllActiveFacultiesForReAssignRequest(String name);
	
	List<UserSmartSearchModel> findAllUserByCodeOrName(String name, Long id, Boolean isActive);
	
	/**
	 * activeStatus is a primitive boolean, so every caller must choose a value; it cannot be left
	 * null like the boxed flags elsewhere in this interface.
	 */
	public Long findTotalFacultiesCount(String activeAcademyLocationIdClause, Long academyLocationId, boolean activeStatus);

	/**
	 * criteria is a primitive boolean and always carries a value.
	 */
	List<Staff> findAllByCalendar(String nameClause, DataListCriteria dataCriteria, Long courseId, Long academyLocationId,
			Long departmentId, boolean criteria);
	
	/**
	 * Two separate Long location parameters are taken, and activeStatus is typed DateParam rather
	 * than a flag. Rows come back as raw Maps whose keys and value types the signature does not
	 * fix, so callers must cast.
	 */
	List<Map> findFacultiesByAcademyLocationId(Long academyLocationId,Boolean isInternal, Long courseId, Long academyLocationId2, DateParam activeStatus);

	List<Map> findUserNameAndCode(String string, String id, String userType);

	/**
	 * Assigned faculty ids arrive as a Set, so duplicates cannot be passed. Two separate date
	 * ranges and a subject id follow as positional arguments.
	 */
	List<Long> findAvailableFaculties(Set<Long> assignedFacultyId, Date examStartDate, Date examEndDate,
			 Date inSessionStartDate, Date inSessionEndDate, Long subjectId);
	
	public Staff findByUserCode(String userCode);

    public Staff findByUserCodeForAdmission(String userCode);

    /**
     * The password is passed as a separate argument alongside the entity.
     */
    public Long create(Staff staff, String password);
	List<UserSmartSearchModel> findAllFacultiesDetailsExpectThese(String string, Long id);
					  
	List<Staff> findAllFollowUpUrerByNameWithDepartment(String experienceType, List<Long> academyLocationIds);	
	
	List<UserSmartSearchModel> findAllActiveFacultySearch(String smartSearchString,Long admissionId);

	List<UserSmartSearchModel> findAllUserSearch(String smartSearchString, Long id);

    List<UserSmartSearchModel> findAllCourseCordinatorSearch(String smartSearchString);

    public Staff findStaffDetails(Long staffId);
	public List<Staff> searchFacultyByNameOrCode(String falCode, Boolean isExternal, Boolean isActive, Boolean isDesignated, Boolean isVisible);
	public Boolean addStaffAllocation(List<StaffAllocationModel> staffAllocationModel);

	public Long findAllActiveNonStudentCount();
	
	public UserFlyoutModel staffFlyout(Long id);
	
	public Staff getStaffByPersonId(Long personId);
	
	List<UserSmartSearchModel> findAllUserSmartSearchForFees(String searchString , Long programId , Boolean isVisible, List<Long> academyLocationId);
	
	public List<Staff> findListOfWhetherFacultyByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academyLocationIds, String searchText, Boolean isVisible);
	
	public List<Staff> findAllFacultySmartSearch(String searchString, List<Long> academyLocationId,Long calId ,Long subjectId); 
	
	public List<UserSmartSearchModel> findUserSamrtSearchForFeesAndPayments(String searchString , List<Long> id);
	
	public List<Staff> findUsersBasedOnAcademyLocation(Long academyLocationId);

    public Boolean staffCodeUniqueCheque(String staffCode);
    
    public Staff findStaffByPersonId(Long id);
    
    List<Map> findAllNonFacultyUserByAcademyLocationId(Long academyLocationId, Boolean isExternal, String searchText);

    public List<UserSmartSearchModel>  searchUserByUsergroup(String sroleName, String searchText, Long id);
	
	public Staff findUserByCodeAndNameSearch(String searchText);
	
	/**
	 * Returns a Long, not a Staff, unlike findUserByCodeAndNameSearch above.
	 */
	public Long findUserByCodeAndNameSearchHostelRoomAllocationLoader(String searchText);

	public List<Staff> findAllActiveFacultiesByAcadmyLocation(Long academyLocationId);

	public List<EmployeeIdCardModel> findAllEmployeeDetailsByStaffIds(List<Long> empid);

	List<Staff> findEmployeesByAL(List<Long> id);
	
	Long updateEmployeeBasicInfo(WSStaff wsToUserModel,boolean isForRegistration);

	/**
	 * The emptiness flag is passed separately from the list; nothing in the signature ties it to
	 * the list's actual size.
	 */
	List<Staff> getUsersByALandWithoutAL(List<Long> academyLocationIds, Boolean isAcademyLocationIdEmpty);
	public void facultyPasswordReset(Staff staff,String newPassword);

	public Boolean userCodeUniqueCheque(String userCode);

	/**
	 * The generated document comes back as raw bytes; no content type is carried in the return
	 * value.
	 */
	public byte[] generateApplicationForm(ExportDocumentData wsExportFormatModel);

	
	public List<Map> getFaculties(Long academyLocationId);
	
	public Staff findFacultyByCode(String name);
	
	/**
	 * timeStamp is a primitive long, so it cannot be null and callers must supply a concrete
	 * value.
	 */
	List<Staff> findNotSyncStaffToKoha(long timeStamp);
	
	public Staff findStaffByUserId(Long staffId,Long profileCategoryId);

	List<Staff> findAllFacultiesFromAnAcadmyLocation(Long academyLocationId);
	
	public List<Staff> findAllFacultiesByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date syncTime);

    public List<Staff> findAllStaffByRoleAndAL(String roleCode,Long academyLocationId, String searchText);
    
    public Staff findByUserName(String userName);
    
	public List<Staff> findActiveUsers(List<Long> listAcademyLocationIds, String organizationUnitFilter);
	
	public List<Staff> findStaffAddressDetail(List<String> addressType, List<Long> staffId);
	public List<WSViewSchduleModel>  findActiveFaculty(List<Long> locationIds,Long departmentId);
	
	public List<Staff> findAllFacultySmartSearchForHRM(String searchString, List<Long> academyLocationId,Long calId ,Long subjectId,Boolean isExternal, Boolean isActive, Boolean isDesignated);
	
	/**
	 * This method has thirteen positional parameters. Several share the type Long and two share
	 * Date, so a swapped argument still compiles; check the order against the declaration when
	 * calling.
	 */
	public List<LeaveApprovalSetupModel> findAllFacultySmartSearchForLMAS(DataListCriteria dataListCriteria,String searchString, Long alId ,Long subjectId, ConfigurationStatusEnum status, Long staffId,Long calId, Long id2,Date date1,Date date2 ,List<Long> listAcadId,String staffName, Boolean isExternal);
	
	public List<Staff> findAllStaffByIds(List<Long> staffIds);
	
	public UserSmartSearchModel findStaffInfoByUserId(Long userId);
	
	public List<ApprovalLevel> findStaffApprovalLevelByUserId(Long userId);
	
	List<Staff> findAllEmployeeExceptRequesterUser(String searchClause, List<Long> academyLocationIds, Long staffId);
	
	List<Staff> findAllUserByDepartmentAndAL(Long academyLocationId, Long departmentId, Long status, String nameSearch, Long staffId);
	
	/**
	 * academyLocationuId and academyLocationuId2 share a type with departmentId and typeId, so
	 * argument order is the only thing keeping them apart.
	 */
	public List<EmployeeLeaveSearchReportModel> findAllLeaveApplicableEmployee(List<Long> listAcademyLocationIds, Long departmentId, Long academyLocationuId, Long typeId, Long academyLocationuId2);
	
	
    /**
     * Also returns raw bytes with no content type attached.
     */
    public byte[] generateEmployeeLeaveBalanceReportXcel(ExportDocumentData exportDocumentData);
    
    public List<EmployeeLeaveBalanceModel> findForEmployeeLeaveBalance(Long calId,List<Long> listAcademyLocationIds,Long staffId,Long departmentId, Long academyLocationId,Gender gender, Date joiningDate, Date resignStartDate);
    		
    /**
     * staffId and staffId2 are both Long and sit among other Long filters, so misordered arguments
     * compile silently. activeStatus is a primitive boolean and cannot be null.
     */
    public List<UserUpdateModel> findDataForUserUpdateLoader(Long staffId, Long departmentId,Boolean attendanceBasedPayroll, Long calId, Long alId, Long staffId2, Long userType,List<Long> listAcademyLocationIds,boolean activeStatus);
    
    public List<Long> findToCheckInOutTimeRequired(List<Long> listAcademyLocationIds);

	public List<Long> findAllUserIdList();
	
	public List<WSStaff> findEmployeeToApplyLeave(List<Long> listAcademyLocationIds, List<Long> listRoll);
	
	public List<Staff> findByUserIds(List<Long> userIds);
	
	public String getEmployeeCodeColumn(Long academyLocationId);

    public String getEmployeeCodeValue(String codeColumn, Long staffId);
    
    public String findEmployeeDesignation(Long staffId);
    
    public Long findByFacultyType(Long facultyId);
    List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseFacultyIds(String thisMonthDate, List<Long> thisRow);

    public SingUpEnquiryStudeDetailsModel findUserDetailsByCode(String userCodeField, String userCode);
	
	public List<String> findEmailIdByStaffIds(List<Long> academyLocationIds, Boolean isVisible);
	
	public List<Staff> findStaffByIds(List<Long> staffIds);

	public Long findPersonByEmpCode(String empCode);

    List<WSNameValue> findAllActiveForDirectAdmissionLoader(Long academyLocationId,String searchText);
    public List<Staff> findByUserPrintName(String userPrintName);
    List<NameValueModel> findByUserIdUserRoleTillDate(List<Long> longStaffList);

    public ElectionUserModel getElectionStaffDetail(Long staffId);
    
    List<WSNameValue> findAllFacultyForElection(String searchText);
    
    /**
     * Results are keyed by String. A Map holds one ElectionUserModel per key, so two entries with
     * the same key cannot both be returned.
     */
    public Map<String, ElectionUserModel> getStaffDetailForVoterPool();
    /**
     * Results are grouped into lists under a Long key rather than returned flat.
     */
    public Map<Long, List<StaffUserBlackboardModel>> findStaffForBlackboard();
    
    public Map<Long, List<StaffEnrollmentBlackboardModel>> findStaffEnrollmentForBlackboard();

    List<NameValueModel> findAllUsersAcrossOrg(String searchText);

    List<WSNameValue> findByFacultiesByAL(Long academyLocationId, String searchText);
    
    public List<WSNameValue> findByFacultiesByALForTimetable(Long academyLocationId,String searchText);
    
    public List<WSNameValue> findByFacultiesByAcademyId(Long academyLocationId);

    public Staff findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(String searchText, Long admissionId);
    
    public List<WSStaffForHRM> findAllFacultySmartSearchForHRMOptimized(List<Long> academyLocationId,Long departmentId ,Long designationId,Boolean isInternal);
    
    public List<WSNameValue> findEmployeesByALAndName(List<Long> id,String codeNArme);
    
    List<WSDiscountByUsers> findDiscountByUsers(DiscountEntryParameters discountEntryParameters);
    
    /**
     * academyLocationId is Integer while al is Long. Java does not convert between these boxed
     * types, so a Long value cannot be passed for the Integer parameter.
     */
    public List<UserSmartSearchModel> findAllActiveFacultySearchByOrganization(Long orgId,Integer academyLocationId,String searchText,String searchText1,Long al);
    
    public AIMUserRoleModel getUserRolesListBasedOnBrandAIM(Long brandId);

	public List<WSNameValue> findAllActiveByPrintName(List<Long> academyLocationId,String print_name);

	List<WSNameValue> findAllFollowUpUrerByNameWithDepartmentNew(String experienceType, List<Long> academyLocationIds);

	List<IdValueModel> findUsersBasedOnAcademyLocationForLoader(Long academyLocationId);
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long personId, Long userId);
	
	public List<UserSmartSearchModel> findAllActiveInActiveUser(String searchText, Long admissionId);
	
	/**
	 * The assigned ids are a Set, so repeats collapse before the call.
	 */
	List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseOptimized(String thisMonthDate, List<Long> rowList, Set<Long> assignedFacultyIds);

	List<Long> findFacultieIdsByAcademyLocationId(Long academyLocationId);
	
	public List<WSNameValue> findAllFacultySmartSearchOptimized(String searchString, Long academyLocationId);

	List<WSNameValue> getAllStaffForIncidents();
	
	List<WSUser> findAllFacultySmartSearchByDocumentAngular(String searchString, Long academyLocationId);
}
