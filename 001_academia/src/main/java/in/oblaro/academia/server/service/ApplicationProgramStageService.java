/*
 * Declares operations on ApplicationProgramStage records beyond the generic service for that type.
 * Calls cover lookups by selection process stage, application program or location, and status
 * changes with promotion between stages. Replacement-candidate and stage-fee searches each pair a
 * paged query with a separate count call. Statistics and reports round it out, one of them
 * returned as raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.beans.ProgramSelectionStageStatisticBean;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.model.SearchReplaceApplicantRequest;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantStageFeeDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSPromoteApplicantModel;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ReplacementCandidate;
import in.oblaro.academia.server.model.SelectionStageModel;
import in.oblaro.academia.server.model.SelectionStageReportModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

/**
 * Service for application program stages
 * 
 * 
 */
public interface ApplicationProgramStageService extends GenericService<ApplicationProgramStage> {

	/**
	 * Find by id
	 * 
	 * @param anId
	 * @return
	 */
	ApplicationProgramStage findByApplicationProgramStageId(Long anId);

	/**
	 * Update All
	 * 
	 * @param anList
	 */
	@Override
	void updateAll(List<ApplicationProgramStage> anList);

	/**
	 * includeInactive is a Boolean wrapper; the variant below uses the same flag and also narrows
	 * by an ApplicationProgramStageStatusEnum value.
	 */
	List<ApplicationProgramStage> findByProgramSelectionProcessStageId(Long processStageId, Boolean includeInactive);

	List<ApplicationProgramStage> findByStatusAndProgramSelectionProcessStageId(Long processStageId,
			ApplicationProgramStageStatusEnum status, Boolean includeInactive);

	void updateAllStatuses(List<ApplicationProgramStage> list, List<ApplicationProgramStageStatus> statusList);

	/**
	 * Return stage by process stage ID and application program ID.
	 * 
	 * @param anId
	 * @param aProgramId
	 * @return
	 */
	ApplicationProgramStage findByProgramSelectionProcessStageAndApplicationProgramId(Long anId, Long aProgramId);

	/**
	 * Change status of records conditionally.
	 * 
	 * @param anStatus
	 * @return
	 */
	List<Long> changeStatus(ApplicationProgramStageStatus anStatus);

	void saveAll(List<ApplicationProgramStage> list);

	List<ProgramSelectionStageStatisticBean> findStageStatistic(Long processStageId, Long appProgramId);

	/**
	 * Paired with findCount below: both take a SearchReplaceApplicantRequest, one returning the
	 * page limited by DataListCriteria and the other the total. The filtering in the two should
	 * stay in step, or the counts will not match the pages.
	 */
	List<ReplacementCandidate> findCandidates(SearchReplaceApplicantRequest request, DataListCriteria dataListCriteria);

	Long findCount(SearchReplaceApplicantRequest request);

	Map<Long, Long> findApplicationQuota(List<Long> admissionIds, List<Long> applicationProgramStageIds);

	/**
	 * Paired with findStageFeeDetailsCount in the same way, with a SearchApplicantRequest;
	 * findStageFeeApplicantsOptimized and findTotalApplicationSelectionStageFeeCount further down
	 * form another such pair.
	 */
	List<ApplicationProgramStage> findStageFeeDetails(SearchApplicantRequest request, DataListCriteria dataListCriteria);

	Long findStageFeeDetailsCount(SearchApplicantRequest request);

	List<ApplicationProgramStage> findByApplicationProgramId(Long applicationProgramId);

	List<Map<String, Object>> findStageStatistics(AdmissionDashboradCriteria criteria);
	
	/**
	 * Overloaded: this form takes only the process stage ID, and the next also takes an
	 * application program ID. The arities differ, so a null argument causes no ambiguity.
	 */
	Long findSelectedCount(Long processStageId);

	Long findSelectedCount(Long processStageId, Long appProgramId);

	List<ApplicationProgramStage> promoteApplicantFromStage(List<ApplicationProgramStage> applicationStages);
	
	List<ApplicationProgramModel> findApplicantByProgramSelectionStage(Long processId, Long stageId, Long academyLocationId, Long programId, Long statusId, Boolean includeRejected,Boolean includeWithdrawn);

	List<StageFeeFeePlanModel> findStageFeeApplicants(SearchApplicantRequest request, DataListCriteria dataListCriteria);

	List<SelectionStageReportModel> findSelectionStageReport(Long processId, DataListCriteria dataListCriteria);
	
	/**
	 * Returns the generated report as a byte array, which the caller writes out or sends as is.
	 */
	byte[] generateSelectionStageExcelReport(ExportDocumentData exportData);

	List<SelectionStageModel> getStageMarksInfo(Long stageId);

	List<SelectionStageModel> getEffectiveMarksInfo(Long applicationId, Long programId, Boolean selectionRes);

	List<ApplicationProgramStage> findApplicationsByALId(Long locationId);

	ProgramSelectionProcess findSelectionProcessFromProgramStage(ApplicationProgramStage programStage);
  
   
	/**
	 * Returns the untyped commons-collections MultiMap, so a get yields a Collection of stages
	 * typed as Object that callers must cast.
	 */
	MultiMap findByApplicationProgramIds(List<Long> applicationProgramIds);

	List<ApplicationProgramStage> findByApplicationProgramIdList(List<Long> applicantProgramIds);

	/**
	 * Every filter except processId, stageId and searchFilter is a list, so several locations,
	 * programs, seat configs or statuses can be passed in one call.
	 */
	List<WSBulkSelectionStageStatusUpdateModel> findApplicantByProgramSelectionStageForLoader(Long processId, Long stageId, List<Long> locationIds,
			List<Long> programIds, List<Long> seatConfigIds, List<Long> statuses,
			List<String> selectionStatuses, String searchFilter);
	
	void promoteToNextStage(List<WSPromoteApplicantModel> objectList);

	/**
	 * Groups results as a Map from a Long key to a list of WSApplicationProgramStageDetails,
	 * instead of a flat list.
	 */
	Map<Long, List<WSApplicationProgramStageDetails>> findProgramStageDetailsByApplicationProgramIdList(
			List<Long> applicationProgramIds);

	List<WSApplicantStageFeeDetail> findStageFeeApplicantsOptimized(SearchApplicantRequest applicantRequest,
			DataListCriteria dataListCriteria);

	Long findTotalApplicationSelectionStageFeeCount(SearchApplicantRequest applicantRequest);

}
