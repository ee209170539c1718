/*
 * Declares the data-access contract for Application entities keyed by Long, built on
 * GenericIDGenDAO<Application, Long>. Callers pass numeric ids, code strings, person ids, search
 * or criteria objects and report filters, and get back Application entities, model objects,
 * counts, id lists, or maps. Many lookups come in two shapes: a per-record form taking an
 * applicant id and an applicant person id, and a batch form taking a list or set of ids and
 * returning a Map or a commons-collections MultiMap. Several list queries take a DataListCriteria
 * next to their filter. The interface holds no state and needs no call order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.ReportFilterModel;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.common.wsentity.aim.OfferLetterModel;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantDocumentDetails;
import in.oblaro.academia.server.model.ApplicantEducationDetails;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.ApplicationFeeModel;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.model.ApplicationPreEligibilityModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * Binds the generic base to Application as the entity type and Long as the identifier type, so the
 * inherited members work on those two types here. Every interface method is public and abstract in
 * Java, so the mix of methods written with and without the public keyword below makes no
 * difference to visibility.
 */
public interface ApplicationDAO extends GenericIDGenDAO<Application, Long> {

	public List<Application> findByExistingStudentID(Long studentId);

	public List<ApplicationModel> findApplicationReferences(Long applicationId);

	public List<ApplicationModel> findEnquiredReferences(Long applicantId);

	/**
	 * Takes the same SearchApplicantRequest as findApplications but no DataListCriteria, so
	 * whatever that criteria object carries cannot affect the count. Pass the same request to both
	 * when a total is shown beside a list of results.
	 */
	public Long findCount(SearchApplicantRequest request);

	public List<Application> findApplications(SearchApplicantRequest request, DataListCriteria criteria);

	/**
	 * Elements are raw Map, so callers cast keys and values themselves and the compiler checks
	 * neither. The method takes both a single Long location id and a List<Long> of them. Because
	 * isEnquriedData is a boxed Boolean, null can be passed as well as true and false.
	 */
	public List<Map> findAllApplicationByCodeAndName(String value, Long currrentAlId, List<Long> currentAlIds,
			Boolean isEnquriedData, DataListCriteria criteria);

	List<Application> findByStatus(Long id, ApplicationStatus status);

	Application findByIdWithPersonDetails(Long applicationId);
	
	/**
	 * findApplicantPersonDetails and findApplicantPersonDetailsLoader have the same signature,
	 * taking a list of ids and returning Application entities, so the compiler cannot catch a call
	 * to the wrong one.
	 */
	List<Application> findApplicantPersonDetails(List<Long> applicationIds);
	
	public List<Application>  findApplicantPersonDetailsLoader(List<Long> applicationIds);

	/**
	 * Pairs with the count on the next declaration: the list call takes a DataListCriteria, but
	 * the count takes no arguments, so it cannot reflect anything that criteria object narrows.
	 */
	List<Application> findApplicantsToGenerateAppId(DataListCriteria criteria);
	
	Long findCountOfApplicantsToGenerateAppId();

	public Application findApplicationByApplicationProgramId(Long applicantProgramId);

	/**
	 * The parameter is named studentCode but is a plain String. findApplicationByCode,
	 * getApplicationByCode, getApplicationByAppCode and findApplicationByApplicationCode also map
	 * one String to one Application, so match the exact method a caller relies on when changing
	 * any of them.
	 */
	public Application findByApplicationCode(String studentCode);
	
	/**
	 * Sold, submitted and not-submitted counts all take the same AdmissionDashboradCriteria, so a
	 * dashboard can build one criteria object and pass it to all three calls.
	 */
	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria request);

	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria request);

	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria request);

	/**
	 * Returns a list rather than a Boolean, so the caller decides what counts as unique. An empty
	 * list and a list holding only the caller's own record are different results.
	 */
	public List<Application>  checkUniqueness(String code, Long personId);

	/**
	 * Has the same parameter and return types as findProgramBatchSeatByApplicationId two
	 * declarations below, so swapping the two calls compiles without complaint.
	 */
	public List<ProgramBatchSeatConfigurationModel>  findProgramBatchSeatConfigurationByApplicationId(Long applicationId);
	public List<StudentModel>  findStudentIdByApplicationId(Long id);
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long id);
	public List<NameValueModel> findAllApplicationByMultipleAcademy(String value, List<Long> academyIds);

	public List<Application> findApplicantsByAcademyLocation(Long academyLocationId);
	
	public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails filter,
			DataListCriteria dataListCriteria);

	/**
	 * All ten parameters are positional, and the first three are adjacent Longs and the two
	 * fee-posting dates adjacent Dates, so swapping any of them still compiles. This basic report
	 * takes a DataListCriteria as its sixth argument.
	 */
	public List<ApplicantDetailsModel> getApplicantsBasicForReport(Long academyLocationId, Long administrativedivisionId,
			Long geographicalGroupId, Date staticFeePostingDateFrom, Date staticFeePostingDateTo, DataListCriteria dataListCriteria, Long academyId, Long programLevelId, String searchText, Long currentActivityId);
	
	/**
	 * The education, competitive, identity, work-experience, guardian and first-preference report
	 * queries share the basic report's parameter order. The difference is that the sixth argument
	 * is a List<Long> of application ids, not a DataListCriteria. A caller can therefore take the
	 * ids from the basic result and pass them to each detail query with the same filter values.
	 */
	public List<ApplicantDetailsModel> getApplicantsEducationForReport(Long academyLocationId,
			Long administrativedivisionId, Long geographicalGroupId, Date staticFeePostingDateFrom,
			Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId,
			Long programLevelId, String searchText, Long currentActivityId);
	
	public List<ApplicantDetailsModel> getApplicantsCompatativeForReport(Long academyLocationId, Long administrativedivisionId,
			Long geographicalGroupId, Date staticFeePostingDateFrom, Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId, Long programLevelId, String searchText, Long currentActivityId);
	
	public List<ApplicantDetailsModel> getApplicantsIdentityForReport(Long academyLocationId,
			Long administrativedivisionId, Long geographicalGroupId, Date staticFeePostingDateFrom,
			Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId, Long programLevelId, String searchText, Long currentActivityId);
	
	public List<ApplicantDetailsModel> getApplicantsWorkExperienceForReport(Long academyLocationId,
			Long administrativedivisionId, Long geographicalGroupId, Date staticFeePostingDateFrom,
			Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId, Long programLevelId, String searchText, Long currentActivityId);
	
	/**
	 * This group of per-applicant lookups takes applicantId first and applicantPersonId second,
	 * both Long, so reversing them compiles. Single-value results such as this address come back
	 * as one model; multi-valued details come back as lists.
	 */
	public ApplicantAddressModel applicantPrimaryAddress(Long applicantId, Long applicantPersonId);

	public ApplicantDataModel applicantInfoDetail(Long applicantId, Long applicantPersonId);

	public List<IdentityDetailModel> applicantIdentityDetails(Long applicantId, Long applicantPersonId);

	public List<EducationHistoryModel> applicantEducationDetails(Long applicantId, Long applicantPersonId);

	public List<CompetitiveExamModel> applicantsCompatativeDetails(Long applicantId, Long applicantPersonId);

	public List<WorkExperienceModel> applicantsWorkExperienceDetails(Long applicantId, Long applicantPersonId);
	
	public List<ApplicationProgramModel> applicantsProgramDetails(Long applicantId, Long applicantPersonId);

	public List<ApplicationFeeModel> applicantsFeesDetails(Long applicantId, Long applicantPersonId);
	
	public List<ParentDetailModel> applicantParentDetails(Long applicantId, Long applicantPersonId);
	
	/**
	 * Takes a person id and a Relationship enum value and returns one ParentDetailModel.
	 * findApplicantParentInfo has the same shape. The batch form findApplicantParentInformation
	 * returns a Map<Long, ParentDetailModel>, which holds at most one model per key.
	 */
	public ParentDetailModel findApplicantParentDeatils(Long applicantPersonId, Relationship relationshipType);


	public Application findApplicantByCodeAndNameSearch(String applicantCode);

	public ParentDetailModel findApplicantParentInfo(Long personId, Relationship parent);

	public List<Application> findApplicantProgramByApplicationId(Long applicationId);

	/**
	 * The three count queries differ only in name and take the same
	 * ApplicationCountDashletCriteria plus a boxed Boolean isSelected. getApplicationList takes
	 * that criteria plus a DataListCriteria named criteria2.
	 */
	public List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria criteria,Boolean isSelected);

	public List<ApplicationCountModel> getApplicationCountByProgramGroup(ApplicationCountDashletCriteria criteria, Boolean isSelected);

	public List<ApplicationCountModel> getApplicationCountByProgramBatch(ApplicationCountDashletCriteria criteria, Boolean isSelected);

	public List<ParentDetailModel>findParents(List<Long> applicantPersonIds);

	public List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria criteria, DataListCriteria criteria2);

	/**
	 * Has the same signature as checkPBSConfigureWithoutValidation, so only the method name
	 * selects which check runs.
	 */
	public List<ProgramSelectionProcess> checkPBSConfigure(List<Long> programIds);

	/**
	 * Overloaded with the nine-argument form below, and the call's arity decides which runs.
	 * findConfigureProgram(year, groupId) binds here; adding the activity list and later arguments
	 * binds to the longer form.
	 */
	public List<ProgramBatchSeatModel> findConfigureProgramGroup(Long intakeYear);

	public List<ProgramBatchSeatModel> findConfigureProgram(Long intakeYear, Long programGroupId);

	/**
	 * Positional: intakeYear comes before programGroupId here, while findConfigureProgramList
	 * takes a List<Long> of program group ids first and intakeYear second. Keep this in mind when
	 * switching between the two.
	 */
	public List<ProgramBatchSeatModel> findConfigureProgram(Long intakeYear, Long programGroupId,
			List<Long> activityIds, String currentActivity, Long batchId, Long intakeId, Boolean isSelected,
			ProgSlctnProcessSearchCriteria criteria, Long applyingYear);

	/**
	 * findConfigureBatch and findConfigureBatches have identical parameter and return types:
	 * intakeYear, programId, intakeId, isSelected, activityId, showOnPortal. A call can be moved
	 * from one to the other without any compiler error.
	 */
	public List<ProgramBatchSeatModel> findConfigureBatch(Long intakeYear,Long programId,Long intakeId,Boolean isSelected,Long activityId,Boolean showOnPortal);

	public List<ProgramBatchSeatModel> findConfigureBatches(Long intakeYear,Long programId,Long intakeId,Boolean isSelected,Long activityId,Boolean showOnPortal);

	/**
	 * List form of the batch lookup. It takes the program ids first, moves intakeYear to second
	 * place, and adds a trailing String keyword.
	 */
	public List<ProgramBatchSeatModel> findConfigureBatchList(List<Long> programIds,Long intakeYear,Long intakeId,Boolean isSelected,Long activityId,Boolean showOnPortal,String keyword);

	public List<ProgramBatchSeatModel> findConfigureSeat(Long batchId,Long intakeId,Boolean isSelected);

	public List<ProgramBatchSeatModel> findConfigureSeatList(List<Long> batchIds,Long intakeId,Boolean isSelected);

	/**
	 * Identifies the academy by a String code but the location and activity by Long ids. fromDate
	 * and toDate are adjacent Dates, so their order is not checked.
	 */
	public List<WSEnquiryReport> findEnquirySummaryReport(String academyCode, Long locationId, Long currentActivityId,
			Long intakeYear, Date fromDate, Date toDate, String searchText);

	
	/**
	 * Takes three id lists and a Long reportLevel, all positional. The batch and application lists
	 * are both List<Long>, so swapping them compiles.
	 */
	public List<ApplicantDetailsModel> getApplicantDetails(List<Long> batchIds, List<Long> applicationIds,
			List<Long> studentId, Long reportLevel);
	
	public List<ApplicantDetailsModel> getApplicantsGuardianForReport(Long academyLocationId,
			Long administrativedivisionId, Long geographicalGroupId, Date staticFeePostingDateFrom,
			Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId, Long programLevelId,
			String searchText, Long currentActivityId);
	
	/**
	 * Returns a list for a single applicant, whereas findApplicantDetailByApplicationId returns
	 * one ApplicantDetailsFormDataModel from an application id alone.
	 */
	public List<ApplicantDetailsFormDataModel> findApplicantDetail(Long applicantId, Long applicantPersonId);

	public Application findApplicationInfo(Long applicantId);

	/**
	 * Returns a boxed Boolean. Using the result directly in an if statement unboxes it and throws
	 * NullPointerException if null comes back. The same applies to isUniqueExternalUserLoginId,
	 * deleteApplication and findAppDuplicateMobileNumber.
	 */
	public Boolean isUniqueEmailId(String emailId);

	public Boolean isUniqueExternalUserLoginId(String emailId);

	public List<BillHeader> findSettledBillByReceipt(Long applicationReceiptId);

	public ApplicationStatusModel getApplicationStatusInfo(Long applicationId);

	public List<FeePayerDetailsModel> getFeePayerDetails(Long applicantId, Long applicantPersonId);

	public List<FeePlanJasperReportModel> getFeePlanDetails(Long applicantId, Long applicantPersonId);

	public List<ServiceOptInOptOutModel> getServiceOptInDetails(Long applicantId, Long applicantPersonId);

	public List<CommunityOptInModel> getCommunityOptInDetails(Long applicantId, Long applicantPersonId);

	/**
	 * Single-rule form of getHeadAndAmountByRuleIds, which takes a Set of rule ids and returns a
	 * Map keyed by Long. Use the batch form to avoid one call per rule.
	 */
	public FeePlanJasperReportModel getHeadAndAmount(Long ruleId);

	public List<NameValueModel> findApplicationWithoutEnquiry(String value);

	public List<SiblingDetailModel> applicantSiblingDetails(Long applicantId, Long applicantPersonId);

	public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String value, List<Long> academyIds);

	/**
	 * Another raw-Map result: callers cast both keys and values. The search text comes first, then
	 * a single person id, then a list of location ids.
	 */
	public List<Map> findApplicantDetails(String value, Long personId, List<Long> locationIds);

	public List<Map> findAllApplicationCurrentAL(String value, Long locationId);

	public Application findApplicantBasicInfo(Long applicantId);
	public Boolean deleteApplication(String code,String status);
	
	public List<WSNameValue> findApplicationCodeByStudentId(Long studentId);

	/**
	 * Has the same signature as checkDuplicateApplicationCoreErp: one
	 * CheckDuplicateApplicationModel in, one ApplicationModel out.
	 */
	public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel criteria);

	public List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel);

	public List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long studentId);
	
	public List<Application> getEnquirylinkedApplication(Long applicantId);

	/**
	 * Five String parameters in a row, then the date of birth. Passing email where mobileNumber
	 * belongs, or swapping the name parts, compiles.
	 */
	public List<Application> checkDuplicateApplicationTSM(String firstName, String middleName, String lastName,
			String mobileNumber, String email, Date dateOfBirth);

	public List<ProgramBatchSeatModel> findConfigureIntakeYear(Long intakeYearId, Long programId);

	public List<ApplicantDetailsModel> getFirstPreferenceForReport(Long academyLocationId,
			Long administrativedivisionId, Long geographicalGroupId, Date staticFeePostingDateFrom,
			Date staticFeePostingDateTo, List<Long> applicationIds, Long academyId, Long programLevelId,
			String searchText, Long currentActivityId);

	/**
	 * Two-String form. findPendingApplication adds an ApplicationStatus third argument supplied by
	 * the caller, and findPendingApplicationByCodeOptimize returns an
	 * AcademiaApplicationByIdResponse for the same two Strings.
	 */
	public Application findPendingApplicationByCode(String applicationCode, String alCode);

	/**
	 * Returns void, so the caller learns neither how many rows went nor whether any existed. Use
	 * findAllApplicationEnquiryMultipleMode beforehand if that is needed.
	 */
	public void deleteAllApplicationMultipleModeEnquiry(Long applicationId);
	
	public List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId);

	public List<AcademyLocationModel> findApplicationDefaultUser(Long intakeYearId);

	public List<EnquiryModeModel> getApplicationEnquiryMode(Long applicationId);

	/**
	 * The four sales-and-admission report queries share the same first nine positional parameters:
	 * four id lists, intake year, program group, source string, and start and end dates. The
	 * all-applications and approved queries insert a String paymentStatus before their final list
	 * of status ids; the pending and rejected queries do not.
	 */
	public List<SalesAndAdmissionEnrollmentReport> findPendingApplicationsByMultipleALAndIntake(
			List<Long> locationIds, List<Long> intakeIds, List<Long> programIds, List<Long> batchIds,
			Long intakeYearId, Long programGroupId, String sourceOfData, Date start, Date end,
			List<Long> submittedAndClosedStatuseIds);

	public List<SalesAndAdmissionEnrollmentReport> findAllApplicationsByMultipleALAndIntake(List<Long> locationIds,
			List<Long> intakeIds, List<Long> programIds, List<Long> batchIds, Long intakeYearId, Long programGroupId,
			String sourceOfData, Date start, Date end, String paymentStatus,
			List<Long> submittedAndClosedStatuseIds);

	public List<SalesAndAdmissionEnrollmentReport> findRejectedApplicationsByMultipleALAndIntake(
			List<Long> locationIds, List<Long> intakeIds, List<Long> programIds, List<Long> batchIds,
			Long intakeYearId, Long programGroupId, String sourceOfData, Date start, Date end,
			List<Long> rejectedAdmitExpiredStatuseIds);

	public List<SalesAndAdmissionEnrollmentReport> findApprovedApplicationsByMultipleALAndIntake(
			List<Long> locationIds, List<Long> intakeIds, List<Long> programIds, List<Long> batchIds,
			Long intakeYearId, Long programGroupId, String sourceOfData, Date start, Date end, String paymentStatus,
			List<Long> admittedEnrolledCandidatureDiscontinuedStatuseIds);

	public List<Long> getApplicationIdsByEnqModeIds(ApplicationListMultiPleEnquiryModeCriteria enquiryModeCriteria);

	/**
	 * checkDuplicateApplicationBuzz and checkDuplicateApplicationFSB share this signature and
	 * return entities. checkDuplicateApplicationBuzzOptimize takes the same arguments but returns
	 * WSApplicationSmartsearch rows.
	 */
	public List<Application> checkDuplicateApplicationBuzz(DuplicateApplicationCriteria criteria,
			Long applicantLiterature);

	public List<Long> getAdmissionEnableProgramForAIM();

	public List<SignUpReportModel> gridDataSearchByFilter(List<Long> alIds, Long administrator, Date fromDate, Date toDate,
			Boolean flag);

	/**
	 * Takes an ApplicationStatus enum value, gender as a String, income start and end Dates, a
	 * single Long for nationalityIds, and a sortBy string, all positional.
	 */
	public List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> alIds, Long programId,
			Long batchId, Long intakeId, ApplicationStatus applicationStatus, String userInfoUUId, String gender,
			Date incomeStart, Date incomeEnd, Long nationalityIds, String sortBy);

	public List<NameValueModel> findSignUpUserName(List<Long> alIds, String value);

	public List<WSNameValue> findAllApplicationsId(Long programGroupId, List<Long> intakeIds);


	public List<WSApplication> findApplicationDocuments(String applicationCode);
	
	public List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String applicationCode);

	public List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode);

	public Application findApplicationByCode(String applicationCode);

	public List<Long> findApplicantAcademyLocationByApplicantCode(String applicationCode);

	public List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> programIds);

	/**
	 * Returns a List<Long>, not a single count, even though the name reads as a count. Callers
	 * read elements from the list.
	 */
	public List<Long> findApplicantCount(String academyCode, List<Long> locationIds, Boolean currentAl);

	public Application findPersonDetailByApplicationId(Long applicantId);

	public Boolean findAppDuplicateMobileNumber(String mobilePersonalMobile, Long applicantId);
	
	public Application findEducationInterventionsForApplication(Long applicantId);

	public Application findPendingApplication(String applicationCode, String alCode, ApplicationStatus cancelled);

	public Application findApplicationById(Long id);

	/**
	 * Its only argument is the academy code. It returns ids, not entities.
	 */
	public List<Long> findApplicationByNationalIdAndPassportNo(String academyCode);

	public List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationId);

	public Application findApplicationDetailByApplicantPersonId(Long applicantId);

	/**
	 * Overloaded with the FindDuplicateApplicantModel form below. A bare null argument matches
	 * both overloads and does not compile, so pass a typed variable or cast.
	 */
	public List<Application> findDuplicateRecordList(Long applicationId);

	public List<Application> applicationProfileDetailModel(List<Long> applicationIds);

	public List<Application> findDuplicateRecordList(FindDuplicateApplicantModel criteria);

	/**
	 * Three methods share this name. This one takes two Longs and returns a List. The Set-based
	 * forms return a MultiMap: one takes person ids as List<String> plus a primitive searchDesc
	 * and a boxed verified flag, the other takes only ids and searchDesc.
	 */
	public List<ApplicantEducationHistory> applicantEducationHistoryDetails(Long applicantId, Long applicantPersonId);

	public  Application findRelatedPersonByIdWithPersonDetails(Long applicationId);

	public Application findApplicationWithProgramDetails(Long applicationId);

	public MultiMap applicantEducationHistoryDetails(Set<Long> applicantIds, List<String> applicantPersonIds, boolean searchDesc, Set<Long> educationTypeIds, Boolean verified);

	public WSNameValue findOwnerByApplicationId(Long applicationId);

	public Application getApplicationByCode(String code);
	
	/**
	 * findConfigureBatchByProgramIds and findConfigureBatchByProgramIdsNew have identical
	 * signatures, so the name alone decides which runs.
	 */
	List<ProgramBatchSeatModel> findConfigureBatchByProgramIds(List<Long> programIds);
	
	List<ProgramBatchSeatModel> findConfigureBatchByProgramIdsNew(List<Long> programIds);

	public List<Long> findConfigureProgramGroupIds(Long intakeYearId);

	public List<ProgramBatchSeatModel> findConfigureProgramByProgramGroupIds(Long programGroupId,List<Long> programIds);
	
	public List<ProgramBatchSeatModel> findConfigureSeatByBatchIds(List<Long> batchIds);

	/**
	 * Disability ids are passed as List<String>, while the ids elsewhere in this interface are
	 * Long.
	 */
	public Application findApplicationHavingDisabilityOtherThanNone(Long applicationId, List<String> disabilityIds);

	/**
	 * Report filter form returning pre-eligibility models. The three Set-based queries after it
	 * take Set<Long>, so duplicate ids collapse before the call. The max-count query returns a
	 * single Long for the whole set.
	 */
	public List<ApplicationPreEligibilityModel> getApplicantsDetails(ReportFilterModel reportFilter);

	public List<ApplicantEducationDetails> applicantEducationHistory(Set<Long> applicationIds);

	public List<ApplicantDocumentDetails> applicantDocumentDetails(Set<Long> applicationIds);

	public Long applicantEducationHistoryMaxCountByApplicationId(Set<Long> applicationId);

	public List<Application> checkDuplicateApplicationFSB(DuplicateApplicationCriteria criteria,
			Long applicantLiterature);

	/**
	 * Four String parameters of one type; the order is mobile number, first name, last name, then
	 * the national id or passport number.
	 */
	public Application findRecentPendingApplicationByNationalId(String mobileNumber, String firstName, String lastNam, String nationalIdOrPassportNo);

	/**
	 * Takes application codes and a cut-off Date. getBaseApplicationDetails and
	 * getApplicationProgDetails take the same two argument types.
	 */
	public List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes, Date fetchDate);

	public List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(List<Long> setupDetailsIds);

	/**
	 * Returns code and timestamp models for one Date argument.
	 */
	public List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date date);

	public WSNameValue findLinkStudentIdByApplicationId(Long applicationId);

	/**
	 * findApplicantionsByIds, findByApplicationIds and applicationProfileDetailModel all map a
	 * List<Long> to a List<Application>. The names, not the types, tell callers apart.
	 */
	public List<Application> findApplicantionsByIds(List<Long> applicantIds);
	
	/**
	 * Returns a Set, so the ids carry no duplicates and the Set type makes no promise about order.
	 */
	public Set<Long> getApplicationIdByProgramSelectionProcessId(Long processId);
	/**
	 * Returns a Map, which holds one ApplicantDataModel per Long key. The neighbouring batch
	 * methods return MultiMap because they can hold several values per key.
	 */
	public Map<Long, ApplicantDataModel> applicantInfoDetailByApplicationIds(List<Long> applicationIds);

	/**
	 * MultiMap from commons-collections is not generic, so get returns Object and callers must
	 * cast what it yields. The same holds for every MultiMap-returning method here.
	 */
	public MultiMap applicantPrimaryAddressByApplicationIds(List<Long> applicationIds);

	public List<ApplicantAddressModel> getAddressByApplicantpersonId(Long applicantpersonId);

	public MultiMap applicantParentDetailsByApplicationIds(List<Long> applicationIds);

	public MultiMap applicantSiblingDetailsByApplicationIds(List<Long> applicationIds);

	public MultiMap getFeePayerDetailsByApplicationIds(List<Long> applicationIds);
	
	public MultiMap applicantIdentityDetailsByApplicationIds(List<Long> applicationIds);
	
	public MultiMap applicantsProgramDetailsByApplicationIds(List<Long> applicationIds);

	public MultiMap applicantsCompetetiveDetailsByApplicationIds(List<Long> applicationIds);
	
	public MultiMap applicantsWorkExperienceDetailsByApplicationIds(List<Long> applicationIds);

	/**
	 * Needs the fee rule ids as well as the application ids. getHeadAndAmountByRuleIds takes the
	 * same Set<Long> of rule ids, so one set can serve both calls.
	 */
	public MultiMap getFeePlanDetailsByApplicationIds(List<Long> applicationIds, Set<Long> feeRuleIds);

	public MultiMap getServiceOptInDetailsByApplicationIds(List<Long> applicationIds);

	public MultiMap getCommunityOptInDetailsByApplicationIds(List<Long> applicationIds);
	
	public Map<Long, FeePlanJasperReportModel> getHeadAndAmountByRuleIds(Set<Long> feeRuleIds);
	
	/**
	 * Same criteria type as findDuplicateRecordList, but returns a List<String> rather than
	 * entities.
	 */
	public List<String> findDuplicateRecordListNew(FindDuplicateApplicantModel criteria);

	public List<Application> findByApplicationIds(List<Long> applicationIds);

	/**
	 * Returns a Map<Long, Application>, so lookups by key replace scanning a list.
	 */
	public Map<Long, Application> findPersonDetailsByApplicationIds(List<Long> applicationIds);

	public Map<Long, ParentDetailModel> findApplicantParentInformation(List<Long> applicantPersonIds, Relationship relationshipType);

	public List<String> findAllNationalId(String nationalId, String email);

	public MultiMap applicantEducationHistoryDetails(Set<Long> applicantIds, boolean searchDesc);

	public Application findApplicationHavingCurrentActivity(Long applicationId, List<Long> currentActivityIds);
	
	public Application findApplicantPersonDetailsByApplicationId(Long applicationId);

	public MultiMap applicantCompetitiveExamDetails(Set<Long> applicationIds, List<String> applicationPersonIds);

	/**
	 * Eleven positional parameters mixing paging, two enums, several Long ids and two Strings.
	 * applicantCode and applicantName are both String, and the Long ids sit side by side, so order
	 * mistakes compile.
	 */
	public List<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(
			DataListCriteria dataListCriteria, HostelSetupTypeEnum hostelSetupType, Long academyLocationId,
			Long programId, String applicantCode, Long programBatchId, Long intakeYearId,
			HostelApplicationStatusEnum applicationStatus, Long hostelRoomAllottmentId, String applicantName,
			Long applicationProgramId);

	public List<WSApplicantHostelApplicationModel> findALByAppHostelReqId(Long hostelApplicantRequestId);

	/**
	 * Overloads findByApplicationIds(List<Long>) by arity. This form takes a Map<String, Object>
	 * of parameters first and returns ids, not entities.
	 */
	public List<Long> findByApplicationIds(Map<String, Object> param, List<Long> applicationCodeList);
	
	
	/**
	 * feePayer is declared as Object, so any value compiles here and the type gives no check on
	 * what callers pass.
	 */
	public List<PersonInfoMsgModel> findApplicantListContactInfo(List<Long> applicantIds, Object feePayer);

	public ApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel criteria);

	

	public MultiMap applicantResidencialAndCorrespondanceAddressMap(List<Long> applicationIds, String postalAddressCode);

	public MultiMap applicantPostSchoolStudiesByApplicationIds(List<Long> applicationIds);

	public List<WSNameValue> getApplicationMap();

	/**
	 * The parameters mix Strings, a Date, a Long, a List and a trailing mobileNumber String.
	 * sourceOfData sits between lastName and dob, so adjacent String arguments can be swapped
	 * unnoticed.
	 */
	public List<Long> findApplicationByApplicantDetails(String firstName, String lastName,
			String sourceOfData, Date dob,Long programGroupId, List<Long> intakeIds,String mobileNumber);

	public Application findApplicantPersonByApplicationId(Long applicationId);

	 /**
	  * Takes four Dates as two pairs, first the from and to dates and then the follow-up from and
	  * to dates. It has no access modifier, yet it is public like every interface method.
	  */
	 List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long userId,List<Long> locationIds,
			Long administrator, Long programId, Long batchId, Long intakeId, Long enquiryId, Date fromDate,
			Date toDate, Date fromFollowUpDate, Date toFollowUpDate);
	 
	 public Long findCurrentActivityFromCSMBasedOnValue(String value);

	public String findApplicationCodeByPersonId(Long applicantPersonId);

	
	public WSNameValue findApplicationAndEnqDetailsByAdmissionId(Long admissionId);

	public Application findByApplicationFormId(Long applicationFormId);

	/**
	 * findAllApplicationsByCodeAndName, findAllApplicationsByCodeName and
	 * findAllApplicationsByCodeAndNameNew share this exact signature and result type.
	 */
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String lowerCase, List<Long> locationIds,
			Boolean active,DataListCriteria dataListCriteria);

	/**
	 * Takes a numeric Long application id even though its name says code, and returns a
	 * WSNameValue. findNationalIdByApplicationId also takes the applicant person id and returns a
	 * plain String.
	 */
	public WSNameValue findNationalIdByApplicationCode(Long applicationId);

	/**
	 * 
	 * @description. It is used to get BuzzDocumentDetailsModel of document id.
	 * @param applicantId
	 */
	public Map<String,BuzzDocumentDetailsModel> findAllApplicationDocumentDetailsById(Long applicantId);

	List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> programGroupIds, Long intakeYear,
			List<Long> activityIds, String currentActivity, Long batchId, Long intakeId, Boolean isSelected,
			ProgSlctnProcessSearchCriteria criteria, Long applyingYear);

	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String value, List<Long> academyIds, DataListCriteria dataListCriteria);

	/**
	 * The nomination and award loaders have identical signatures: four id lists, a country id and
	 * a search value.
	 */
	List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(
			List<Long> locationIds, List<Long> filterProgramIds, List<Long> filterBatchIds, List<Long> filterIntakeIds,
			Long countryId, String value);

	List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(
			List<Long> locationIds, List<Long> filterProgramIds, List<Long> filterBatchIds, List<Long> filterIntakeIds,
			Long countryId, String value);

	public Application findByApplicationPersonId(Long id);

	/**
	 * @description. It is used to find the pending application details by code
	 * @param applicantCode
	 * @param alCode
	 */
	
	AcademiaApplicationByIdResponse findPendingApplicationByCodeOptimize(String applicantCode, String alCode);

	/**
	 * Returns a Long, not an Application, unlike findApplicationById, which takes the same
	 * argument type.
	 */
	public Long findApplicationByApplicationId(Long applicationId);
	
	public List<Long> getDisablityIds(Long personId);
	
	public List<Long> getEnquiryModeIds(Long applicationId);
	
	public List<WSApplicationIntake> getApplicantDataByEmailId(String email);

	public String findApplicantExternalRefernceNumber(Long applicantId);

	public List<WSApplicationDtef> getApplicationDataForDtef(List<Long> applicationIds);

	public ScholarshipApplicationModel findApplicantScholarshipApplication(Long scholarshipId);

	public List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation(Long academyLocationId);

	public List<NameValueModel> findApplicationByCodeAndCurrentAL(String value, List<Long> locationIds);

	public List<Application> findByEnquiryCode(String enquiryCode);
	List<Application> otherApplicaitonInfo(SearchApplicantRequest request, DataListCriteria criteria);

	public List<Application> findApplicantPersonOtherDetails(List<Long> applicantPersonIds);

	Application getApplicationByAppCode(String value);

	/**
	 * Goes from application id to applicant person id. findApplicationIdbyApplicantPersonId and
	 * getApplicationIdbyApplicantPersonId go the other way with the same Long-to-Long signature.
	 */
	Long findApplicantPersonIdByApplicationId(Long applicationId);

	public List<WSProgramSelectionProcessDocument> getProgramSelectionProcessDocument(String applicantCode);


	/**
	 * The id query takes a DataListCriteria, but the grid count takes only the filter. Reuse one
	 * WSSoaFilter for both so the count and the ids come from the same filter values.
	 */
	public Set<Long> getApplicantIdsForStatementOfAccount(WSSoaFilter filter,DataListCriteria dataListCriteria);

	public Long getStatementOfAccountGridCount(WSSoaFilter filter);

	public List<ProgramBatchSeatModel> findConfigureProgramGroupForLoader(Long intakeYearId);


	/**
	 * 
	 * 
	 * 
	 * This method is used to get all application based on same gender, date of birth and application status.
	 * 
	 * 
	 * 
	 * @param criteria
	 * @param maritalStatus
	 */
	public List<Application> getByDuplicatePersonalData(DuplicateApplicationCriteria criteria,
			String maritalStatus);

	/**
	 * 
	 * This method is used to get all application based on same name criteria 1 for
	 * duplicate finder
	 * 
	 * 
	 * 
	 * @param criteria
	 * @param applicationId
	 * @param nameCriteria1List
	 */
	public List<Application> deDuplicationRuleOne(DuplicateApplicationCriteria criteria, Long applicationId,
			List<Long> nameCriteria1List);

	/**
	 * 
	 * This method is used to get all application based on same name criteria 2 for
	 * duplicate finder
	 * 
	 * @param criteria
	 * @param applicationId
	 * @param nameCriteria2List
	 */
	public List<Application> deDuplicationRuleTwo(DuplicateApplicationCriteria criteria, Long applicationId,
			List<Long> nameCriteria2List);

	/**
	 * 
	 * This method is used to get all application based on same name criteria 3 for
	 * duplicate finder
	 * 
	 * @param criteria
	 * @param applicationId
	 * @param nameCriteria3List
	 */
	public List<Application> deDuplicationRuleThree(DuplicateApplicationCriteria criteria, Long applicationId,
			List<Long> nameCriteria3List);

	public List<ApplicantDetailsModel> getParentGuardianInfoByApplicationId(Long applicationId);

	public ApplicantDetailsFormDataModel findApplicantDetailByApplicationId(Long applicationId);

	public List<NameValueModel> findApplicantsByAcademyLocationNew(Long academyLocationId);

	/**
	 * AcademiaFreshsalesApplicationModel is both part of the request and the element type of the
	 * result. The current location is a single Long, while the admission locations are a list.
	 */
	public List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long currentAcademyLocationId,
			List<Long> admissionAcademyLocationId,AcademiaFreshsalesApplicationModel requestData);

	public AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long applicationId);

	public Long findApplicationIdbyApplicantPersonId(Long id);

	public ApplicationProjectionImpl findApplicationProjectionById(Long applicationId);

	public AcademiaFreshsalesApplicationModel getApplicantPersonRelationships(Long personId);

	public List<AcademiaFreshsalesApplicationModel> fetchApplicationProgramData(AcademiaFreshsalesApplicationModel requestData,Long applicationProgramId);


	public List<OfferLetterModel> getOfferLetter(String applicationCode,String alCode);

	public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String lowerCase, List<Long> locationIds,
			Boolean active,DataListCriteria dataListCriteria);
	public List<WSApplicationSmartsearch> checkDuplicateApplicationBuzzOptimize(DuplicateApplicationCriteria criteria,
			Long applicantLiterature);

	/**
	 * Same parameter order as the nine-argument findConfigureProgram, with isShowOnApplicants in
	 * the isSelected position. It returns WSNameValue pairs instead of seat models.
	 */
	public List<WSNameValue> findConfigureProgramWithWSNameValueList(Long intakeYearId, Long programGroupId,
			List<Long> activityIds, String currentActivity, Long batchId, Long intakeId, Boolean isShowOnApplicants,
			ProgSlctnProcessSearchCriteria criteria, Long applyingYear);

	/**
	 * 
	 * This method is used to get all application based on same applicant details to
	 * support duplicate rule
	 * 
	 * 
	 * 
	 * @param criteria
	 * @param maritalStatus
	 */
	public List<Long> getIdsByDuplicatePersonalData(DuplicateApplicationCriteria criteria,
			String maritalStatus);

	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameNew(String lowerCase, List<Long> locationIds,
			Boolean active,DataListCriteria dataListCriteria);
	public String findNationalIdByApplicationId(Long applicationId,Long applicantPersonId);

	/**
	 * Takes the FeeReportModel of findAllApplicationByMultipleAcademyAndIntakeYear and adds a
	 * DataListCriteria. It returns WSNameValue rows rather than NameValueModel.
	 */
	public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel,DataListCriteria dataListCriteria);

	/**
	 * statusIds, nationalityIds and genderIds are all List<Long> and follow batchIds positionally,
	 * while targetNationalIds is a single String.
	 */
	public List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(
			Long currentAl, Long intakeId, List<Long> batchIds, List<Long> statusIds, List<Long> nationalityIds,
			List<Long> genderIds, String targetNationalIds);

	public Application findApplicationByApplicationCode(String applicationCode);

	public Long getApplicationIdbyApplicantPersonId(Long applicantPersonId);

	public Long getApplicationIdbyApplicationCode(String applictionCode);

	public ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId,
			Long applicationProgramId);

	/**
	 * Returns Map<String, Object>, so callers must know the keys and cast each value themselves.
	 */
	public Map<String,Object> getApplicationStatusByApplicationCode(String appCode);

	public List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String value, List<Long> academyIds,
			DataListCriteria dataListCriteria);

	public List<Application> getBaseApplicationDetails(List<String> applicationCodes, Date lessTime);
	public List<Application> getApplicationProgDetails(List<String> applicationCodes, Date lessTime);
	
}
