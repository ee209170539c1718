/*
 * Declares the query and update contract for ApplicationProgram records on top of GenericDAO.
 * Results come in four shapes: entity lists, single entities, Map or raw MultiMap results for
 * batched id inputs, and projection or report models such as AdmissionStatisticsModel and
 * WSNameValue. Several lookups are overloaded or differ only in letter case, so the argument types
 * and exact spelling decide which method a call binds to. Update methods take whole entities or
 * lists, so a batch of changes is handed over in one call.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.ApplicationProgramMandatoryQuota;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationCommentsReportModel;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantProgramModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SLMSIntegrationModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface ApplicationProgramDAO extends GenericDAO<ApplicationProgram, Long>{
	
	/**
	 * Overloaded with findByApplicationID(List<Long>) further down. A bare null argument matches
	 * both signatures and does not compile, so it needs a cast.
	 */
	public List<ApplicationProgram> findByApplicationID(Long applicationId);
	
	/**
	 * Takes a Map from Long to Long, so each id key carries only one priority; if a caller puts
	 * the same id twice, only the last value remains.
	 */
	void updatePriority(Map<Long,Long> idPriorityMap);
	
	/**
	 * Returns void, so callers cannot learn from the result how many rows were affected.
	 */
	public void deleteAllByApplicationId(Long applicationId);

	public List<ApplicationProgram> findOfferLetterAccepted(Long applicationId);
	
	/**
	 * Takes a single process stage id together with a list of stage ids, and returns
	 * WSApplicationProgramPreferences projections rather than entities.
	 */
	public List<WSApplicationProgramPreferences> findApplicationProgramsToApprove(Long processStageId,List<Long> processStageIds);
	
	/**
	 * The withdraw and reject finders come in application and admission pairs. Each takes one
	 * application id and returns an entity list.
	 */
	public List<ApplicationProgram> findApplicationProgramsToWithdraw(Long applicationId);
	
	public List<ApplicationProgram> findApplicationProgramsToReject(Long applicationId);
	
	public List<ApplicationProgram> findAdmissionProgramsToWithdraw(Long applicationId);
	
	public List<ApplicationProgram> findAdmissionProgramsToReject(Long applicationId);
	
	/**
	 * Takes a whole list so that several status changes go in one call. Compare updateStatus for a
	 * single record, and updateApplicationProgramsStatusInBulk, which also takes Application
	 * entities.
	 */
	public void updateApplicationProgramsStatus(List<ApplicationProgram> applicationPrograms);
	
	/**
	 * Returns a primitive int, so there is never a null result. What an application without
	 * programs yields is left to the implementation.
	 */
	public int findMaxPriorityOfProgramByApplicationId(Long applicationId);
	
	public List<ApplicationProgram> findByNotAdmitted(Long applicationId);
	
	/**
	 * Has no filter parameter, so any narrowing must happen after the call.
	 */
	public List<ApplicationProgram> findAll();
	
	public void updateStatus(ApplicationProgram  applicationProgram);

	/**
	 * Takes a Set, so duplicate input ids are collapsed before the call. It returns one Long value
	 * per Long key.
	 */
	public Map<Long,Long> findApplicantPersonByApplicationProgramIds(Set<Long> applicationProgramIds);

	/**
	 * Has the same Map<Long,Long> shape as the method above but takes a List, so duplicate ids in
	 * the input are passed along unchanged.
	 */
	public Map<Long,Long> findPrgmSlctnPrcsIdsByApplctnPrgmIds(List<Long> applicationProgramIds);
	
	public Long findApplicantPersonIdByApplicationProgramId(Long applicationProgramId);

	public void updateApplicationProgramCurrentStage(Long processStageId,List<Long> applicationProgramIds) ;
	
	/**
	 * Returns NameValueModel pairs rather than entities.
	 * findAllProgramBatchSeatConfigIdsByApplicationCode returns the same shape for a String
	 * application code.
	 */
	public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationId(Long applicationId);

	/**
	 * The offered, offer-letter-rejected and rejection statistics methods all take the same
	 * AdmissionDashboradCriteria and return AdmissionStatisticsModel lists. By name they split
	 * into location, academy and program variants.
	 */
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByLocation(AdmissionDashboradCriteria criteria);
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByAcademy(AdmissionDashboradCriteria criteria);
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByProgram(AdmissionDashboradCriteria criteria);

	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByAcademy(	AdmissionDashboradCriteria criteria);
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByLocation(	AdmissionDashboradCriteria criteria);
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByProgram(	AdmissionDashboradCriteria criteria);

	public List<AdmissionStatisticsModel> findAdmissionRejectionStatistics(AdmissionDashboradCriteria criteria);

	/**
	 * Accepts any Collection of ids, whether List or Set, and returns one
	 * ApplicationProgramMandatoryQuota per Long key.
	 */
	public Map<Long, ApplicationProgramMandatoryQuota> findMandatoryQuotaIdForApplicationProgram(	Collection<Long> applicationProgramIds);

	/**
	 * Returns a boxed Long, so a null result throws NullPointerException if it is assigned to a
	 * primitive long.
	 */
	public Long findOfferLetterAcceptedCount(Long applicationId);
	/**
	 * Takes one application program id yet returns a List. findByApplicationProgramIDForStudent,
	 * next, returns a single entity for the same id type.
	 */
	public List<ApplicationProgram> findByApplicationProgramID(Long applicationProgramId);
	public ApplicationProgram findByApplicationProgramIDForStudent(Long applicationProgramId);
	
	public List<ApplicationProgram> findByApplicationIDAcademyLocation(Long applicationId, Long academyLocationId);
	
	ApplicationProgram findWithApplicationTimeLine(Long applicationProgramId);
	public List<ApplicationProgram> findByApplicationIDAndProgramGroupId(Long applicationId, Long programGroupId);

	/**
	 * Takes a WSApplicationCommentsReportModel as input alongside a DataListCriteria, and returns
	 * rows of that same model type.
	 */
	public List<WSApplicationCommentsReportModel> findApplicationCommentsReport(WSApplicationCommentsReportModel applicationCommentsReport,DataListCriteria applicationCommentCriteria);
	
	public List<WSApplicationCommentsReportModel> findAssessmentStageCommentsId(WSApplicationCommentsReportModel applicationCommentsReport);
	
	/**
	 * Takes a list of process stage application program ids and returns the same report model type
	 * as the two methods above.
	 */
	public  List<WSApplicationCommentsReportModel>  findAssessmentStageCommentsRemark(List<Long> processStageApplctnPrgmIds);
	
	/**
	 * Returns one WSNameValue per Long key.
	 */
	public Map<Long, WSNameValue> findAdmittedStudentsByApplicationProgramIds(List<Long> ApplicationProgramIds);

	/**
	 * Takes all of its filter values bundled in a FeeReportModel instead of as separate arguments.
	 */
	public List<ApplicationProgram> findByApplicationIDAcademyLocationAndIntake(FeeReportModel feeReportModel);
	
	ApplicationProgram findForOfferLetterGenForVelocity(Long applicationProgramId);
	
	/**
	 * The List<Long> overload of findByApplicationID; see the single-id form above for the
	 * null-argument ambiguity.
	 */
	public List<ApplicationProgram> findByApplicationID(List<Long> applicationIds);
	public List<ApplicationProgram> findByApplicationIDAccrossAcademyLocation(Long applicationId);

	/**
	 * Takes four Long filters in a fixed order (intake, academy location, batch, program).
	 * Swapping two of them still compiles, because all four have the same type.
	 */
	public List<ApplicationProgram> getApplicants(Long intakeId, Long academyLocationId, Long batchId, Long programId);

	/**
	 * Three boxed Boolean filters may each be null as well as true or false, and what null selects
	 * depends on the implementation. DataListCriteria is passed alongside them.
	 */
	public List<ApplicationProgram> findByApplicationAndProgramIDAccrossAL(Long academyProgramId, Long programGroupId, Boolean paused, Boolean isApprovalRequired, Boolean isOpen, DataListCriteria criteria);

	/**
	 * Returns a raw commons-collections MultiMap, in which one key can hold several values, so
	 * callers must cast what get returns.
	 */
	MultiMap findByApplicationIds(List<Long> applicationIdList);
	
	/**
	 * Takes the ApplicationProgram list and a list of Application entities in the same call, so
	 * both record types are handed over together.
	 */
	void updateApplicationProgramsStatusInBulk(List<ApplicationProgram> executableApplicationProgramList,List<Application> applicationList);

	public List<ApplicationProgram> getApplicationProgramWithApplicationNested(List<Long> applicationIds);
	
	/**
	 * Takes a Set named processIds, so duplicate ids are collapsed, and returns a List.
	 */
	public List<ApplicationProgram> findByIds(Set<Long> processIds);
	
	/**
	 * Load academy locations by application program and academy code
	 * 
	 * @param applicationProgramId
	 * @param academyCode
	 * @return
	 */
	public List<WSHostelLocationModel> getAcademyLocationByApplicationProgram(Long applicationProgramId,
			String academyCode);

	/**
	 * Both inputs are Sets, and the raw MultiMap result needs a cast for each value read.
	 */
	public MultiMap findApplicationProgramByBatchIdsAndApplicationIds(Set<Long> batchIds, Set<Long> applicationIds);

	public List<ApplicationProgram> findRejectWithdrawnApplicationProgram(Long applicationId);

	/**
	 * The Boolean flag is boxed, so null is a possible third value.
	 * findAllApplicationProgramsByApplicationId, below, takes only the id.
	 */
	public List<ApplicationProgram> findAllApplicationProgramsFromApplication(Long applicationId, Boolean excludeForClosedApplicationProgram);
	
	List<ApplicationProgram> findAllApplicationProgramsByApplicationId(Long applicationId);
	
	/**
	 * Despite the is- prefix, this returns a List<Long>, so callers test the list rather than a
	 * boolean.
	 */
	public List<Long> isDublicateProgram(Long applicationId,Set<Long> applicationFormIds);

	public SLMSIntegrationModel findDetailsForSLMSIntegration(Long applicationProgramId);
	
	/**
	 * Also carries an is- prefix, but returns an ApplicationProgram rather than a boolean.
	 */
	public ApplicationProgram isProgramExistByApplicationId(Long applicationId, Long programId);
	
	public MultiMap getApplicationWithProgramDetailsByPbsIds(List<Long> pbsIds);

	/**
	 * Takes the bulk offer status update model and a separate String program code, and returns
	 * ApplicationDetailsWithProgramModel rows.
	 */
	List<ApplicationDetailsWithProgramModel> findApplicationDetailsForStatusUpdate(WSBulkOfferStatusUpdateModel offerStatusUpdateModel,
			String programCode);

	List<ApplicationProgram> findByApplicationIDAndApplicationProgramId(Long applicationId, Long applicationProgramId); 
	
	public List<WSNameValue> findByApplicationProgramIDForAdmission(Long applicationProgramId);
	
	List<ApplicationProgram> findApplicationProgramByApplicationPersonId(Long applicationPersonId);
	
	/**
	 * Takes three id lists and one ApplicationStatus enum value, and returns ParentDetailModel
	 * rows.
	 */
	List<ParentDetailModel> getParentDetailInfo(List<Long> applicationIds,List<Long> programIds,List<Long> laIds,ApplicationStatus offerStatus);
	
	/**
	 * The application detail id is a String here, unlike the Long ids used by most other lookups.
	 * findOfferAcceptedProgByApplicationId and
	 * findApplicationProgramListByApplicationDetailOptimize take it the same way.
	 */
	List<ApplicationProgram> findApplicationProgramListByApplicationDetail(String applicationDetailId);
	 
    public Long findApplicantPersonIdByApplicationId(Long applicationId);

	public Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationCode(String applicationCode);
	
	List<WSNameValue> findAllHostelWaitingListByApplicationCode(List<Long> applicationProgramId);
   
	/**
	 * Takes a person id plus a list of application ids, whereas
	 * findApplicationProgramByApplicationPersonId takes only the person id.
	 */
	List<ApplicationProgram> findApplicationProgramByApplicatPersonId(Long applicationPersonId,List<Long> applicationIds);
   
	/**
	 * Differs from findByApplicationID only in letter case. Java treats the two as separate
	 * methods, so the exact spelling decides which implementation runs.
	 */
	List<ApplicationProgram> findByApplicationId(Long applicationId);
 
	/**
	 * Find the application program details, keyed by applicant person id.
	 * */
	public MultiMap findApplicationProgramDetailsByPersonIds(List<Long> applicationPersonIds);
	
	
	/**
	 * Returns AutoExpiryApplicationProgramModel rows. findApplicationProgramByApplicationId, at
	 * the end, returns the same type for an application id.
	 */
	public List<AutoExpiryApplicationProgramModel> findApplicationProgramByPbscId(Long pbsId);

	public NameValueModel findByapplicationProgramID(Long applicationProgramId);
	
	/**
	 * Page number and page size are primitive ints, so neither can be null. Whether numbering
	 * starts at zero or one is set by the implementation.
	 */
	public List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(List<Long> pbscIds,int pageNumber,int pageSize);

	/**
	 * Returns a boxed Long, so unboxing a null result would throw NullPointerException.
	 */
	public Long findOfferLetterIssuedCount(Long applicationId);
            
	AdmissionApprovalAutomationJobModel getApplicationDetailByApplicationProgram(Long applicationProgramId);   
	 
	/**
	 * Returns a nested map: each outer Long key holds an inner Map from Long to Long.
	 */
	Map<Long,Map<Long,Long>> findApplicantPersonId(List<Long> applicantPersonId);
	
	/**
	 * Returns ids only, not entities.
	 */
	List<Long> getApplicationIdsByApplicationProgramIds(List<Long> applicationProgramIds);
	
	public List<ApplicationProgram> findOfferAcceptedProgByApplicationId(String applicationDetailId);
	
	public List<ApplicantProgramModel> getApplicantProgramBatchByApplication(Long applicantId);
	
	
	public List<ApplicationProgram> findProgramsByApplicationID(Long applicationId);
	
	/**
	 * Takes one academy location id and a list of seat config ids.
	 */
	List<ApplicationProgram> findApplicantByALAndProgramBatchSeatConfigId(Long academyLocationId,
			List<Long> programBatchSeatConfigId);
	
	/**
	 * Takes four Long filters in the order application, seat configuration, academy location,
	 * program. Mixing them up still compiles, because all four are Long.
	 */
	List<ApplicationProgram> findAppProgByAppIdSeatConfigIdAlIdProgId(Long applicationId,Long seatConfigurationId, Long academyLocationId,Long programId);
	
	List<ApplicationProgram> getApplicationProgramByApplicationProgramId(List<Long> applicationProgramIds);
	
	public List<WSApplicationProgramPreferences> findApplicationProgramListByApplicationDetailOptimize(String applicationDetailId , Long applicationId);
	
	List<WSNameValue> findProgramByApplicationIDIntakeYear(FeeReportModel feeReport); 
	
	/**
	 * Follows the same all-Long pattern (launching year, intake type, program, batch), so a
	 * swapped argument also compiles without warning.
	 */
	List<ApplicantDetailsModel> getApplicantDetails(Long launchingYearId,Long intakeTypeId,Long programId,Long batchId);
	
	/**
	 * Returns a boxed Long, so a null result throws NullPointerException if it is assigned to a
	 * primitive long.
	 */
	Long getAppProgramIdByAppIdAndPbscId(Long applicationId,Long programBatchSeatConfigId);
	
	List<AutoExpiryApplicationProgramModel> findApplicationProgramByApplicationId(Long applicationId);

}
