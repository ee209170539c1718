package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.model.ApplicantProgramStageModel;

import java.util.Date;
import java.util.List;

/**
 * Service contract for ProgramSelectionProcessStage entities, covering stage status changes,
 * applicant promotion and fee plan lookups.
 */
public interface ProgramSelectionProcessStageService extends GenericService<ProgramSelectionProcessStage> {

	/**
	 * Redeclares the inherited updateAll, so its signature must stay compatible with
	 * GenericService.
	 */
	@Override
	void updateAll(List<ProgramSelectionProcessStage> programSelectionProcessStages);

	/**
	 * Returns the documents of one stage, given the stage id.
	 */
	List<SelectionStageDocument> findStageDocuments(Long programSelectionProcessStageId);

	void saveAll(List<ProgramSelectionProcessStage> processStages);

	/**
	 * The second argument is a selection stage id.
	 * findByProgramSelectionProcessAndSelectionProcessStage takes a process stage id instead. Both
	 * are Long, so swapped arguments still compile.
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionStage(Long programSelectionProcessId,
			Long selectionStageId);

	/**
	 * Takes no arguments.
	 */
	List<ProgramSelectionProcessStage> findAllStatus();

	/**
	 * Returns Single record of ProgramSelectionProcessStage
	 * 
	 * @param programSelectionProcessId
	 * @param processStageId
	 * @return {@link ProgramSelectionProcessStage}
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStage(Long programSelectionProcessId,
			Long processStageId);

	/**
	 * Takes one id and returns a list of stages.
	 */
	List<ProgramSelectionProcessStage> findByProgramBatchSeatConfig(Long id);

	/**
	 * Returns the status of one stage by its id.
	 */
	SelectionStageStatusEnum findProgramProcessStageStatus(Long selectionProcessStageId);

	/**
	 * Takes a log entry and returns the status that results from it.
	 */
	SelectionStageStatusEnum changeStatus(ProgramSelectionProcessStageLog programSelectionProcessStageLog);

	/**
	 * Applies a log entry together with the applicant stages and their statuses in one call,
	 * returning nothing.
	 */
	void changeStageAndApplicantStatus(ProgramSelectionProcessStageLog processStageLog,
			List<ApplicationProgramStage> appProgramStages,
			List<ApplicationProgramStageStatus> applicantProgramStageStatus);

	/**
	 * Updates applicants and program selection process status
	 * 
	 * @param applicantProgramStages
	 * @param programSelectionProcessStage
	 * @param statusUpdate               {@link SelectionStageStatusEnum}
	 * @return {@link SelectionStageStatusEnum}
	 */
	SelectionStageStatusEnum updateApplicantAndChangeStatus(List<ApplicationProgramStage> applicantProgramStages,
			ProgramSelectionProcessStage programSelectionProcessStage, SelectionStageStatusEnum statusUpdate);

	/**
	 * Saves selection stage statistics and updates program selection process status
	 * 
	 * @param stageStatistics
	 * @param programSelectionProcessStage
	 * @param statusUpdate                       {@link SelectionStageStatusEnum}
	 * @return {@link SelectionStageStatusEnum}
	 */
	SelectionStageStatusEnum saveStatisticsAndChangeStatus(List<ProgramSelectionStageStatistic> stageStatistics,
			ProgramSelectionProcessStage programSelectionProcessStage, SelectionStageStatusEnum statusUpdate);

	/**
	 * active and sequence are boxed types, so callers can pass null for either.
	 */
	List<ProgramSelectionProcessStage> findByProgramSelectionProcessId(Long processId, Boolean active, Integer sequence);

	/**
	 * Returns name/value pairs for the given stage and seat config.
	 */
	List<WSNameValue> findSeatTypeByCriteria(Long processStageId, Long programBatchSeatConfigId);

	/**
	 * Returns next ProgramSelectionProcessStage based on passed parameter
	 * 
	 * @param currentSelectionProcessStageId
	 * @param programSelectionProcess
	 * @return {@link ProgramSelectionProcessStage}
	 */
	ProgramSelectionProcessStage findNextProgramSelectionProcessStage(Long currentSelectionProcessStageId,
			ProgramSelectionProcess programSelectionProcess);

	/**
	 * Moves applicants to their next selection stage and stores provided documents
	 * against the applicants
	 * 
	 * @param applicantProgramStages
	 * @param reqDocs
	 * @return Long {@link ApplicationProgramStageStatus} Id where the update is
	 *         saved
	 */
	Long promoteApplicants(List<ApplicationProgramStage> applicantProgramStages,
			List<ApplicationRequiredDocuments> reqDocs);

	/**
	 * @param longStageId pass ProgramSelectionProcessStage Id
	 */
	Long findMandatoryQuotaType(Long longStageId);

	/**
	 * Returns Single record of ProgramSelectionProcessStage
	 * @param programSelectionProcessStageId
	 * @param stageStatus
	 * @return {@link ProgramSelectionProcessStage}
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessStageId(Long programSelectionProcessStageId, Integer stageStatus);

	/**
	 * Returns List of ProgramSelectionProcessStage
	 * @param programSelectionProcessStageIds
	 * @return {@link ProgramSelectionProcessStage}
	 */
	List<ProgramSelectionProcessStage> findByIds(List<Long> programSelectionProcessStageIds);

	/**
	 * The third parameter is named inProgress, but any SelectionStageStatusEnum value can be
	 * passed.
	 */
	List<ProgramSelectionProcessStage> findByStartDateAndStatus(Date startDate, Date endDate, SelectionStageStatusEnum inProgress);

	/**
	 * 
	 * @param id
	 * @return ProgramSelectionProcessStage
	 */
	ProgramSelectionProcessStage getFirstStage(Long id);

	/**
	 * Starts a chain: process id to FeePlanAcademyLocation list, then getFeePlanRule by location
	 * id, then getFeePlanRuleStage by rule id.
	 */
	List<FeePlanAcademyLocation> getFeePlan(Long programSelectionProcessId);

	/**
	 * The fully qualified return type names the same FeePlanRule as the import.
	 */
	List<in.oblaro.academia.server.entity.FeePlanRule> getFeePlanRule(Long feePlanAcademyLocationId);

	List<FeePlanRuleStage> getFeePlanRuleStage(Long feePlanRuleId);

	/**
	 * Returns List of ApplicantProgramStageModel entities
	 * on sending valid search criteria string.
	 * @param programGroupId
	 * @param academyId
	 * @param programId
	 * @param programBatch
	 * @param applicationProgramStageStatus
	 * @param searchCriteria
	 * @return List of {@link ApplicantProgramStageModel}
	 */
	List<ApplicantProgramStageModel> findApplicantProgramStage(Long programGroupId, Long academyId, String programId,
			String programBatch, String applicationProgramStageStatus, DataListCriteria searchCriteria);

	/**
	 * Returns the list of BillHeader for the passed applicant.
	 * @param applicantId
	 * @return List of {@link BillHeader}
	 */
	List<BillHeader> checkGeneratedBills(Long applicantId);

	/**
	 * Keyed by academy location id, unlike getFeePlan, which takes a process id.
	 */
	List<FeePlanAcademyLocation> getActiveFeePlan(Long academyLocationId);

	/**
	 * Returns List of active FeePlanRule entities
	 * @param academyLocationId
	 * @return List of {@link FeePlanRule}
	 */
	List<FeePlanRule> getActiveFeePlanRule(Long academyLocationId);

	/**
	 * Returns ProgramSelectionProcessStage entities for the passed academy location. 
	 * @param academyLocationId
	 * @return List of {@link ProgramSelectionProcessStage}
	 */
	List<ProgramSelectionProcessStage> findByAcademyLocation(Long academyLocationId);

	/**
	 * Returns SelectionStageType
	 * @param programSelectionProcessStageId
	 * @return {@link ProgramSelectionProcessStage}
	 */
	ProgramSelectionProcessStage findStageTypeByProgSelectionProcessStageId(Long programSelectionProcessStageId);

	/**
	 * @param programSelectionProcessIds
	 * @param stageId
	 * @return List of {@link ProgramSelectionProcessStage}
	 */
	List<ProgramSelectionProcessStage> findByMulProgramSelectionProcessId(List<Long> programSelectionProcessIds, Long stageId);

	/**
	 * The first parameter has a plural name but holds a single process id.
	 */
	List<ProgramSelectionProcessStage> getFirstStageWithBatches(Long programSelectionProcessIds, Long programBatchId);

	/**
	 * Batch-aware counterpart of findByProgramSelectionProcessAndSelectionProcessStage, taking the
	 * same pair of ids.
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStageForBatches(
			Long programSelectionProcessId, Long selectionProcessStageId);
	
	/**
	 * Takes one process id plus a list of stage ids.
	 */
	List<ProgramSelectionProcessStage> findByProgramSelectionProcessStageByProcessId(Long programSelectionProcessId, List<Long> programSelectionProcessStageIds);

	/**
	 * stageStatus is an Integer here, not a SelectionStageStatusEnum as in changeStatus.
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessStageByProcessAndSlotId(Long programSelectionProcessId,
			Long sessionSlotId, Integer stageStatus);

	/**
	 * Takes only a stage id and returns nothing.
	 */
	void calculateFinalResultList(Long selectionProcessStageId);

	/**
	 * Returns List of ProgramSelectionProcessStage
	 * @param academyId
	 * @param startDate
	 * @param endDate
	 * @param programGroupId
	 * @param programId
	 * @return List of {@link ProgramSelectionProcessStage}
	 */
	List<ProgramSelectionProcessStage> getSelectionProcessStageBetweenDate(Long academyId, Date startDate, Date endDate,
			Long programGroupId, Long programId);

	/**
	 * Takes a list of ProgramBatchSeatConfig ids, not stage ids.
	 */
	List<ProgramSelectionProcessStage> findStageByProgramBatchSeatConfigIds(List<Long> ids);
	
	/**
	 * Moves applicants to their next selection stage and stores provided documents
	 * against the applicants. Used for bulk approve
	 * 
	 * @param applicantProgramStages
	 * @param reqDocs
	 * @return Long {@link ApplicationProgramStageStatus} Id where the update is
	 *         saved
	 */
	Long promoteApplicantsForBulkAppproveOptimized(List<ApplicationProgramStage> applicantProgramStages, List<ApplicationRequiredDocuments> reqDocs);

}
