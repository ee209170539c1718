/*
 * Declares the operations on ApplicationProgram records that sit on top of the generic service for
 * that type. Many methods are lookups keyed by application, application person, program, batch
 * seat config or academy location IDs. Their results are entities, web-service models, ID maps or
 * untyped MultiMaps. Other methods change state, either in bulk or per program: priorities,
 * statuses, rejection, withdrawal, offer acceptance, eligibility and reactivation. A further group
 * sends offer-letter and notification emails, and seven methods return AdmissionStatisticsModel
 * lists filtered by AdmissionDashboradCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.ApplicationProgramFeesModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationCommentsReportModel;
import in.oblaro.academia.common.wsentity.WSApplicationPendingOfferFlag;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSApplicationRaisePriority;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSMarkApplicationOffTrack;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicantPasthistortLoaderDetailsModel;
import in.oblaro.academia.server.model.ApplicantProgramModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * Service interface for Application program.
 * 
 * 
 */
public interface ApplicationProgramService extends GenericService<ApplicationProgram> {

	/**
	 * Find by application id
	 * 
	 * @param anId
	 * @return
	 */
	List<ApplicationProgram> findByApplicationID(Long anId);

	void saveAll(List<ApplicationProgram> anList);

	void updatePriority(Map<Long, Long> prorityMap);

	void deleteAllByApplicationId(Long applicationId);

	List<ApplicationProgram> findOfferLetterAccepted(Long applicationId);

	List<WSApplicationProgramPreferences> findApplicationProgramsToApprove(Long applicationID,
			List<Long> applicationProgramIds);

	List<ApplicationProgram> findApplicationProgramsToWithdraw(Long applicationId);

	List<ApplicationProgram> findApplicationProgramsToReject(Long applicationId);

	List<ApplicationProgram> findAdmissionProgramsToWithdrwan(Long applicationId);

	List<ApplicationProgram> findAdmissionProgramsToReject(Long applicationId);

	List<ApplicationProgram> findAllApplicationProgramsFromApplication(Long applicationPersonId, Boolean excludeDefered);

	void updateApplicationProgramsStatus(List<ApplicationProgram> programList);

	/**
	 * Returns a primitive int, so there is no null result even for an application with no
	 * programs; the implementation decides what value that case gets.
	 */
	int findMaxPriorityOfProgramByApplicationId(Long applicationId);

	void updateNotAdmittedApplication(Long applicationId);

	@Override
	void updateAll(List<ApplicationProgram> programList);

	/**
	 * Takes the same WSApplicationProgramStatusReason as withdrawnApplication below, but this call
	 * returns a List of Long IDs, while the withdrawal call returns nothing.
	 */
	List<Long> rejectApplication(WSApplicationProgramStatusReason statusReason, Boolean approvalFlag);

	void withdrawnApplication(WSApplicationProgramStatusReason statusReason);

	/**
	 * The second argument can be any ApplicationProgramStatus value despite its parameter name;
	 * the type does not limit it to one status.
	 */
	void updateStatusById(Long id, ApplicationProgramStatus rejectForAcceptedOffer);

	/**
	 * This method and the withdraw method below take the ID as a primitive long, so passing a null
	 * Long throws NullPointerException on unboxing.
	 */
	void rejectAdmissionForProgram(long applicationProgramID, String remarks);

	void withdrawAdmissionForProgram(long applicationProgramID, String remarks);

	Map<Long, Long> findPrgmSlctnPrcsIdsByApplctnPrgmIds(List<Long> applicatProgramsIds);

	/**
	 * Status is passed here as a Long, not as the ApplicationProgramStatus enum used by
	 * updateStatusById, so callers must not mix the two forms.
	 */
	void updateApplicationPrograms(Long applicationId, List<ApplicationProgram> applicationPrograms, Long status,
			Boolean notifyApplicant, Long userId, Boolean restrictSelectionStage);

	List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationId(Long applicationId);

	/**
	 * This method and the next six all take the same AdmissionDashboradCriteria and return
	 * AdmissionStatisticsModel lists. They cover offers made and offer letters rejected, each
	 * grouped by academy, location or program, plus one list for rejections.
	 */
	List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByAcademy(AdmissionDashboradCriteria criteria);

	List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByLocation(AdmissionDashboradCriteria criteria);

	List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByProgram(AdmissionDashboradCriteria criteria);
	
	List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByAcademy(AdmissionDashboradCriteria criteria);
	
	List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByLocation(AdmissionDashboradCriteria criteria);
	
	List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByProgram(AdmissionDashboradCriteria criteria);
	
	List<AdmissionStatisticsModel> findAdmissionRejectionStatistics(AdmissionDashboradCriteria criteria);

	void acceptOfferLetter(ApplicationProgram applicationProgram);

	Long findOfferLetterAcceptedCount(Long applicationId);

	void sendPostSelectionTrackingNotifications(ApplicationProgram applicationProgram);
	
	ApplicationProgram findByApplicationProgramID(Long applicationProgramId);

	ApplicationProgram findByApplicationProgramIDForStudent(Long applicationProgramId);

	List<ApplicationProgram> findByApplicationIDAcademyLocation(Long applicationId, Long academyLocationId);

	List<AutoExpiryApplicationProgramModel> findApplicationProgramByPbscId(Long programBatchSeatConfigId);

	void updateEligibility(Long applicationId, Long applicationProgramId, Long reasonId, Long userId);

	List<ApplicationRequiredDocuments> findRequiredDocumentForAdmission(Long applicationId, Long applicationPersonId, Boolean fieldType);

	/**
	 * The status goes in as a String, not the ApplicationProgramStatus enum; the provisional
	 * variant further down follows the same pattern.
	 */
	void issueOfferLetterByEmail(ApplicationProgram applicationProgram, String appProgStatus);


    ApplicationProgram findWithApplicationTimeLine(Long applicationProgramId);

	List<ApplicationProgram> findByApplicationIDAndProgramGroupId(Long applicationId, Long programGroupId);

	List<WSApplicationCommentsReportModel> findApplicationCommentsReport(WSApplicationCommentsReportModel reportModel, DataListCriteria dataListCriteria);
	
	Map<Long, WSNameValue> findAdmittedStudentsByApplicationProgramIds(List<Long> applicationProgramIds);

	List<ApplicationProgram> findByApplicationIDAcademyLocationAndIntake(FeeReportModel feeReportModel);

	ApplicationProgram findForOfferLetterGenForVelocity(Long applicationProgramId);
	
	/**
	 * Overloads findByApplicationID(Long). A bare null argument will not compile, because neither
	 * overload is more specific, so callers must pass a typed or cast null.
	 */
	List<ApplicationProgram> findByApplicationID(List<Long> applicationIds);
	
	List<ApplicationProgram> findByApplicationIDAccrossAL(Long applicationId);

	void issueProvisionalOfferLetterByEmail(ApplicationProgram applicationProgram,String outComingStatus);

	ApplicantPasthistortLoaderDetailsModel getApplicants(Long academyId, Long locationId, Long intakeId, Long programId);

	/**
	 * The only method in this interface that declares checked exceptions, so callers must catch or
	 * rethrow IOException and GeneralSecurityException. Its inputs are String values, not numeric
	 * IDs.
	 */
	ApplicationProgramFeesModel findFeesDetailByAcademyLocationAndIntake(String academyLocation, String intake) throws IOException, GeneralSecurityException;

	
	List<ApplicationProgram> findByApplicationAndProgramIDAccrossAL(Long applicationId, Long programId, Boolean isAdmitted,
			Boolean isWithdrawn, Boolean isRejected, DataListCriteria dataListCriteria);


	List<ApplicationRequiredDocuments> findRequiredDocumentForAdmissionByPbsId(Long applicationId,
			Long programSelectionProcessId, List<ProgramSelectionProcessDocument> documents, Boolean offerLetter);

	List<WSNameValue> getAcademyLocationByApplicationProgram(final Long applicationId,final String academyLocationCode);

	/**
	 * Filters by two sets at once and returns a Map keyed by Long rather than a List, so callers
	 * look results up by key.
	 */
	Map<Long, ApplicationProgram> findByApplicationProgramIds(Set<Long> applicationProgramIds, Set<Long> academyLocationIds);


	void processOfferBasedDocuments(ApplicationProgram applicationProgram);

	void reactivateApplicationProcess(Long applicationProgramId,List<Long> applicationIds);
	/**
	 * Returns a primitive boolean, so there is always a true or false answer, unlike the methods
	 * here that return a Boolean wrapper.
	 */
	boolean isDublicateProgram(Long applicationId, Set<Long> programIds);

	String getDetailsForSLMSIntegration(ApplicationProgram applicationProgram, String applicationProgramStatusId);

	List<ApplicationDetailsWithProgramModel> findApplicationDetailsForStatusUpdate
											(WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel, String status);
	
	Boolean offerLetterExpireOnFeeCondition(List<Long> applicationIds);
	
	ApplicationProgram isProgramExistByApplicationId(Long applicationId, Long programId);

	/**
	 * Returns the untyped commons-collections MultiMap. A get on it yields the Collection of
	 * values stored under that key, typed as Object, which callers must cast; the same holds for
	 * the other MultiMap results below.
	 */
	MultiMap getApplicationWithProgramDetailsByPbsIds(List<Long> values);

	List<ApplicationProgram> findByApplicationIDAndApplicationProgramId(Long applicationId, Long applicationProgramId);

	/**
	 * Takes an application person ID, while applicationRequestInProcessForBuzz below takes an
	 * application ID; both are Long, so passing the wrong one still compiles.
	 */
	void applicationSubmitOrPaidForBuzz(Long applicationPersonId);

	List<ApplicationProgram> findApplicationProgramByApplicationPersonId(Long applicationPersonId);

	List<WSNameValue> findByApplicationProgramIDForAdmission(Long applicationProgramId);

	List<ParentDetailModel> getParentDetailInfo(List<Long> academyAppIds,List<Long> academyLocationIds,List<Long> appPersonIds,
			ApplicationStatus applicationStatus);

	/**
	 * Takes a single String rather than an ID. The optimized variant further down takes the same
	 * String plus an academy ID and returns WSApplicationProgramPreferences models instead of
	 * entities.
	 */
	List<ApplicationProgram> findApplicationProgramListByApplicationDetail(String afCnsntAplctnPrgrmsQryLmtd);

	Long findApplicantPersonIdByApplicationId(Long applicationId);

	Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	void applicationRequestInProcessForBuzz(Long applicationId);

	List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationCode(String applicationCode);

	List<WSNameValue> findAllHostelWaitingListByApplicationCode(List<Long> applicationPersonId);

	/**
	 * This call and the two similar ones below each take one web-service model and report their
	 * outcome as a Boolean wrapper, so callers should check for null before unboxing.
	 */
	Boolean raisePriorityByApplicationProgramId(WSApplicationRaisePriority raisePriority);

	List<ApplicationProgram> findApplicationProgramByApplicatPersonId(Long applicationPersonId,
			List<Long> academyLocationIds);

	Boolean applicationOffTrackByApplicationProgramId(WSMarkApplicationOffTrack offTrack);

	/**
	 * Differs from findByApplicationID only in the case of its last letter, and both take a single
	 * Long, so the exact name decides which implementation runs.
	 */
	List<ApplicationProgram> findByApplicationId(Long applicationId);

	MultiMap findApplicationProgramDetailsByPersonIds(List<Long> applicationPersonIds);

	List<WSApplicationProgram> findAllProgramsByApplicationPersonId(Long applicationPersonId);
	
	Boolean applicantPendingOfferByApplicationProgramId(WSApplicationPendingOfferFlag pendingOfferFlag);

	void sendOfferLetterExpireEmail(Long applicationProgramId);

	/**
	 * Takes a list of IDs plus a primitive int page number and page size, so both paging values
	 * must always be supplied.
	 */
	List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(List<Long> batch, int pageNumber,
			int pageSize);


	Long findOfferLetterIssuedCount(Long applicationId);

	MultiMap findApplicationProgramByBatchIdsAndApplicationIds(Set<Long> batchIds,Set<Long> applicationIds);

	AdmissionApprovalAutomationJobModel getApplicationDetailByApplicationProgram(Long applicationProgramId);

	Map<Long,Map<Long,Long>> findApplicantPersonId(List<Long> applicationIds);

	/**
	 * Takes the application ID as a String, unlike the Long application IDs used by the other
	 * application-ID lookups in this interface.
	 */
	List<ApplicationProgram> findOfferAcceptedProgByApplicationId(String applicationId);

	List<ApplicantProgramModel> getApplicantProgramBatchByApplication(Long applicationId);

	/**
	 * Another single-Long lookup by application ID, alongside findByApplicationID and
	 * findByApplicationId; they are separate methods and need not return the same rows.
	 */
	List<ApplicationProgram> findProgramsByApplicationID(Long applicationId);

	List<ApplicationProgram> findApplicantByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> programBatchSeatConfigIds);

	/**
	 * All four arguments are Long, so swapping two of them still compiles; keep the order
	 * application, seat type, batch, academy.
	 */
	List<ApplicationProgram> findAppProgByAppIdSeatConfigIdAlIdProgId(Long applicationId, Long seatTypeId, Long batchId, Long academyID);

	
	/**
	 * Both arguments are Long-typed, so the parameter name applicationId is the only guide to
	 * which ID the first argument expects.
	 */
	List<ApplicationProgram> getApplicationProgramByApplicationProgramId(Long  applicationId, List<Long> programIds);
	
	List<WSApplicationProgramPreferences> findApplicationProgramListByApplicationDetailOptimize(String afCnsntAplctnPrgrmsQryLmtd,Long academyId);
	
	List<WSNameValue> findProgramByApplicationIDIntakeYear(FeeReportModel feeReportModel);
	
	List<Long> getApplicationIdsByApplicationProgramIds(List<Long> applicationProgramIds);

	Long getAppProgramIdByAppIdAndPbscId(Long applicationId, Long programBatchSeatConfigId);

	List<WSApplicationProgramPreferences> findByApplicationIDOptimized(Long applicationId);

	List<AutoExpiryApplicationProgramModel> findApplicationProgramByApplicationId(Long applicationId);

	
}
