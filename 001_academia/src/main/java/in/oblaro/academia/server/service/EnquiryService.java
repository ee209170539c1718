/*
 * Contract for the enquiry service. It covers creating and updating Enquiry entities, lookups by
 * id, code, name or student detail, dashboard and report counts, closure data and reminders. It
 * also covers validation and creation for several online or portal flows. It extends
 * GenericIDGenService<Enquiry>, so the generic entity operations come from there. Filters arrive
 * as ids, lists of academy location ids, date ranges and boxed flags. Results come back as
 * entities, server models or web-service models. Validation calls return a result object and are
 * declared apart from the matching create calls, which throw Exception, so callers run validation
 * first and then create.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.OtherEnquiryTypeClosureReopenDataModel;
import in.oblaro.academia.common.model.SearchEnquiryRequest;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.FreshSalesValidationModel;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.entity.Address;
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
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.model.SummaryReportModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EnquiryService extends GenericIDGenService<Enquiry> {

    /**
     * Takes free-text search input together with DataListCriteria, the same list criteria model
     * that getEnquiryList takes.
     */
    List<Enquiry> findAllActiveEnquiries(String searchInput,DataListCriteria dataListCriteria);

    /**
     * Academy locations arrive here as one String of ids; getSummaryReportList and
     * getClosedPendingEnquiry use that String form too, while many other methods take List<Long>.
     */
    public Long findTotalEnquiriesCount(String academyLocationIds);

    /**
     * The enquiry and its addresses are passed together, so the address list belongs to this one
     * update call.
     */
    public Long update(Enquiry enquiry,List<Address> addresses) ;

    public List<Enquiry> findAllEnquiries(SearchEnquiryRequest request);

    /**
     * Takes a single academyLocationId and also a list alIds; searchEnquirerByName further down
     * takes only the list, plus a user id and an int limit.
     */
    public List<Enquiry> searchEnquirerByEnquirerName(String enquirerName,Long academyLocationId,List<Long> alIds);

    /**
     * sendNotification and validateDate are boxed Booleans, so null can be passed; the String
     * result comes with a checked Exception that every caller has to handle.
     */
    public String createEnquiry(Enquiry searchQuery,Boolean sendNotification,Boolean validateDate) throws Exception;

    /**
     * These date bounds use the DateParam type, unlike the java.util.Date taken by the dashboard
     * methods.
     */
    public List<SummaryReportModel> getSummaryReportList(String academyLocationIds, DateParam startDate, DateParam endDate);

    /**
     * closeFlag is a String, and the count comes back as a Long.
     */
    public Long getClosedPendingEnquiry(String academyLocationIds, DateParam startDate, DateParam endDate,String closeFlag);

    /**
     * The campaign counters return Integer, while findTotalEnquiriesCount and
     * getClosedPendingEnquiry return Long.
     */
    public Integer noOfEnquiryByCampaignAndEnqType(Long campaignId,Long enquiryTypeId);

    public Integer noOfAdmission(Long campaignId);

    public Integer noOfApplicant(Long campaignId);

    public Integer noOfSelection(Long campaignId);

    /**
     * findById, findEnquiryById and findObjById all map a Long id to one Enquiry, as do
     * findByEnquiryId and findByEnquiryIdForLinkedApplication further down; the signatures do not
     * tell them apart, so check the implementation before swapping one for another.
     */
    public Enquiry findById(Long enquiryId);

    public Enquiry findEnquiryById(Long id);

    public Enquiry findObjById(Long id);

    /**
     * Takes eleven filters: a Date range, campaign, program category and program group ids, a
     * location list, source, the showClosed flag, and mode, name and subName ids.
     */
    public List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date fromDate,Date toDate,Long campaignId,Long programCategoryId, Long programGroupId,List<Long> alIds,Long sourceId,Boolean showClosed,Long modeId, Long nameId,Long subNameId);

    public List<Enquiry> closureRateEnquiryDashboard(Date fromDate,Date toDate,List<Long> alIds,Long status,List<Long> alSalesUserMap);
    /**
     * This returns one data model for a single enquiry id, while closureRateEnquiryDashboard above
     * returns a list over a date range.
     */
    public OtherEnquiryTypeClosureReopenDataModel otherEnquiryClosureReopenData(Long enquiryId);

    /**
     * isByAdmStudent is a boxed Boolean, so null is a possible third value besides true and false.
     */
    public List<PendingEnquiryModel> pendingEnquiries(List<Long> alIds,Long status,Boolean isByAdmStudent,List<Long> salesUserIds);

    /**
     * campaignId is a String here, while other campaign parameters are Long; userId and modeId are
     * lists.
     */
    public List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long academyLocationId, Date fromDate, Date toDate, String campaignId,Long programCategoryId,List<Long> userId,Long programGroupId,Long sourceId,List<Long> modeId,String title, Long subTitle);

    /**
     * Takes enquiry ids and returns Application entities, not enquiries, as
     * getAplicationsByEnquiryIds does.
     */
    public List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enqIds);

    public List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds);

    /**
     * closeEnquiry takes a status and returns a String. closeEnquiryApplicaitonJob takes nothing
     * and returns nothing, so all of its effect comes through side effects.
     */
    public String closeEnquiry(Long status);

    public void closeEnquiryApplicaitonJob();

    public List<Enquiry> getEnquiriesCategoryWise(String category,Long closedStatus);

    public List<Application> getAplicationsByEnquiryIds(List<Long> enquiryIds);

    /**
     * The campaign dashboard counts all return CampaignDashboardCountModal lists for a given user
     * id; the two pending variants also take enquiry ids.
     */
    public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> campaignId,Long userId);

    public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights(List<Long> campaignsId, List<Long> enqIds,Long userId);

    public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights(List<Long> campaignsId, List<Long>  enqIds,Long userId);

    public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long userId);

    public List<Enquiry> findEnquiryIDFromCampaignId(Long campaignId);

    public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> enquiryIds);

    public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> enquiryIds);

    /**
     * The status is a free String, not an id or an enum.
     */
    public void sendEnquiryNotification(Enquiry enquiry,String status);

    /**
     * This is the first of three findEnquiryByEnquiryCode overloads. This one returns a list
     * filtered by search text, locations, admission-user flag and excludeId. The one-argument form
     * returns a single NameValueModel. The seven-argument form adds a creation Date and
     * isAddFullEnquiryCode.
     */
    public List<NameValueModel> findEnquiryByEnquiryCode(String searchText, List<Long> alIds, Boolean isAdmissionUser, String enquiryCode, Long excludeId);

    public List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String searchText, Long alId, List<Long> enquiryIds);

    /**
     * The result is a boxed Boolean, so callers should allow for null.
     */
    public Boolean enquiryUniqueCheck(String enquiryName);

    public Enquiry findEnquiryByEnquiryName(String enquiryName,Long enquiryId);

    /**
     * The dashlet counts all take the same EnquiryCountDashletCriteria; only getEnquiryList also
     * takes DataListCriteria.
     */
    public List<EnquiryCountModel> getEnquiryCountProgramCategory(EnquiryCountDashletCriteria criteria);

    public List<EnquiryCountModel> getEnquiryCountProgramGroup(EnquiryCountDashletCriteria criteria);

    public List<EnquiryCountModel> getEnquiryCountSource(EnquiryCountDashletCriteria criteria);

    public List<EnquiryCountModel> getEnquiryCountUsers(EnquiryCountDashletCriteria criteria);

    public List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria criteria,DataListCriteria dataListCriteria);

    public List<EnquiryCountModel> getEnquiryProgramBatch(EnquiryCountDashletCriteria criteria);

    public List<AcademyLocationModel> findAcademyLocation(Long userId, Long alId);

    public List<AcademyLocationModel> findDefaultUserEnquiry(Long alId, Long userId);

    /**
     * The portal and online create calls all declare throws Exception; their results differ
     * between String, WSNameValue and a list of WSNameValue.
     */
    public String createEnquiryFromPortal(Enquiry enquiry) throws Exception;

    public List<EnquiryMode> findEnquiryMode(String searchText);

    public EnquiryMode findEnquiryModeByValue(String searchText);

    public NameValueModel findEnquiryByEnquiryCode(String enquiryCode);

    /**
     * fromDate and serachToDate are Strings, not Date values, while timeSlot and reportType are
     * Long codes.
     */
    public List<LeadSummaryReportModel> leadSummaryReport(Long alId, Long timeSlot, Long reportType, String fromDate, String serachToDate, List<Long> userIds);

    /**
     * The Excel and PDF exports take the same ExportDocumentData and return the document as raw
     * bytes.
     */
    public byte[] getLeadSummaryExcelReport(ExportDocumentData exportData);

    public byte[] getLeadSummaryPdfReport(ExportDocumentData exportData);

    List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long enquiryId);

    public byte[] generateEnquiryReport(ExportDocumentData exportDocumentData);

    List<WSVisitorNameValue> findVisitorEnquirer(String searchText);

    List<EnquiryModeModel> getEnquiryMode(Long enquiryId);

    void removeEnquiryMultipleMode(Long enquiryId);

    /**
     * This returns raw Map rows with no declared key or value types, as
     * findEnquiryCountGroupBySourceType does.
     */
    List<Map> getCampaignNewEnquiryMappedCount(List<Long> campaignIds);

    Enquiry findByEnquiryId(Long enquiryId);

    List<EnquiryContactHistory> findEnquiryContactHistory(Long enquiryId, Boolean excludeStudent);

    List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(Long enquiryId);

    /**
     * processOnlineEnquiryBuzz returns nothing, while validateOnlineEnquiryBuzz returns a
     * WSNameValue and also takes an isEnroll flag.
     */
    void processOnlineEnquiryBuzz(WSEnquiryRevamp enquiry);

    WSNameValue validateOnlineEnquiryBuzz(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails, Boolean isEnroll);

    List<UserWiseActivityForEnquiry> findUserWiseActivityForEnquiry(List<Long> academyIds, Long companyId, List<Long> userIds,Date fromDate,Date toDate,List<Long> enquiryTypeIds);

    List<Long> findAllEnquiryAndApplicationOwner();

    List<User> findUserByALIdsAndUserIds(List<Long> academyIds, List<Long> userIds);

    List<Map> findEnquiryCountGroupBySourceType(Long campaignId, Long ayId, Date fromDate, Date toDate, Long enquiryType,List<Long> userId);

    String createEnquiryOnlineBuzz(Enquiry enquiry) throws Exception;

    void updateCopyEnquiryToStudentBuzz(WSEnquiry existingEnquiry);

    WSNameValue createEnquiryFromPortalAU(Enquiry enquiry) throws Exception;

    /**
     * Both finders take code list item ids; the two reminder calls each take one Enquiry and
     * return nothing.
     */
    List<Enquiry> findEnquiryForAppointment(List<Long> codeListItemIds);
    List<Enquiry> findEnquiryForReminderToApply(List<Long> codeListItemIds);
    void reminderToScheduleAnAppointment(Enquiry enquiryFromDiff);
    void reminderToApply(Enquiry enquiryFromDiff);

    WSApplicantNewSignUpBuzzModel findEnqInfo(String email,String phoneNumber);

    /**
     * enquiryCreatedDate is a String here, while the later findEnquiryByEnquiryCode overloads take
     * a java.util.Date.
     */
    List<NameValueModel> findEnquiryIdForEnquiredEarlier(String emailId,String phoneNo,String fullName,List<Long>schoolCampusMapId,String enquiryCreatedDate);

    List<WSNameValue> findSchoolPriority(Long applicationSource, Long gradeId, String searchText);

    List<WSNameValue> findNewSchool(Long gradeId, String curriculumCode, String countryCode,List<Long> alIds);

    /**
     * The summary, by-day and overview reports have identical parameter lists, so one set of
     * filters can drive all three.
     */
    List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(List<Long> alIds, List<Long> programCategoryIds, List<Long> programGroupIds, List<Long> userIds, Long parentSourceId, Long parentSubSource, String studentENQStatus, Date fromDate, Date toDate, List<Long> sourceIds);

    List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentByDayReport(List<Long> alIds, List<Long> programCategoryIds, List<Long> programGroupIds, List<Long> userIds, Long parentSourceId, Long parentSubSource, String studentENQStatus, Date fromDate, Date toDate, List<Long> sourceIds);

    List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentOverviewReport(List<Long> alIds, List<Long> programCategoryIds, List<Long> programGroupIds, List<Long> userIds, Long parentSourceId, Long parentSubSource, String studentENQStatus, Date fromDate, Date toDate, List<Long> sourceIds);

    Enquiry findEnquiryByCode(String enquiryCode);

    /**
     * The FalseBay create call takes a primitive boolean, while the AUN and Botho create calls
     * take a boxed Boolean.
     */
    String createEnquiryOnlineFalseBay(Enquiry enquiry, boolean admissionUser) throws Exception;

    String validateAdmissionDetailsForFalseBay(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    List<String> findEnquiryForAllSchoolPriority();

    List<Long> findEnquiryBasedOnPriority(String email, String phoneNo);

    /**
     * The SU flow pairs validateOnlineEnquirySU with updateEnquiryOnlineSU, which takes the same
     * three web-service inputs; getEnquiryOnlineCurrentStudentDetailSU looks up by email and
     * phone.
     */
    WSNameValue validateOnlineEnquirySU(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String emailId,String phoneNo);

    WSNameValue updateEnquiryOnlineSU(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    WSNameValue validateOnlineEnquiryVGU(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    WSNameValue validateOnlineEnquiryAUN(WSEnquiryRevamp enquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    WSNameValue createEnquiryAUN(Enquiry enquiry, Boolean admissionUser) throws Exception;

    WSNameValue createEnquiryBotho(Enquiry enquiry, Boolean admissionUser) throws Exception;

    /**
     * The AUN update takes the enquiry and student details but no admission details, unlike
     * validateOnlineEnquiryAUN.
     */
    WSNameValue updateEnquiryOnlineAUN(WSEnquiryRevamp existingEnquiry, WSEnquiryStudentDetails studentDetails);

    Map<String, String> getAllEnquiriesByAcademyLocationIds(List<Long> alIds);

    /**
     * This has the same parameters as findSingleEnquiryByEnquiryCodeLoader further down.
     */
    Enquiry findSingleEnquiryByEnquiryCode(String enquiryCode, Boolean admissionUser);

    List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel enquiryUpdateModel);

    /**
     * The batch lookup returns a Map keyed by Long enquiry id rather than a list.
     */
    Map<Long,Enquiry> findEnquiriesDetailsById(List<Long> enquiryIds);

    /**
     * The duplicate check returns an Enquiry rather than a flag.
     */
    Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel model);

    List<WSNameValue> createEnquiryBedaya(Enquiry enquiry) throws Exception;

    String createEnquiryOnlineBoitekanelo(Enquiry enquiry, Long applicationSource) throws Exception ;

    Enquiry findSingleEnquiryByEnquiryCodeLoader(String enquiryCode, Boolean admissionUser);

    /**
     * limit is a primitive int, so it cannot be null.
     */
    List<Enquiry> searchEnquirerByName(String enquirerName, List<Long> alIds,Long userId,int limit);

    Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId);
    Enquiry findByEnquiryIdForLinkedApplication(Long enquiryId);
    /**
     * The create and update validations share the same three inputs and the
     * FreshSalesValidationModel result.
     */
    FreshSalesValidationModel validateCreateBuzzEnquiry(WSFreshsalesEnquiry freshsalesEnquiry,WSEnquiryStudentDetails studentDetails,WSEnquiryAdmissionDetails admissionDetails);

    FreshSalesValidationModel validateUpdateExistingBuzzEnquiry(WSFreshsalesEnquiry freshsalesEnquiry, WSEnquiryStudentDetails studentDetails, WSEnquiryAdmissionDetails admissionDetails);

    List<NameValueModel> findEnquiryByEnquiryCode(String searchText, List<Long> alIds, Boolean isAdmissionUser, String enquiryCode, Long excludeId, Date enquiryCreatedDate, Boolean isAddFullEnquiryCode);

    Enquiry findEnquiryDetailByenquiryCode(String enquiryCode);

    /**
     * Same as the seven-argument findEnquiryByEnquiryCode, plus an enquiryId filter.
     */
    List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String searchText, List<Long> alIds, Boolean isAdmissionUser, String enquiryCode, Long excludeId, Date enquiryCreatedDate, Boolean isAddFullEnquiryCode, Long enquiryId);

    /**
     * Returns the web-service WSEnquiry model rather than the entity.
     */
    WSEnquiry findEnquiryByIdForEnquiryDetails(Long id);
}
