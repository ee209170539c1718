/*
 * Declares the service contract for Application entities as an interface that extends
 * GenericIDGenService<Application>, so whatever that generic contract declares is bound to
 * Application and the methods below are added to it. The interface holds no state and imposes no
 * call order. Its only contract is its signatures. Callers pass ids, codes, search text, dates and
 * criteria objects, and get back entities, server models, web-service entities, counts, raw maps,
 * commons-collections MultiMaps, byte arrays or a JAX-RS Response. Several names are overloaded
 * with different parameter lists and return types, and the compiler picks between them by the
 * arguments given.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.model.BuzzApplicationDocumentModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpIIITBModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantOnlinePortalModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationDocResponse;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationResponseModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortal;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.common.wsentity.aim.AIMOfferLetterModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.AcademicDetailModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.ApplicationResponseModel;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;

/**
 * Binding the type parameter to Application means any inherited method typed by that parameter
 * takes or returns Application here, with no casts needed in callers.
 */
public interface ApplicationService extends GenericIDGenService<Application> {

	List<Application> findByExistingStudentID(Long studentId);

	List<ApplicationModel> findApplicationReferences(Long studentId);

	public Long findCount(SearchApplicantRequest searchApplicantCriteria);

	public void assignApplicationID(Long id);

	public List<Application> findApplications(SearchApplicantRequest searchApplicantCriteria, DataListCriteria criteria);

	public void makePayment(Long id);

	public void updateStatus(Long id, ApplicationStatus status);

	public Application findApplicantPersonDetails(Long id);

	public Application findApplicantPersonDetailsLoader(Long applicationId);

	/**
	 * The elements are raw Map instances with no declared key or value types, so callers must cast
	 * what they read out. The program groups come as a list while id is a single value. applStatus
	 * is a Boolean wrapper, so null is a possible argument and the signature does not forbid it.
	 */
	List<Map> findAllApplicationByCodeAndName(String codeOrName, Long id, List<Long> prgGroupIds, Boolean applStatus,
			DataListCriteria dataCriteria);

	public void updateNotSubmittedApplications(Long academyId, ApplicationStatus status);

	public Application findByIdWithPersonDetails(Long id);

	public void updateStatusById(Long id, ApplicationStatus status);

	public List<Application> findApplicantsToGenerateAppId(DataListCriteria criteria);

	public Long findCountOfApplicantsToGenerateAppId();

	/**
	 * submitted is a Boolean wrapper rather than a primitive, so callers may pass null, and the
	 * result is a Long that may also be null under Java's rules for wrapper returns.
	 */
	public Long createFromReferenceType(Application application,Boolean submitted);

	public Application findApplicationByApplicationProgramId(Long applicationProgramId);

	public Application findByApplicationCode(String applicationCode);

	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria admissionDashboradCriteria);

	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria);

	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria);

	public boolean checkUniqueness(String field, Long id);
	/**
	 * All three Long parameters and the Boolean flag are wrapper types, and programId and batchId
	 * sit on either side of other arguments. Swapping two Long arguments compiles without
	 * complaint, so call sites must match this order exactly.
	 */
	public Long createFromReferenceTypeForImportUtility(Application application,String applicationStatus,Long programId,Boolean isStatusChange,ApplicantHostelRequirement hostelRequirement,Long batchId);

	public Application findApplicantPersonDetailsImportUtilty(Long applicationId);
	  List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(Long applicationId);

	/**
	 * The first nine parameters match submitApplicationAppPortal in type and order. This overload
	 * adds a trailing batchId and countryChanged, so code moving between the two only needs to add
	 * or drop those last two arguments.
	 */
	public WSApplicantSummary submitApplication(Application application,ApplicationForm applicationForm, ExternalUserAssociation externalUser,
			ApplicantAddress address, List<ApplicantPersonRelationship> relationships, WSApplicationPortalFeeDetails feeDetails, 
			Boolean validateBeforeApply,Boolean isImportUtilty,ApplicantHostelRequirement hostelRequirement,Long batchId,Boolean countryChanged);

	/**
	 * Shares its first six parameters, in order, with submitApplication but takes none of the
	 * Boolean flags, hostel requirement or batch id, and returns the same WSApplicantSummary type.
	 */
	public WSApplicantSummary updateApplication(Application application, ApplicationForm applicationForm,
			ExternalUserAssociation externalUser, ApplicantAddress address,
			List<ApplicantPersonRelationship> relationships, WSApplicationPortalFeeDetails feeDetails);

	public List<StudentModel> findStudentIdByApplicationId(Long applicationStudentId);

	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long applicationId);

	public List<NameValueModel> findAllApplicationByMultipleAcademy(String searchText, List<Long> ids);

	public List<Application> findApplicantsByAcademyLocation(Long academyLocationId);

	public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails searchModel, DataListCriteria dataCriteria);

	public List<AdmissionApplicationListingDetails> manageFormsTotalRecords(AdmissionApplicationListingDetails searchModel, DataListCriteria dataCriteria);

	public void submitForm(Long applicationId);

	/**
	 * The result is keyed by the GeneralConstants enum with String values, so callers look entries
	 * up by constant rather than by free-form string keys.
	 */
	public Map<GeneralConstants, String> generateApplicationID(Long applicationId);

	/**
	 * The report comes back as raw bytes built from the ExportDocumentData filter. The interface
	 * states no file format, so the caller decides how to label and stream them.
	 */
	public byte[] generateApplicantDetailExcelReport(ExportDocumentData searchFilter);

	/**
	 * The trailing parameters run academyLocationId, sourceId, searchText, batchId after the
	 * DataListCriteria paging object. The Long ids are easy to transpose because they share a
	 * type.
	 */
	List<ApplicantDetailsModel> applicationReportGrid(Long academyId, Long programGroupId, Long programId,
			Date fromdate, Date todate, DataListCriteria criteria, Long academyLocationId, Long sourceId,
			String searchText,Long batchId);

	public byte[] generateApplicationForm(ExportDocumentData exportData);
	
	/**
	 * Returns the same GeneralConstants-keyed map shape as generateApplicationID. isCreateUser is
	 * a Boolean wrapper that may be null.
	 */
	public Map<GeneralConstants, String> createApplicationAndExternalUser(Application application,Boolean isCreateUser);

	/**
	 * Returns nothing and takes the error text as an ordinary String parameter. Any outcome beyond
	 * side effects cannot be read from the return value.
	 */
	public void applicationFormSaleAndSubmissionThroughImportUtility(Application application,Long applicationFormId,
			Long programAllocation01,Long programAllocation02,String error);
	public Long byImportUtiltyAppliactionCreation(Application application);
	public Application findApplicantByCodeAndNameSearch(String codeAndName);

	public List<Application> findApplicantProgramByApplicationId(Long applicationId);
	
	/**
	 * This method and the five count variants below share the same ApplicationCountDashletCriteria
	 * input and List<ApplicationCountModel> output. They differ only by name, so the method
	 * chosen, not the argument, selects the grouping.
	 */
	List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria criteria);
	
	List<ApplicationCountModel> getApplicationCountByProgramGroup(ApplicationCountDashletCriteria criteria);
	
	List<ApplicationCountModel> getApplicationCountByProgramBatch(ApplicationCountDashletCriteria criteria);
	
	List<ApplicationCountModel> getApplicationCountGenderWise(ApplicationCountDashletCriteria criteria);
	
	List<ApplicationCountModel> getApplicationCountByProgramGroupGenderWise(ApplicationCountDashletCriteria criteria);
	
	List<ApplicationCountModel> getApplicationCountByProgramBatchGenderWise(ApplicationCountDashletCriteria criteria);
	
	/**
	 * Unlike the count methods above, this one also takes a DataListCriteria, so it is the only
	 * member of the group that carries separate list criteria alongside the dashlet criteria.
	 */
	List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria criteria, DataListCriteria dataListCriteria);

	/**
	 * Takes the same first nine parameters as submitApplication but ends at hostelRequirement,
	 * with no batchId or countryChanged argument.
	 */
	public WSApplicantSummary submitApplicationAppPortal(Application application,ApplicationForm applicationForm, ExternalUserAssociation externalUser,
			ApplicantAddress address, List<ApplicantPersonRelationship> relationships, WSApplicationPortalFeeDetails feeDetails, 
			Boolean validateBeforeApply,Boolean isImportUtilty,ApplicantHostelRequirement hostelRequirement);

	public List<ParentDetailModel> findParents(List<Long> applicantPersonId);
	/**
	 * Shares its exact signature with checkPBSConfigureWithoutValidation, so the two can be
	 * swapped at a call site without any compile error. Only the method name separates them.
	 */
	public List<ProgramSelectionProcess> checkPBSConfigure(List<Long> academyId);
	List<ProgramBatchSeatModel> findConfigureProgramGroup(Long academyId);
	List<ProgramBatchSeatModel> findConfigureProgram(Long academyId, Long programGroupId);
	/**
	 * The argument order here is academyId, programId, intakeYearId, isSeatConfigured,
	 * programBatchId, isSetupABC. findConfigureBatches places programGroupId second and
	 * intakeYearId fifth, so copying arguments between the two calls would silently misplace Long
	 * values.
	 */
	List<ProgramBatchSeatModel> findConfigureBatch(Long academyId, Long programId, Long intakeYearId, 
			Boolean isSeatConfigured, Long programBatchId, Boolean isSetupABC);
	/**
	 * Both Boolean parameters are wrappers and may arrive as null. The Long parameters are not
	 * grouped by meaning, so positional mistakes compile cleanly.
	 */
	List<ProgramBatchSeatModel> findConfigureBatches(Long academyId, Long programGroupId, Long programId,
			Boolean isSeatConfigured, Long intakeYearId, Boolean isABCPortal);
	/**
	 * Takes a list of program batch ids plus a trailing searchText. Apart from that, the tail
	 * order isSeatConfigured, intakeYearId, isABCPortal matches findConfigureBatches.
	 */
	List<ProgramBatchSeatModel> findConfigureBatchList(List<Long> programBatchId, Long academyId, Long programGroupId,
			Boolean isSeatConfigured, Long intakeYearId, Boolean isABCPortal, String searchText);
	List<ProgramBatchSeatModel> findConfigureSeat(Long academyId, Long programId, Boolean isSeatConfigured);
	/**
	 * The list form of findConfigureSeat: a list of batch ids replaces the single programId, and
	 * the academy and seat flag keep their relative order.
	 */
	List<ProgramBatchSeatModel> findConfigureSeatList(List< Long> batchId, Long academyId, Boolean isSeatConfigured);
	/**
	 * academyId is typed as a String here, while most other methods take academy ids as Long, so
	 * callers must convert before passing it.
	 */
	public List<WSEnquiryReport> findEnquirySummary(String academyId, Long sourceId, Long programGroupId, Long programId,
			Date fromdate, Date todate, String codeAndName);

	byte[] exportXLApplicationSummaryReport(ExportDocumentData searchFilter);

	byte[] exportPDFApplicationSummaryReport(ExportDocumentData searchFilter);
	/**
	 * Takes three id lists and one single Long named id. Empty and null lists are both valid Java
	 * arguments, and the signature does not say which the implementation accepts.
	 */
	public List<ApplicantDetailsModel> getApplicantDetails(List<Long> applicationId, List<Long> programBatchIds,List<Long> subjectCodes,Long id);

	/**
	 * Overloaded by applicantSignup(WSFreshsalesNewApplicationModel), which takes one argument and
	 * returns WSSignupNewBuzzResponseModel instead of Application. The argument count and types
	 * decide which one runs.
	 */
	public Application applicantSignup(Application applicationData, WSApplicantSignUpModel applicantSignUpModel);
	public List<ApplicantDetailsFormDataModel> findApplicantDetail(Long applicantPersonId,Long academyId);
	public Application submitApplicationErpPortal(WSApplicationPortal wsApplicationPortal);
	public Boolean isUniqueEmailId(String emailId);
	public Boolean isUniqueExternalUserLoginId(String mobileNumber);
	
	public PaymentGatewayModel findApplicationInfo(Long id);
	public PaymentGatewayModel applicationSubmitOnlineMode(PaymentGatewayModel paymentGatewayModel);
	ApplicationStatusModel getApplicationStatusInfo(Long applicationId);
	public List<NameValueModel> findApplicationWithoutEnquiry(String codeAndName);
	/**
	 * id is a primitive long, unlike the Long ids used elsewhere, so a null Long passed here would
	 * fail on unboxing before the call is entered.
	 */
	public List<NameValueModel> findMappedApplication(String codeAndName, long id);
	/**
	 * Overloads findConfigureProgram(Long, Long) with nine parameters, and Java resolves between
	 * them by arity. findConfigureProgramList and findConfigureProgramWithWSNameValueList repeat
	 * this parameter pattern.
	 */
	public List<ProgramBatchSeatModel> findConfigureProgram(Long id, Long programGroupId, List<Long> seatConfigPGIds,
			String searchText, Long yearId, Long programId, Boolean isInternalPortal,
			ProgSlctnProcessSearchCriteria searchCriteria,Long ownerId);
	public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String searchText, List<Long> ownerIds);
	
	public List<Map> findApplicantDetails(String searchText,Long academyId,Long admittedProgramId);
	List<Map> findAllApplicationCurrentAL(String searchText, Long currentAcademicLevelId);
	Application findApplicantBasicInfo(Long id);
	
	/**
	 * Returns a Boolean wrapper, so callers testing it with an if statement must allow for a null
	 * result, or unboxing will throw.
	 */
	Boolean deleteApplication(String applicationCode, String remarks);
	
	/**
	 * Takes a Set of person ids, so duplicates cannot be passed in, and returns an ordered List of
	 * Long values.
	 */
	List<Long> moveDeletedApplicantsRecords(Set<Long> deletedApplicantPersonIds);
	
	void updateDeletedApplicationWhetherProcessedStatus(List<Long> applicationIds, Boolean processed);
	
	List<WSNameValue> findApplicationCodeByStudentId(Long studentId);
	public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel duplicateApplicationModel);
	List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel);
	List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long applicationId);
	public void delinkEarlyApplicationFromEnquiry(Long applicationId);
	/**
	 * Returns a list of response models for a single sign-up model argument, so callers must
	 * handle zero or several entries rather than assume exactly one.
	 */
	List<WSSignupNewResponseModel> applyNowTSM(WSApplicantNewSignUpModel signUpModel);
	public Application applicantSignupNewSave(Application applicationData,WSApplicantNewSignUpModel model);
	public WSNameValue applicantSignupNewProcessPayment(WSApplicationPortalFeeDetails paymentDetails);
	 WSSignupNewBuzzResponseModel applicantSignupNewBuzz(WSApplicantNewSignUpBuzzModel signUpBuzzModel);
	WSSignupNewBuzzResponseModel applicantSignupNewBuzzAPI(WSApplicantNewSignUpBuzzModel buzzModel);
	public Application applicantSignupNewBuzzSave(Application applicationData, WSApplicantNewSignUpBuzzModel signupNewBuzzApplyNowModel);
	
	List<ProgramBatchSeatModel> findConfigureIntakeYear(Long academyId, Long programGroupId);
	public Application findPendingApplicationByCode(String applicationCode,String emailId);
	void removeAllApplicationMultipleModeEnquiry(Long applicationId);
	List<ApplicantPersonDisability> findByApplicantPersonId(Long applicationPersonId);
	List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId);
	public WSNameValue applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails paymentDetails, String orderId);
	List<AcademyLocationModel> findApplicationDefaultUser(Long academyId);
	WSNameValue buzzApplicationDocumentsSave(List<WSProgramSelectionProcessDocument> listOfDoc, Long applicationId);
	List<EnquiryModeModel> getApplicationEnquiryMode(Long applicationId);
	
	void closeApplicationFollowUp(Long applicationId);
	 WSSignupNewResponseModel applicantSignupNewIIITB(WSApplicantNewSignUpIIITBModel signUpIIITBModel);
	public Application applicantSignupNewIIITBSave(Application applicationData, WSApplicantNewSignUpIIITBModel signupIIITBApplyModel);
	public WSNameValue applyNowIIITBProcessPayment(WSApplicationPortalFeeDetails paymentDetails);
	List<Long> getApplicationIdsByEnqModeIds(ApplicationListMultiPleEnquiryModeCriteria criteria);
	List<Long> getAdmissionEnableProgramForAIM();
	/**
	 * One of two gridReportDataSearchByFilter overloads. This one returns SignUpReportModel rows,
	 * and the other, with eleven parameters, returns ApplicationFollowUpReportModel rows, so the
	 * argument list alone selects the report type.
	 */
	List<SignUpReportModel> gridReportDataSearchByFilter(List<Long> programIds, Long academyId, Date fromDate,
			Date toDate, Boolean isProcessPayment);
	List<NameValueModel> findSignUpUserName(List<Long> ownerId, String codeAndName);
	List<WSNameValue> findAllApplicationsId(Long academyId,List<Long> programId);
	Long findIDTypeByCode(String idType);
	Long setIdTypeBasedOnLogic(ApplicantPerson person);
	List<WSApplication> findApplicationDocuments(String applicationCode);
	/**
	 * Overloaded by the single-String version further down. The two share a return type but take
	 * either five ids and flags or one application code.
	 */
	List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(Long applicationId, Long programBatchId, Long programSelectionProcessId, Boolean isMandatory, Long documentIdTypeId);
	List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String appCode);
	WSApplicationPaymentAPIIntegrationResponseModel getApplicationPaymentAPIIntegration(String applicationCode);
	List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode);
	Application findApplicationByCode(String applicationCode);
	List<Long> findApplicantAcademyLocationByApplicantCode(String applicationCode);
	WSApplication applicantSignupSIS(WSApplicantNewSignUpModel signUpModel);
	/**
	 * Shares the exact signature of checkPBSConfigure, so only the method name separates the two
	 * at a call site.
	 */
	List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> academyId);
	Long findApplicantCount(String searchText, List<Long> academyLocationIds,
			Boolean processPayment);
	Map<GeneralConstants, String> applicantSignupSunshine(Long academyId, Application application, WSNewApplicantSignUpModel signUpModel);
	Boolean findAppDuplicateMobileNumber(String mobileNumber, Long id);
	WSApplicantSummary submitPayNow(WSApplicationProgramDetails wsApplicationProgram);
	void submitPayLater(String applicationCode);
	WSApplicantOnlinePortalModel pendingApplication(String applicationCode, String emailId);
	Application findApplicationById(Long id);
	List<Long> findApplicationByNationalIdOrPassportNo(String referenceKey);
	/**
	 * Has exactly the same signature as findDuplicateRecordListOptimized. The Set return type
	 * means each string appears at most once in the result.
	 */
	Set<String> findDuplicateRecordList(FindDuplicateApplicantModel searchFilter);
	List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationPersonId);
	Application findApplicationDetailByApplicantPersonId(Long id);
	void setApplicantOwner(Application application);
	/**
	 * Overloaded by a five-parameter calculateEligibilty that returns List<ApplicationProgram>.
	 * This two-parameter form returns nothing, so any result must come through the objects passed
	 * in.
	 */
	void calculateEligibilty(List<ApplicationOwnerModel> owners, CalculateExamAggregateModel examAggregateModel);
	/**
	 * Returns a JAX-RS Response rather than raw bytes and declares IOException, so callers must
	 * catch or propagate that checked exception. isAgentPortal is a Boolean wrapper.
	 */
	public Response printApplicantProfile(List<Long> id,Long personID,String reportName, String fileType,Boolean isAgentPortal) throws IOException;
	
	/**
	 * Unlike printApplicantProfile, this variant returns raw bytes instead of a Response and takes
	 * an academic year code in place of the report name, file type and portal flag. It still
	 * declares IOException.
	 */
	byte[] printApplicantProfileSingle(List<Long> id, Long personID, String academicYearCode) throws IOException;
	
	Application findApplicationWithProgramDetails(Long id);
	WSNameValue findOwnerByApplicationId(Long applicationId);
	Application getApplicationByCode(String applicationCode);
	Application findApplicationHavingDisabilityOtherThanNone(Long applicationId ,List<String> disability);
	/**
	 * Every parameter is a String, so passing them out of order compiles without error. The call
	 * must follow the order nationalId, passportNo, applicationCode, Email.
	 */
	Application findRecentPendingApplicationByNationalId(String nationalId, String passportNo, String applicationCode,String Email);
	List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes, Date modifiedDate);
	List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(List<Long> id);
	List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date modifiedDate);
	List<Application> findApplicantPersonDetailsList(List<Long> applicationIdList);
	WSNameValue findLinkStudentIdByApplicationId(Long applicationId);
	List<Application> findApplicantionsByIds(List<Long> applicationId);
	
	/**
	 * Its signature is identical to findDuplicateRecordList. Swapping one for the other compiles
	 * without change, so any difference lies only in the implementation.
	 */
	public Set<String> findDuplicateRecordListOptimized(FindDuplicateApplicantModel searchFilter);
	
	/**
	 * The result is keyed by Long and holds one ParentDetailModel per key, so a key cannot map to
	 * two parent records. The Relationship enum argument narrows which relation is asked for.
	 */
	public Map<Long, ParentDetailModel> findApplicantParentInformation(List<Long> applicantPersonId,Relationship relationship);
	public List<String> findAllNationalId(String nationalId, String passportNo);
	public Boolean findApplicationHavingCurrentActivity(Long applicationId, List<Long> currentActivityIds);
	
	/**
	 * Has eleven parameters, of which six are Long and two are String. Only the two enum types are
	 * checked by the compiler against misplacement, so call sites need care with the remaining
	 * order.
	 */
	List<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(DataListCriteria criteria,
			HostelSetupTypeEnum setupType, Long programId, Long applicationYearId, String searchText, Long academyId,
			Long academyLocationId, HostelApplicationStatusEnum hostelApplicationStatus,Long hostelMediumOfEducation,
			String roomGenderType, Long userId);
	List<WSApplicantHostelApplicationModel> findALByAppHostelReqId(Long id);
	
	public Long createApplicationFromNPF(Application application);
	
	/**
	 * Filters arrive as an untyped Map from String to Object, so the compiler checks neither key
	 * spelling nor value type, and callers must match whatever the implementation reads.
	 */
	public List<Long> findApplicationIds(Map<String,Object> filters,List<Long> statusId);
	/**
	 * programId is declared as Object, so any value compiles here, including a Long, a list or
	 * null.
	 */
	public List<PersonInfoMsgModel> findApplicantListContactInfo(List<Long> applicationIds, Object programId);
	public List<WSNameValue> getApplicationMap();
	public String findApplicationByApplicantDetails(String firstName, String middleName, String lastName,String dob, Long currentAcademicLevel, Boolean isEnabled,String academicYearCode,Boolean isInternal);
	public Application findApplicantPersonByApplicationId(Long applicationId);
	public Long createApplicationForDirectAdmissionLoader(Application application,Boolean isLinkStudentId,Boolean isCloseEnquiry);
	/**
	 * The eleven-parameter overload of gridReportDataSearchByFilter. It has seven Long parameters
	 * in a row followed by four Dates, so a transposed argument goes unnoticed by the compiler.
	 */
	List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long groupId, List<Long> programIds, Long enquirySourceId, Long counselorId,
			Long semesterId, Long statusId, Long gender, Date fromDate, Date toDate, Date fromFollowUpDate, Date toFollowUpDate);
	public Long findCurrentActivityFromCSMBasedOnValue(String currentActivityValue);
	public ApplicantPerson findExistingApplications(String email, String mobileNo, String nationalID);
	public String applicationCodeBypersonId(Long id);
	public void submitApplicationCourseCoordination(Long applicationId);
	public ApplicantPersonRelationship findSiblingDetailsByStudentCode(String siblingStudentId,ApplicantPerson applicantPerson);
	Boolean updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(Long id);
	public List<WSApplicantOtherDocument> findAllPostSchoolDocumentsForApplicant(Long applicationPersonId);
	/**
	 * The two Boolean flags are wrappers, so a caller may pass null, true or false for each.
	 * Nothing in the signature forbids both being true at once.
	 */
	public WSApplicationDocResponse checkDocStatusAndUpdateApplicationStatus(Long applicantPersonId, Boolean setSubmittedStatus, Boolean setIncompleteStatus);
	public Application findByApplicationFormId(Long applicationFormId);
	public WSNameValue findNationalIdByApplicationCode(Long applicationId);
	/**
	 * pageNumber is a primitive int, so it cannot be null and defaults to zero only if the caller
	 * passes zero.
	 */
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String searchText,String matchType,Boolean isThisAdmissionDashboard,String programStatus,Long officerId,int pageNumber,String source);
	
	List<BuzzApplicationDocumentModel> findAllApplicationDocuments(String code);
	/**
	 * Matches the nine-parameter findConfigureProgram except that the first argument is a
	 * List<Long> instead of a single Long id, and academyId is inserted second.
	 */
	List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> id, Long academyId, Long programGroupId,
			String searchText, Long yearId, Long programId, Boolean isInternalPortal,
			ProgSlctnProcessSearchCriteria searchCriteria,Long ownerId) ;
	List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String usercode,String searchText,Long academyId,int pageNumber,String source);
	List<AcademicDetailModel> findAcademicDetailList(Long applicationPersonId);
	
	List<EducationHistoryDetailModel> findHistoryDetails(List<ApplicantEducationHistory> academicDetailList);

	List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(
			List<Long> academyId, List<Long> programGroupId, List<Long> programId, List<Long> yearId, Long intakeYearId,
			String searchText);
	
	List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(
			List<Long> academyId, List<Long> programGroupId, List<Long> programId, List<Long> yearId, Long intakeYearId,
			String searchText);
	
	Application findByApplicationPersonId(Long applicantPersonId);
	
	/**
	 * Takes the same two Strings as findPendingApplicationByCode but returns an
	 * AcademiaApplicationByIdResponse instead of an Application entity, so the two are not
	 * interchangeable at call sites.
	 */
	AcademiaApplicationByIdResponse findPendingApplicationByCodeOptimize(String applicationCode, String emailId);
	Long findApplicationByApplicationId(Long applicantPersonId);
	
	List<WSApplicationIntake> getApplicantDataByEmailId(String emailId);
	
	/**
	 * Takes national ids as one comma-separated String rather than a list, so callers must join
	 * the values themselves before the call.
	 */
	List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> academyIds, Long problemGroupId,
			Long program, Long intakeYear, ApplicationStatus appStatus, String commaSeperatedNationalIds,
			String academicYear, Date fromDate, Date toDate, Long yearId, String searchText);
	List<WSApplicationDtef> getApplicationDataForDtef(List<Long> applicationCodes);

	String findApplicantExternalRefernceNumber(Long id);
	
	List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation(Long academyLocationId);
	public WSSignupHarsonResponseModel applicantSignupHarson(WSApplicantSignUpHarsonModel signUpModel);
	public Application applicantSignupHarsonSave(Application applicationData, WSApplicantSignUpHarsonModel wsEmail);

	List<NameValueModel> findApplicationByCodeAndCurrentAL(String searchText, List<Long> academyLocationIds);
	List<Application> findByEnquiryCode(String code);

	Application getApplicationByAppCode(String applicationCode);
	Long findApplicantPersonIdByApplicationId(Long applicationId);
	
	/**
	 * Returns a list of ApplicationProgram and takes commons-collections MultiMaps, where each key
	 * can hold several values. Lookups on them therefore yield collections that callers must
	 * iterate rather than single objects.
	 */
	List<ApplicationProgram> calculateEligibilty(List<ApplicationOwnerModel> owners,
			Map<Long, Batch> batchMap, MultiMap programMap, MultiMap examMap,
			CalculateExamAggregateModel examCriteria);
	
	/**
	 * includeArchive is a primitive boolean, so it cannot be null. The MultiMap result can hold
	 * several values per id from finalItemIds.
	 */
	MultiMap applicantEducationHistoryDetails(Set<Long> finalItemIds,boolean includeArchive);

	List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(String applicationCode);
	
	/**
	 * Overload of applicantSignup that returns a response model rather than an Application. It is
	 * selected when a single WSFreshsalesNewApplicationModel is passed.
	 */
	WSSignupNewBuzzResponseModel applicantSignup(WSFreshsalesNewApplicationModel model);

	Application applicantSignupSave(Application applicationData, WSFreshsalesNewApplicationModel model);

	List<WSNameValue> getParentGuardianInfoByApplicationId(Long id);
	List<NameValueModel> findApplicantsByAcademyLocationNew(Long prgGrpId);
	List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long appId, List<Long> prgList,AcademiaFreshsalesApplicationModel result);
	AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long id);
	
	Long findApplicationIdbyApplicantPersonId(Long applicantPersonId);
	public AIMOfferLetterModel getOfferLetter(String applicationCode,String academicYearCode);
	
	List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String searchText, 
			String emailId, Boolean isThisAdmissionDashboard, String programStatus,
			Long programId, int pageNumber, String source);

	List<AcademiaFreshsalesApplicationModel> fetchApplicationDetailsForFreshsales(Long id);
	WSApplication createApplicationForApplyNow(WSApplicantNewSignUpModel applicationDetails);
	
	/**
	 * Takes exactly the same parameters as the nine-parameter findConfigureProgram but returns
	 * WSNameValue entries instead of ProgramBatchSeatModel. The return type differs, but the
	 * differing name is what tells them apart, since Java cannot overload on return type alone.
	 */
	List<WSNameValue> findConfigureProgramWithWSNameValueList(Long id, Long programGroupId, List<Long> seatConfigPGIds,
			String searchText, Long yearId, Long programId, Boolean isInternalPortal,
			ProgSlctnProcessSearchCriteria searchCriteria, Long ownerId) ;
	ApplicationResponseModel findApplicationResponseByApplicationId(Long applicationId);
	public String findNationalIdByApplicationId(Long applicantPersonId, Long academyId);

	List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel,
			DataListCriteria criteria);
	List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(Long academyId,
			Long academicYearId, List<Long> sourceIds, List<Long> programGroupIds, List<Long> programIds,
			List<Long> academyLocationIds, String searchText);
	Application findApplicationByApplicationCode(String code);
	Long getApplicationIdbyApplicantPersonId(Long applicantPersonId);
	ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId,
			Long applicantPersonId);

	/**
	 * The result is an untyped String-to-Object map, so callers must cast each value they read and
	 * know the key names ahead of time.
	 */
	Map<String,Object> getApplicationStatusByApplicationCode(String applicationCode);
	
	/**
	 * Differs from findAllApplicationByMultipleAcademy by taking a DataListCriteria and returning
	 * WSNameValue rather than NameValueModel, so swapping one call for the other means changing
	 * the result type as well.
	 */
	List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String searchText, List<Long> academyId, DataListCriteria criteria);
}
