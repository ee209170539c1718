/*
 * Declares the query contract for Enquiry records and the reports built on them, on top of the
 * ID-generating generic DAO. It covers single-record lookups by id or code, and filtered lists for
 * grids and search boxes. Dashboard and report figures come back as model objects, Integer or Long
 * counts, or raw maps. There are also checks of a new enquiry's details against earlier ones.
 * Inputs are mostly Long ids or List<Long> id sets, Date, DateParam or String ranges, and Boolean
 * wrapper flags. deleteEnquiryMultipleMode is the only method with a void return.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchEnquiryRequest;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.model.CloseEnqApplicationJobModel;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryDuplicateModel;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.model.SummaryReportModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EnquiryDAO extends GenericIDGenDAO<Enquiry, Long> {

    /**
     * The list takes a DataListCriteria, but its companion findTotalEnquiriesCount takes only the
     * enquiry code.
     */
    public List<Enquiry> findAllActiveEnquiries(String enquiryCode, DataListCriteria criteria);

    public Long findTotalEnquiriesCount(String enquiryCode);

    public List<Enquiry> findEnquiries(SearchEnquiryRequest searchRequest);

    public List<Enquiry> searchEnquirerByEnquirerName(String enquirerName, Long academyLocationId,
            List<Long> currentLoginUserIds);

    /**
     * Dates here use the DateParam wrapper rather than java.util.Date. successFailureStatus is a
     * free String, not an enum.
     */
    public List<SummaryReportModel> getSummaryReportList(String enquiryCode, DateParam startDate, DateParam endDate);

    public Long getClosedPendingEnquiry(String enquiryCode, DateParam startDate, DateParam endDate,
            String successFailureStatus);

    /**
     * These four counts return Integer, while other counts in this interface return Long. Unboxing
     * a null result into an int throws NullPointerException.
     */
    public Integer noOfEnquiryByCampaignAndEnqType(Long campaignId, Long enquiryTypeId);

    public Integer noOfAdmission(Long admissionId);

    public Integer noOfApplicant(Long applicantId);

    public Integer noOfSelection(Long selectedId);

    /**
     * findById, findObjById, findEnquiryById, findByEnquiryId, findEnquirySubTables and
     * findByEnquiryIdForLinkedApplication all take one Long and return one Enquiry. The signature
     * gives no basis for choosing between them.
     */
    public Enquiry findById(Long id);

    public Enquiry findObjById(Long id);

    public Enquiry findEnquiryById(Long id);

    /**
     * Takes eleven positional arguments, most of them Long, so passing ids in the wrong slot still
     * compiles. enquiryStatus is a Boolean wrapper.
     */
    List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date fromDate, Date toDate, Long campusId, Long campaignId,
            Long enquirerTypeId, List<Long> salesOfficerIds, Long academyId, Boolean enquiryStatus, Long businessAcademyId,
            Long concernCategoryId, Long sequenceTypeId);

    /**
     * salesOfficerIds comes before campusId here, the reverse of countOfEnquiryDashboard, and
     * campaignId is a list instead of a single Long.
     */
    List<Enquiry> closureRateEnquiryDashboard(Date fromDate, Date toDate, List<Long> salesOfficerIds, Long campusId,
            List<Long> campaignId);

    List<PendingEnquiryModel> pendingEnquiries(List<Long> campusId, Long academyId, Boolean enquiryStatus,
            List<Long> enquiryIds);

    /**
     * campaignId and campaignId2 are both Long, and country and contactId are both String, so
     * their positions must be kept exactly.
     */
    List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long campusId, Date fromDate, Date toDate, String country,
            Long campaignId, List<Long> salesOfficerIds, Long enquiryTypeId, Long academyId,
            List<Long> enquiryIds, String contactId, Long campaignId2);

    List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enquiryIds);

    List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds);

    public List<Enquiry> getEnquiriesCategoryWise(String enquiryCategory, Long campusId);

    List<Application> getAplicationsByEnquiryIds(List<Long> enquiryIds);

    public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> campaignId,
            Long enquiryTypeId);

    /**
     * This method and pendingEnquiryNonAdmUserRights have identical parameter lists and return
     * types.
     */
    public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights(List<Long> enquiryIds, List<Long> campaignId,
            Long enquiryTypeId);

    public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights(List<Long> enquiryIds, List<Long> campaignId,
            Long enquiryTypeId);

    public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long enquiryTypeId);

    List<Enquiry> findEnquiryIDFromCampaignId(Long enquirerId);

    public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> campaignIds);

    public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> openEnquiryIds);

    /**
     * Overloads the single-String findEnquiryByEnquiryCode, which returns one NameValueModel. The
     * Optimized and AndEnquiryId variants further down add fromDate, initialLoad and, in the
     * second, an enquiryId.
     */
    List<NameValueModel> findEnquiryByEnquiryCode(String enquiryCode, List<Long> salesOfficerIds, Boolean enquiryStatus,
            String successFailureStatus, Long enquiryTypeID);

    List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String searchText, Long campusId,
            List<Long> currentLoginUserIds);

    public List<Enquiry> enquiryUniqueCheck(String enquiryCode);

    Enquiry findEnquiryByEnquiryName(String enquiryCode, Long enquiryTypeID);

    /**
     * These return raw Map elements, so keys and values come out as Object and need casts at the
     * call site.
     */
    List<Map> getOpenEnquiry(EnquiryCountDashletCriteria criteria);

    List<Map> getClosedEnquiry(EnquiryCountDashletCriteria criteria, Boolean isSuccess);

    List<Map> getOpenEnquiryByProgramBatch(EnquiryCountDashletCriteria criteria);

    List<Map> getClosedEnquiryByProgramBatch(EnquiryCountDashletCriteria criteria, Boolean isSuccess);

    List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria criteria, DataListCriteria dataListCriteria);

    List<AcademyLocationModel> findAcademyLocation(Long userId, Long enquiryTypeID);

    public Long findPbsId(Long enquiryTypeId, Long academyLocationId);

    List<AcademyLocationModel> findDefaultUserEnquiry(Long academyLcoationId, Long enquiryTypeId);

    public List<EnquiryMode> findEnquiryMode(String searchText);

    EnquiryMode findEnquiryModeByValue(String modeName);

    public NameValueModel findEnquiryByEnquiryCode(String enquiryCode);

    /**
     * leadSummaryReport and the four methods after it share one shape: three Long ids, a String
     * date range, and an owner id list. The dates are Strings here, unlike the Date ranges used
     * elsewhere.
     */
    List<LeadSummaryReportModel> leadSummaryReport(Long campusId, Long campaignId, Long enquiryTypeId,
            String fromDate, String toDate, List<Long> owner);

    List<LeadSummaryReportModel> previousYearLead(Long campusId, Long campaignId, Long enquiryTypeId,
            String fromDate, String toDate, List<Long> owner);

    List<LeadSummaryReportModel> getCurrentWeekLead(Long academyLocationId, Long campaignId, Long enquiryTypeId,
            String fromDate, String toDate, List<Long> owner);

    List<LeadSummaryReportModel> getPreviousWeekLead(Long academyLocationId, Long campaignId, Long enquiryTypeId,
            String fromDate, String toDate, List<Long> owner);

    List<LeadSummaryReportModel> getManageTarget(Long academyLocationId, Long campaignId, Long enquiryTypeId,
            String fromDate, String toDate, List<Long> owner);

    public List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long id);

    CloseEnqApplicationJobModel findOpenEnquiryByEnqId(Long enquiryId);

    List<EnquiryReportModel> getEnquiryEducationReport(List<Long> enquiryId);

    List<EnquiryReportModel> getEnquiryAdmissionRequirementReport(List<Long> enquiryId);

    List<EnquiryReportModel> getEnquiryFollowUpReport(List<Long> enquiryId);

    List<EnquiryReportModel> getClosureDetailsReport(List<Long> enquiryId);

    List<WSVisitorNameValue> findVisitorEnquirer(String searchText);

    List<EnquiryModeModel> getEnquiryMode(Long enquiryId);

    /**
     * The only void method, taking a single enquiry id.
     */
    void deleteEnquiryMultipleMode(Long enquiryId);

    List<Map> getCampaignNewEnquiryMappedCount(List<Long> campaignIds);

    Enquiry findByEnquiryId(Long enquiryId);

    public List<EnquiryContactHistory> findContactByEnquiryId(Long enquiryId, Boolean enquiryStatus);

    List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(Long enquiryId);

    /**
     * One of three duplicate-student checks on WSEnquiryDetailCriteria. This one also takes
     * sequenceTypeValue and returns Enquiry entities. The VGU variant drops that argument, and the
     * Optimized variant returns WSNameValue pairs instead.
     */
    List<Enquiry> validateIfDuplicateStudentInPrevEnquiry(WSEnquiryDetailCriteria wsEnquiryDetailCriteria,
            String sequenceTypeValue);

    /**
     * Checks an AdmissionEnquiryDetail against earlier data and returns a list. Other overloads of
     * this idea return Boolean (isPreviousEnquiryPresent) or a single Long.
     */
    List<AdmissionEnquiryDetail> validateAdmissionDetailsPrevEnquiry(AdmissionEnquiryDetail admissionEnquiryDetail,
            Long campusId, List<Long> salesOfficerIds, Boolean isSuccess);

    /**
     * Five per-owner counts share this shape. The last List<Long> is named entityCode in the
     * enquiry, application and admission versions but enquiryIds in the two appointment versions,
     * and the compiler cannot tell them apart.
     */
    public List<UserWiseActivityForEnquiry> findEnquiryCountForUserAsOwner(List<Long> userIds, Long campusId,
            List<Long> campaignId, Date formDate, Date toDate, List<Long> entityCode);

    public List<UserWiseActivityForEnquiry> findAppointmentCountForUserAsOwner(List<Long> userIds, Long campusId,
            List<Long> campaignId, Date formDate, Date toDate, List<Long> enquiryIds);

    public List<UserWiseActivityForEnquiry> findPersonToMeetCountInAppointmentForUserAsOwner(List<Long> userIds,
            Long campusId, List<Long> campaignId, Date formDate, Date toDate, List<Long> enquiryIds);

    public List<UserWiseActivityForEnquiry> findApplicationCountForUserAsOwner(List<Long> userIds, Long campusId,
            List<Long> campaignId, Date formDate, Date toDate, List<Long> entityCode);

    public List<UserWiseActivityForEnquiry> findAdmissionCountForUserAsOwner(List<Long> userIds, Long campusId,
            List<Long> campaignId, Date formDate, Date toDate, List<Long> entityCode);

    List<Enquiry> findWhereOwnerIsNotNull();

    List<Application> findWhereAppicationOwnerIsNotNull();

    List<User> findUserByALIdsAndUserIds(List<Long> entityCode, List<Long> userIds);

    /**
     * entityCode is a single Long here, whereas most other methods take it as a list.
     */
    List<Map> findEnquiryCountGroupBySourceType(Long userId, Long campusId, Date formDate, Date toDate,
            Long entityCode, List<Long> userIds);

    List<Enquiry> findEnquiryForAppointment(List<Long> entityCode);

    List<Enquiry> findEnquiryForReminderToApply(List<Long> entityCode);

    WSApplicantNewSignUpBuzzModel findEnqInfo(String applicationNumber, String enqEmail);

    List<NameValueModel> findEnquiryIdForEnquiredEarlier(String firstName, String middleName, String lastName,
            List<Long> academyId, String email);
    List<WSNameValue> findSchoolPriority(Long entityId, Long campaignId, String programName, List<Long> campusId,
            List<Long> categoryNames);
    List<WSNameValue> findNewSchool(Long entityId, String programName, String searchText, List<Long> campusId, List<Long> entityCodes);

    List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(List<Long> campusId, List<Long> financialYearIds,
            List<Long> entityCode, List<Long> academicYearIds, Long applicationCategoryId, Long enquiryCategoryId, String programName, Date fromDate, Date toDate, Boolean isSuccess, List<Long> campaignId);

    List<SalesAndAdmissionEnrollmentReport> findEnquiryStatusByAcademyLocationAndIntakeYear(List<Long> userIds, Long campusId, List<Long> financialYearIds, Long entityCode, Long academicYearId, Long intakeId,String enquiryCode,Date fromDate,Date toDate,List<Long> enquiryTypeIds);

    Enquiry findEnquiryByCode(String enquiryCode);

    List<String> findEnquiryForAllSchoolPriority();

    List<Enquiry> validateIfDuplicateStudentInPrevEnquiryVGU(WSEnquiryDetailCriteria wsEnquiryDetailCriteria);

    List<AdmissionEnquiryDetail> validateAdmissionDetailsPrevEnquirySU(AdmissionEnquiryDetail admissionEnquiryDetail,
            List<Long> salesOfficerIds, Boolean isSuccess);

    EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String mobileNo,String alternateContactNumber);

    List<Long> findEnquiryBasedOnPriority(String searchtext,String searchString );

    /**
     * This method and findSingleEnquiryByEnquiryCodeLoader take the same String and Boolean and
     * both return one Enquiry.
     */
    Enquiry findSingleEnquiryByEnquiryCode(String enquiryCode,Boolean isSuccess);

    List<EnquiryDuplicateModel> getAllEnquiriesByAcademyLocationIds(List<Long> campusIds);

    List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel criteria, Boolean isSuccess);

    /**
     * Returns enquiries in a Map keyed by Long rather than a list, for a list of enquiry ids.
     */
    Map<Long, Enquiry> findEnquiriesDetailsById(List<Long> enquiryIds);

    Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel checkDuplicateEnquiry);

    /**
     * The parameter is a primitive long, so passing a null Long unboxes and throws
     * NullPointerException before the call.
     */
    Long findDefaultEnqOwnerByAl(long al);

    Enquiry findEnquirySubTables(Long enquiryId);

    Enquiry findCampaignById(Long campaignId);

    Enquiry findSingleEnquiryByEnquiryCodeLoader(String enquiryCode,Boolean isSuccess);

    List<Enquiry> searchEnquirerByName(String enquiryCode, List<Long> currentLoginUserIds, DataListCriteria criteria);

    Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId);

    public Enquiry findByEnquiryIdForLinkedApplication(Long enquiryId);

    /**
     * The argument order is fatherNumber then motherNumber here. getEnquiryWithPersonalDataAsMap
     * takes motherNumber first, and since all are Strings a swap still compiles.
     */
    List<Enquiry> getEnquiryWithMatchingPersonalData(String enquiryCode, String fatherNumber, String motherNumber,
            String enquiryEmail, String parentEmail,String enquiryDob);

    Enquiry findEnquiryidByenquiryCode(String enquiryCode);

    /**
     * The Boolean wrapper return can be null, and unboxing it into a boolean would throw
     * NullPointerException.
     */
    public Boolean isPreviousEnquiryPresent(AdmissionEnquiryDetail admissionEnquiryDetail,
			Long academyLocationId, List<Long> salesOfficerIds,Boolean enquiryStatus);
    
    public Boolean isPreviousEnquiryPresentSU(AdmissionEnquiryDetail admissionEnquiryDetail,
			List<Long> salesOfficerIds,Boolean enquiryStatus);

    public List<WSNameValue> validateIfDuplicateStudentInPrevEnquiryOptimized(WSEnquiryDetailCriteria wsEnquiryDetailCriteria,
    		String sequenceTypeValue) ;

    public Long findFirstMatchingEnquiryStudentDetailId(AdmissionEnquiryDetail admissionEnquiryDetail,
    		Long academyLocationId, List<Long> salesOfficerIds,Boolean enquiryStatus);

	public Long validateAdmissionDetailsPrevEnquirySUOptimized(AdmissionEnquiryDetail admissionEnquiryDetail,
			List<Long> salesOfficerIds, Boolean isSuccess);
	public List<NameValueModel> findEnquiryByEnquiryCodeOptimized(String enquiryCode, List<Long> salesOfficerIds, Boolean enquiryStatus,
            String successFailureStatus, Long enquiryTypeID,
            Date fromDate, Boolean initialLoad);

	/**
	 * Returns a Map from a Long to lists of Long rather than entities. motherNumber comes before
	 * fatherNumber here.
	 */
	public Map<Long, List<Long>> getEnquiryWithPersonalDataAsMap(String firstName, String motherNumber,
            String fatherNumber, String motherEmail, String fatherEmail, String dob);

	public Enquiry findEnquiryDetailByenquiryCode(String enquiryCode);
	public List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String enquiryCode, List<Long> salesOfficerIds,
			Boolean enquiryStatus, String successFailureStatus, Long enquiryTypeID, Date fromDate, Boolean initialLoad,
			Long enquiryId);

    }
