/*
 * Declares queries over ApplicationProgramStage records by process stage, application program and
 * location, returning entities, raw MultiMaps or report models. Listing methods that take
 * DataListCriteria are paired with count methods that take the same search request, so a page of
 * results and its total come from two calls. Batch writes go through updateAll, which declares
 * ValidationException.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.beans.ProgramSelectionStageStatisticBean;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.model.SearchReplaceApplicantRequest;
import in.oblaro.academia.common.wsentity.WSApplicantStageFeeDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ReplacementCandidate;
import in.oblaro.academia.server.model.SelectionStageModel;
import in.oblaro.academia.server.model.SelectionStageReportModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface ApplicationProgramStageDAO extends GenericDAO<ApplicationProgramStage, Long>{
	
	/**
	 * Three boxed Boolean filters can each be null as well as true or false; what null selects is
	 * set by the implementation.
	 */
	List<ApplicationProgramStage> findByProgramSelectionProcessStageId(Long applicationProgramStageId, Boolean isActive, Boolean isCompletedStatus,
			Boolean latest);
	
	/**
	 * The status is passed as ApplicationProgramStageStatusEnum, so only its declared constants
	 * (or null) can be given.
	 */
	List<ApplicationProgramStage> findByStatusAndProgramSelectionProcessStageId(Long applicationProgramStageId,ApplicationProgramStageStatusEnum status, Boolean isActive);
	
	public ApplicationProgramStage findByProgramSelectionProcessStageAndApplicationProgramId(Long processStageId,
			Long applicationProgramId);
	
	public List<ProgramSelectionStageStatisticBean> findStageStatistic(Long processStageId,Long  location);
	
	/**
	 * Pages with DataListCriteria, while findCount takes only the search request, so the list and
	 * its total come from two calls with the same request.
	 */
	public List<ReplacementCandidate> findCandidates(SearchReplaceApplicantRequest searchRequest,
			DataListCriteria dataListCriteria);
	
	public Long findCount(SearchReplaceApplicantRequest searchRequest);

	/**
	 * Takes two id lists and returns one Long value per Long key.
	 */
	Map<Long, Long> findApplicationQuota(List<Long> applicationProgramStageIds,List<Long> processSelectionStageIds);
	
	/**
	 * Uses the same list-plus-count pairing as findCandidates and findCount, with
	 * findStageFeeDetailsCount as the count.
	 */
	public List<ApplicationProgramStage> findStageFeeDetails(SearchApplicantRequest searchRequest,DataListCriteria dataListCriteria);
	
	public Long findStageFeeDetailsCount(SearchApplicantRequest searchRequest);
	
	public List<ApplicationProgramStage> findByApplicationProgramId(Long applicationProgramId);

	List<Map<String, Object>> findStageStatistics(AdmissionDashboradCriteria criteria);

	ApplicationProgramStage findByApplicationProgramStageId(Long applicationProgramStageId);
	
	/**
	 * Overloaded: the two-argument form adds a location id, and both forms return a boxed Long.
	 */
	Long findSelectedCount(Long applicationProgramStageId) ;
	
	Long findSelectedCount(Long applicationProgramStageId , Long location);
	
	/**
	 * Takes the whole list in one call and declares ValidationException.
	 */
	public void updateAll(List<ApplicationProgramStage> applicationProgramStageList) throws ValidationException;
	
	/**
	 * Load program stage records based on process stage, application and program ids
	 * @param processStageId
	 * @param applicationId
	 * @param programId
	 * @return
	 */
	public ApplicationProgramStage findByProcessStageAndApplicationId(Long processStageId, Long applicationId, Long programId);
	
	/**
	 * Takes the stage id as parseLong, followed by four Long filters and two boxed Booleans.
	 * Swapping two Long arguments still compiles.
	 */
	public List<ApplicationProgramModel> findApplicantByProgramSelectionStage(Long parseLong,Long academyLocationId,Long programId, Long intakeId, Long batchId, Boolean isCompletedStatus, Boolean isActive);

	public List<StageFeeFeePlanModel> findStageFeeApplicants(SearchApplicantRequest searchApplicantRequest,DataListCriteria criteria);

	public List<SelectionStageReportModel> findSelectionStageReport(Long programSelectionProcessId, DataListCriteria criteria);

	List<SelectionStageReportModel> findSelectionStageExportReportData(Long applicationProgramStageId);

	List<SelectionStageReportModel> getEvaluationParameter(Long processStageId);

	List<SelectionStageModel> getStageMarksInfo(Long programSelectionStageId);

	List<SelectionStageModel> getEffectiveMarksInfo(Long programSelectionStageId);

	public List<ApplicationProgramStage> findApplicationsByALId(Long applicationProgramStageId);

	/**
	 * Takes the same input as findByApplicationProgramIdList below, but returns a raw MultiMap
	 * instead of a List.
	 */
	MultiMap findByApplicationProgramIds(List<Long> applicationProgramIdList);
	
	public List<ApplicationProgramStage> findByApplicationProgramIdList(List<Long> applicationProgramIdList);

	/**
	 * The final modifiers on two list parameters bind nothing in implementations.
	 * applicationNumber is the only single String filter; emailIds is a list.
	 */
	public List<WSBulkSelectionStageStatusUpdateModel> findApplicantByProgramSelectionStageForLoader(
			Long programSelectionStageId, Long locationId, List<Long> applicationId, List<Long> programId,
			List<Long> processSelectionStageId,final List<Long> applicationApplicationProgramIds,final List<String> emailIds,String applicationNumber);
	
	public List<WSApplicationProgramStageDetails> findProgramStageDetailsByApplicationProgramIdList(List<Long> applicationProgramIdList);
	
	/**
	 * Returns WSApplicantStageFeeDetail rows and is paired with
	 * findTotalApplicationSelectionStageFeeCount, which takes the same search request for the
	 * total.
	 */
	public List<WSApplicantStageFeeDetail> findStageFeeApplicantsOptimized(
			SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria);
	
	public Long findTotalApplicationSelectionStageFeeCount(SearchApplicantRequest searchApplicantRequest);
	
}
