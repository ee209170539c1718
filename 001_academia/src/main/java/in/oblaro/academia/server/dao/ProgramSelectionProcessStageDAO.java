/*
 * Declares the queries around stages of a program selection process: finding stages by process,
 * stage, sequence, slot, batch, seat configuration or location, reading stage status and
 * documents, and searching by date window. The same interface also walks from a stage to its fee
 * plans, from a fee plan to its rules, and from a rule to its rule stages, with active-only
 * variants. It also lists bills raised against a stage. Results are mostly
 * ProgramSelectionProcessStage entities, with fee, bill, document and applicant models where
 * needed.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.model.ApplicantProgramStageModel;

import java.util.Date;
import java.util.List;

public interface ProgramSelectionProcessStageDAO extends GenericDAO<ProgramSelectionProcessStage, Long>{

	/**
	 * Returns the SelectionStageDocument rows linked to one process stage id.
	 */
	List<SelectionStageDocument> findStageDocuments(Long programSelectionProcessStageId);

	/**
	 * Takes no arguments and returns stage records.
	 */
	List<ProgramSelectionProcessStage> findAllStatus();

	/**
	 * Takes the same two ids as findByProgramSelectionProcessAndSelectionProcessStage below, and
	 * both return a single stage.
	 */
	ProgramSelectionProcessStage findByProgSlctnProcessAndProgSlctnStage(Long programSelectionProcessId, Long selectionProcessStageId);

	ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStage(Long programSelectionProcessId,
			Long selectionProcessStageId);

	List<ProgramSelectionProcessStage> findByProgramBatchSeatConfig(Long programBatchSeatConfigId);

	/**
	 * Returns only the SelectionStageStatusEnum for a stage, not the stage record.
	 */
	SelectionStageStatusEnum findProgramProcessStageStatus(Long programSelectionProcessStageId);

	/**
	 * Besides the process id, it takes a Boolean switch and an Integer flag; both are wrappers, so
	 * null can be passed.
	 */
	List<ProgramSelectionProcessStage> findByProgramSelectionProcessId(Long programSelectionProcessId,Boolean enableStagesBasedOnActiveProPbsConfig,Integer criteriaReferredFlag);

	/**
	 * Returns seat types as WSNameValue pairs for an academy and program, not stages.
	 */
	List<WSNameValue> findSeatTypeByCriteria(Long academyId, Long programId);

	/**
	 * Returns a Long for the mandatory quota type of a process.
	 */
	Long findMandatoryQuotaType(Long programSelectionProcessId);

	/**
	 * Picks one stage of a process by its Integer sequence number.
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessStageId(Long programSelectionProcessId, Integer sequence);
	
	List<ProgramSelectionProcessStage> findByIds(List<Long> programSelectionProcessStageId);

	/**
	 * Takes two Date values and a status, and returns the stages that fit that window and status.
	 */
	List<ProgramSelectionProcessStage> findByStartDateAndStatus(Date todaysDate, Date hours,SelectionStageStatusEnum status);

	/**
	 * Returns one first stage for a process; getFirstStageWithBatches below returns a list and
	 * also filters by batch id.
	 */
	ProgramSelectionProcessStage getFirstStage(Long programSelectionProcessId);

	/**
	 * Start of a chain: stage id to fee plans here, fee plan id to rules in getFeePlanRule, then
	 * rule id to rule stages in getFeePlanRuleStage.
	 */
	List<FeePlanAcademyLocation> getFeePlan(Long programSelectionProcessStageId);

	List<FeePlanRule> getFeePlanRule(Long feePlanId);

	/**
	 * Last step of the fee chain, keyed by a fee plan rule id.
	 */
	List<FeePlanRuleStage> getFeePlanRuleStage(Long feePlanRuleId);

	/**
	 * Paged applicant search by academy, program, free-text search, status and phase strings,
	 * returning ApplicantProgramStageModel rows.
	 */
	List<ApplicantProgramStageModel> findApplicantProgramStage(Long academyId, Long programId, String search,
			String status, String phase, DataListCriteria criteria);

	/**
	 * Returns the BillHeader rows tied to a stage id.
	 */
	List<BillHeader> checkGeneratedBills(Long programSelectionProcessStageId);

	/**
	 * Active-only form of getFeePlan, keyed by the same stage id.
	 */
	List<FeePlanAcademyLocation> getActiveFeePlan(Long programSelectionProcessStageId);

	/**
	 * Unlike getFeePlanRule, which takes a fee plan id, this active-only form takes a stage id.
	 */
	List<FeePlanRule> getActiveFeePlanRule(Long programSelectionProcessStageId);

	List<ProgramSelectionProcessStage> findByAcademyLocation(Long academyLocationId);

	ProgramSelectionProcessStage findStageTypeByProgSelectionProcessStageId(Long id);
	
	/**
	 * Multi-process form of the stage lookup, limited to one academy location.
	 */
	List<ProgramSelectionProcessStage> findByMulProgramSelectionProcessId(List<Long> programSelectionProcessIds,Long academyLocationId);
	
	List<ProgramSelectionProcessStage> getFirstStageWithBatches(Long programSelectionProcessId,Long programBatchId);
	
	/**
	 * Takes the same two ids as findByProgramSelectionProcessAndSelectionProcessStage but returns
	 * a list, which allows one stage per batch.
	 */
	List<ProgramSelectionProcessStage> findByProgramSelectionProcessAndSelectionProcessStageForBatches(Long programSelectionProcessId,
			Long selectionProcessStageId);
	
	/**
	 * Takes a list of stage ids for one process.
	 */
	List<ProgramSelectionProcessStage> findByProgramSelectionProcessStageByProcessId(Long programSelectionProcessId, List<Long> selectionProcessStageId);
	
	/**
	 * Adds an Integer slot id to the process and stage ids to narrow the match to one record.
	 */
	ProgramSelectionProcessStage findByProgramSelectionProcessStageByProcessAndSlotId(Long programSelectionProcessId, Long selectionProcessStageId, Integer slotId);

	/**
	 * Date-window search like findByStartDateAndStatus, scoped by academy and location and a
	 * reminder type id instead of a status.
	 */
	List<ProgramSelectionProcessStage> getSelectionProcessStageBetweenDate(Long academyId,Date todaysDate, Date hours,Long advanceBookingReminderType,Long academyLocationId);
	
	/**
	 * Batch lookup of stages for several program batch seat configuration ids;
	 * findByProgramBatchSeatConfig is the single-id form.
	 */
	List<ProgramSelectionProcessStage> findStageByProgramBatchSeatConfigIds(List<Long> programBatchSeatConfigIds);
}
