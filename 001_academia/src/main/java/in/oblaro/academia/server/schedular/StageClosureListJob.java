/*
 * Runs the closure steps of one program selection stage, and a per-applicant evaluation that
 * decides whether an applicant is promoted or waits. generatePreclosureList moves a stage through
 * four steps in order: the exit rule, the next stage's entry rule, seat allotment and statistics.
 * Each step reads applicant stages by the status the previous step left, and stores its results
 * through the stage service. The exit and entry rules return application program ids, and those
 * ids decide pass or fail for each applicant stage. Seats are allotted in list order, either per
 * mandatory quota or against the stage's max seat, after subtracting applicants already selected.
 * evaluateApplicant applies the same exit and entry checks to single applicant stages, checks
 * seats and an optional minimum mark, and saves the result.
 */
package in.oblaro.academia.server.schedular;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ProgramStageStatisticCalculator;
import in.oblaro.academia.server.rules.AdmissionStageEntryRule;
import in.oblaro.academia.server.rules.AdmissionStageExitRule;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationQuotaService;
import in.oblaro.academia.server.service.ProgramSelectionProcesStageQuotaService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.util.SelectionProcessStageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Registered as the bean stageClosureListJob; findQuotaForApplicant, called below but not defined
 * here, is inherited through SelectionProcessStageUtil.
 */
@Component("stageClosureListJob")
public class StageClosureListJob extends SelectionProcessStageUtil {

	@Autowired
	@Lazy
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	@Lazy
	private ProgramSelectionProcesStageQuotaService programSelectionProcesStageQuotaService;

	@Autowired
	@Lazy
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	@Lazy
	private ProgramSelectionProcessService programSelectionProcessService;

	/**
	 * Both rule beans take an agenda group name, the application program ids and the stage
	 * records, and return the application program ids that satisfied the rule.
	 */
	@Autowired
	private AdmissionStageEntryRule admissionStageEntryRule;

	@Autowired
	private AdmissionStageExitRule admissionStageExitRule;

	@Autowired
	private ProgramStageStatisticCalculator programStageStatisticCalculator;

	@Autowired
	@Lazy
	private ApplicationQuotaService applicationQuotaService;
	
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;

	/**
	 * Each phase block runs only when programStageStatus equals its starting status, and then
	 * replaces it with the status returned by the service. So one call can cascade INPROGRESS,
	 * EXIT_CRITERIA_CHECKED, READY_TO_GENERATE_CLOSURELIST, PRE_CLOSURELIST_GENERATED,
	 * READY_TO_CLOSE, while a stage already at a later status skips the earlier blocks.
	 */
	public void generatePreclosureList(ProgramSelectionProcessStage programSelectionProcessStage) {

		Long programSelectionProcessStageId = programSelectionProcessStage.getId();

		// Preparing quota.
		List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = programSelectionProcesStageQuotaService.findMandatoryByProgramSelectionProcesStageId(programSelectionProcessStageId);
		// The starting phase comes from the status the stage service reports, not from a field of
		// the passed entity.
		SelectionStageStatusEnum programStageStatus = programSelectionProcessStageService.findProgramProcessStageStatus(programSelectionProcessStageId);

		// sort by quota rank.
		Boolean whetherSortByQuotaRank = false;
		// Mandatory quotas change both the applicant ordering used by every fetch below and the
		// allotment method: per-quota allotment when any exist, one stage-wide seat limit when
		// none do.
		if (programSelectionProcesStageQuotas.size() != 0) {
			whetherSortByQuotaRank = true;
		} else {
			whetherSortByQuotaRank = false;
		}

		List<ApplicationProgramStage> applicationProgramStages = null;

		// Check Exit Rule.
		if (SelectionStageStatusEnum.INPROGRESS.equals(programStageStatus)) {
			// Only applicants still INPROGRESS are checked; the statuses the exit rule sets on
			// them are handed to updateApplicantAndChangeStatus together with the new stage
			// status.
			applicationProgramStages = applicationProgramStageService.findByStatusAndProgramSelectionProcessStageId(programSelectionProcessStageId, ApplicationProgramStageStatusEnum.INPROGRESS, whetherSortByQuotaRank);
			executeStageExitCriteria(applicationProgramStages, programSelectionProcessStage);
			programStageStatus = programSelectionProcessStageService.updateApplicantAndChangeStatus(applicationProgramStages, programSelectionProcessStage, SelectionStageStatusEnum.EXIT_CRITERIA_CHECKED);
		}

		// Check Entry Rule.
		if (SelectionStageStatusEnum.EXIT_CRITERIA_CHECKED.equals(programStageStatus)) {
			// Only applicants that passed the exit rule are tested, and against the entry rule of
			// the stage that follows this one in the process.
			applicationProgramStages = applicationProgramStageService.findByStatusAndProgramSelectionProcessStageId(programSelectionProcessStageId, ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED, whetherSortByQuotaRank);
			// The next stage is found from the generic selection process stage id and the
			// program's selection process, which is loaded again through its service.
			Long selectionProcessStageId = programSelectionProcessStage.getSelectionProcessStage().getId();
			ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findProgramSelectionProcessById(programSelectionProcessStage.getProgramSelectionProcess().getId());
			executeNextStageEntryCriteria(applicationProgramStages, selectionProcessStageId, programSelectionProcess);
			programStageStatus = programSelectionProcessStageService.updateApplicantAndChangeStatus(applicationProgramStages, programSelectionProcessStage, SelectionStageStatusEnum.READY_TO_GENERATE_CLOSURELIST);
		}

		// Generating closure list.
		if (SelectionStageStatusEnum.READY_TO_GENERATE_CLOSURELIST.equals(programStageStatus)) {
			// Allotment sees only applicants admitted to the next stage, in the order the service
			// returns them, which is by quota rank when mandatory quotas exist; that order decides
			// who gets a seat.
			applicationProgramStages = applicationProgramStageService.findByStatusAndProgramSelectionProcessStageId(programSelectionProcessStageId, ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED, whetherSortByQuotaRank);
			if (whetherSortByQuotaRank) {
				generateQuotaClosureList(applicationProgramStages, programSelectionProcesStageQuotas);
			} else {
				// Find the Closure List by finding the max seat of the program.
				findClosureList(applicationProgramStages, programSelectionProcessStage);
			}
			// Storing the allotment moves the stage to PRE_CLOSURELIST_GENERATED, which lets the
			// statistics block run in the same call.
			programStageStatus = programSelectionProcessStageService.updateApplicantAndChangeStatus(applicationProgramStages, programSelectionProcessStage, SelectionStageStatusEnum.PRE_CLOSURELIST_GENERATED);
		}

		// generating Stage Specific Statistics.
		if (SelectionStageStatusEnum.PRE_CLOSURELIST_GENERATED.equals(programStageStatus)) {
			// Statistics are built for this stage with null as the second argument, and saving
			// them moves the stage to READY_TO_CLOSE.
			List<ProgramSelectionStageStatistic> stageStatistics = programStageStatisticCalculator.generateStageStatistic(programSelectionProcessStageId, null);
			programStageStatus = programSelectionProcessStageService.saveStatisticsAndChangeStatus(stageStatistics, programSelectionProcessStage, SelectionStageStatusEnum.READY_TO_CLOSE);
		}

	}

	/*
	 * Next Stage entry
	 */
	private void executeNextStageEntryCriteria(List<ApplicationProgramStage> applicationProgramStage, Long selectionProcessStageId, ProgramSelectionProcess programSelectionProcess) {

		// Fetch next stage
		ProgramSelectionProcessStage nextStage = programSelectionProcessStageService.findNextProgramSelectionProcessStage(selectionProcessStageId, programSelectionProcess);
		// No next stage means this is the last stage of the process, so every applicant passes
		// entry without any rule run; a null list is left unchanged.
		if (nextStage == null) {
			updateApplicationProgramStageStatus(applicationProgramStage, ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
		} else {
			// Otherwise the entry rule of the next stage, not the current one, decides.
			executeStageEntryCriteria(applicationProgramStage, nextStage);
		}

	}

	/*
	 * Stage entry
	 */
	private void executeStageEntryCriteria(List<ApplicationProgramStage> applicationProgramStages, ProgramSelectionProcessStage programSelectionProcessStage) {

		// Find and execute the selection process entry rule.
		String agendaGroup = programSelectionProcessStage.getEntryRule();
		// An empty or null agenda group means there is no entry rule, and every applicant stage
		// passes.
		if (StringUtils.isEmpty(agendaGroup)) {
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
			}
		} else {
			// The rule works on application program ids, gathered in a set so an id shared by
			// several stage records is sent once.
			Set<Long> applicationProgramIds = new HashSet<Long>();
			// set applicationProgramIds
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				applicationProgramIds.add(applicationProgramStage.getApplicationProgram().getId());
			}

			// Checking. applicationProgramStage eligible for entry.
			Set<Long> matchingRecordIds = admissionStageEntryRule.executeRule(agendaGroup, applicationProgramIds, applicationProgramStages);

			// Updating status.
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				// Outcomes are matched by application program id, so stage records sharing an id
				// get the same result. Example: ids {7, 9} are sent and the rule returns {9}; the
				// stage for 7 gets NEXT_STAGE_ENTRY_CRITERIA_FAILD and the stage for 9 gets
				// NEXT_STAGE_ENTRY_CRITERIA_PASSED.
				if (matchingRecordIds.contains(applicationProgramStage.getApplicationProgram().getId())) {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
				} else {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_FAILD);
				}
			}
			applicationProgramStages = null;
		}
	}

	/*
	 * Stage Exit
	 */
	private void executeStageExitCriteria(List<ApplicationProgramStage> applicationProgramStages, ProgramSelectionProcessStage programSelectionProcessStage) {

		// Find and execute the selection process exit code.
		String agendaGroup = programSelectionProcessStage.getExitRule();
		// Without an exit rule, every applicant stage passes exit.
		if (StringUtils.isEmpty(agendaGroup)) {
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED);
			}
		} else {
			// The exit rule receives the stage records as a set copy, while the statuses below are
			// written through the original list.
			Set<ApplicationProgramStage> applicationPrgmStageRecords = new HashSet<ApplicationProgramStage>();
			applicationPrgmStageRecords.addAll(applicationProgramStages);
			Set<Long> applicationProgramIds = new HashSet<Long>();
			// set applicationProgramIds
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				applicationProgramIds.add(applicationProgramStage.getApplicationProgram().getId());
			}

			// Checking. applicationProgramStage eligible for exit.
			Set<Long> matchingRecordIds = admissionStageExitRule.executeRule(agendaGroup, applicationProgramIds, applicationPrgmStageRecords);

			// Updating status.
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				// Same id matching as the entry check: any stage whose application program id is
				// missing from the returned set gets EXIT_CRITERIA_FAILD.
				if (matchingRecordIds.contains(applicationProgramStage.getApplicationProgram().getId())) {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED);
				} else {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD);
				}
			}
			applicationPrgmStageRecords = null;
		}
	}

	/**
	 * Generating Quota wise seat allotment process.
	 * 
	 * @param applicationProgramStages
	 * @param programSelectionProcesStageQuotas
	 */
	private void generateQuotaClosureList(List<ApplicationProgramStage> applicationProgramStages, List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas) {

		// Get all applicant based upon quota.
		Map<Long, List<ApplicationProgramStage>> quotaApplicantList = findQuotaApplicants(programSelectionProcesStageQuotas, applicationProgramStages);
		// The loop runs over the stage's mandatory quotas, not over applicants. Applicants grouped
		// under a quota id outside this list, or under the null key, get no status from this step.
		for (ProgramSelectionProcesStageQuota programSelectionProcesStageQuota : programSelectionProcesStageQuotas) {
			// A quota with no applicants gives null here, which updateStatus treats as nothing to
			// do.
			List<ApplicationProgramStage> quotaStages = quotaApplicantList.get(programSelectionProcesStageQuota.getQuota().getId());
			// Seats are worked out per quota: the quota's max seat minus the applicants already
			// selected under it.
			Integer maxSeat = programSelectionProcesStageQuotaService.getMaxSeat(programSelectionProcesStageQuota); // max
																													// Seat

			Integer emptySeatCount = getEmptySeatCount(programSelectionProcesStageQuota, maxSeat);

			// Find the Closure List by filling the empty seats of the quota.
			updateStatus(quotaStages, emptySeatCount);
		}

	}

	/**
	 * Example: a max seat of 10 with 7 already selected for this stage and quota gives 3 empty
	 * seats. A max seat of 5 with 7 selected gives -2, and updateStatus then selects no one. A max
	 * seat of 0 or less returns 0 without counting.
	 */
	private Integer getEmptySeatCount(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota, Integer maxSeat) {
		Integer emptySeatCount = 0;
		Long pspStageId = programSelectionProcesStageQuota.getProgramSelectionProcessStage().getId();
		if (maxSeat == null) {
			// A null max seat stops the run with a validation exception that names the stage id.
			throw new AcademiaApplicationException("MAX_SEAT_NULL", "programSelectionProcessStageId : " + pspStageId, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (maxSeat > 0) {
			// The selected count is filtered by both stage and quota, so seats taken in other
			// quotas do not reduce this quota's share.
			Long count = applicationProgramStageService.findSelectedCount(pspStageId, programSelectionProcesStageQuota.getQuota().getId());
			emptySeatCount = maxSeat - count.intValue();
		}
		return emptySeatCount;
	}

	/**
	 * Get empty seat count.
	 * 
	 * @param programSelectionProcessStageId
	 * @param maxSeat
	 * @return
	 */
	public Integer getEmptySeatCount(Long programSelectionProcessStageId, Integer maxSeat) {
		// Stage-wide variant with the same null check and arithmetic, but the selected count
		// covers the whole stage. Example: a max seat of 50 with 48 selected gives 2.
		if (maxSeat == null) {
			throw new AcademiaApplicationException("MAX_SEAT_NULL", "programSelectionProcessStageId : " + programSelectionProcessStageId, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Integer emptySeatCount = 0;
		if (maxSeat > 0) {
			Long count = applicationProgramStageService.findSelectedCount(programSelectionProcessStageId);
			emptySeatCount = maxSeat - count.intValue();
		}
		return emptySeatCount;
	}

	/**
	 * Find the Closure List by finding the max seat of the program.
	 * 
	 * @param applicationProgramStages
	 * @param progSelectionProcessStage
	 */

	private void findClosureList(List<ApplicationProgramStage> applicationProgramStages, ProgramSelectionProcessStage progSelectionProcessStage) {
		// Stage-wide allotment for stages without mandatory quotas, using the stage's own max
		// seat.
		updateStatus(applicationProgramStages, getEmptySeatCount(progSelectionProcessStage.getId(), progSelectionProcessStage.getMaxSeat()));
	}

	/**
	 * Update status.
	 * 
	 * @param applicationProgramStages
	 * @param maxSeat
	 */
	private void updateStatus(List<ApplicationProgramStage> applicationProgramStages, Integer maxSeat) {
		// The maxSeat argument is the number of seats still free, not the configured maximum.
		if (maxSeat == null) {
			throw new AcademiaApplicationException("MAX_SEAT_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (applicationProgramStages != null) {
			// Seats go to the first maxSeat applicants in list order, and everyone after them
			// waits. Example: 5 applicants and 3 free seats give SELECTED, SELECTED, SELECTED,
			// WAITING, WAITING; 0 or negative free seats make all five WAITING.
			int counter = 0;
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				if (counter < maxSeat) {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.SELECTED);
					counter++;
				} else {
					applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.WAITING);
				}
			}
		}
	}

	/**
	 * Sets one status on every stage record; a null list is skipped.
	 */
	private void updateApplicationProgramStageStatus(List<ApplicationProgramStage> applicationProgramStages, ApplicationProgramStageStatusEnum status) {
		if (applicationProgramStages != null) {
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				applicationProgramStage.setCurrentStatus(status);
			}
		}
	}

	/**
	 * Find Quota Applicants.
	 * 
	 * @param programSelectionProcesStageQuotas
	 * @param applicationProgramStages
	 * @return
	 */
	private Map<Long, List<ApplicationProgramStage>> findQuotaApplicants(List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas, List<ApplicationProgramStage> applicationProgramStages) {
		// Collects the Quota of each mandatory stage quota, in list order, for matching against
		// the applicants' quotas.
		List<Quota> quotas = new ArrayList<>(programSelectionProcesStageQuotas.size());
		for (ProgramSelectionProcesStageQuota programSelectionProcesStageQuota : programSelectionProcesStageQuotas) {
			Quota quota = programSelectionProcesStageQuota.getQuota();
			quotas.add(quota);
		}
		// find applicant and Quota.
		Map<Long, Long> applicantQuota = findQuotaForApplicant(applicationProgramStages, quotas);

		// creating Quota wise Applicant.
		return getQuotaApplicantMap(applicationProgramStages, applicantQuota);
	}

	/**
	 * Quota Wise Map.
	 * 
	 * @param applicationProgramStages
	 * @param applicantQuota
	 * @return
	 */
	private Map<Long, List<ApplicationProgramStage>> getQuotaApplicantMap(List<ApplicationProgramStage> applicationProgramStages, Map<Long, Long> applicantQuota) {
		// Groups applicant stages by the quota id mapped to their stage id, keeping list order
		// within each group; a stage with no mapping goes under the null key.
		Map<Long, List<ApplicationProgramStage>> quotaApplicantList = new HashMap<>();
		for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
			Long quota = applicantQuota.get(applicationProgramStage.getId());
			if (quotaApplicantList.containsKey(quota)) {
				List<ApplicationProgramStage> quotaApplicants = quotaApplicantList.get(quota);
				quotaApplicants.add(applicationProgramStage);
				quotaApplicantList.put(quota, quotaApplicants);
			} else {
				List<ApplicationProgramStage> quotaApplicants = new ArrayList<>();
				quotaApplicants.add(applicationProgramStage);
				quotaApplicantList.put(quota, quotaApplicants);
			}
			// Each used entry is removed from the passed map, so the caller's map loses these ids,
			// and a stage id seen a second time falls under the null key.
			applicantQuota.remove(applicationProgramStage.getId());
		}
		return quotaApplicantList;
	}
	
	/**
	 * Evaluates applicant stages one at a time by id, loading each one's program stage and the
	 * weightages of its generic selection process stage; every call saves its own applicant.
	 */
	public void evaluateApplicant(List<Long> applicationProgramStageIds) {
		for (Long applicationProgramStageId : applicationProgramStageIds) {
			ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findByApplicationProgramStageId(applicationProgramStageId);

			ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(applicationProgramStage.getProgramSelectionProcessStage().getId());
			List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = selectionStageEvalParamWeightageService.findbySelectionProcessStageId(programSelectionProcessStage.getSelectionProcessStage().getId());
			evaluateApplicant(applicationProgramStage, programSelectionProcessStage,selectionStageEvalParamWeightages);
		}
	}

	public void evaluateApplicant(ApplicationProgramStage applicationProgramStage, ProgramSelectionProcessStage programSelectionProcessStage, List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages  ) {
		// Execute stage exit Criteria.
		List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>(1);
		applicationProgramStages.add(applicationProgramStage);
		executeStageExitCriteria(applicationProgramStages, programSelectionProcessStage);
		// Only an applicant that passed exit goes on to the entry check; otherwise successList is
		// empty and the later steps leave the status as the exit check set it.
		List<ApplicationProgramStage> successList = getListByStatus(applicationProgramStages, ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED);

		// Get Next Stage
		Long programSelectionProcessId = programSelectionProcessStage.getProgramSelectionProcess().getId();
		ProgramSelectionProcess progSlctnPrcs = programSelectionProcessService.findProgramSelectionProcessById(programSelectionProcessId);
		executeNextStageEntryCriteria(successList, programSelectionProcessStage.getSelectionProcessStage().getId(), progSlctnPrcs);

		// The list is filtered again because the entry step marks the same objects instead of
		// returning a result.
		successList = getListByStatus(applicationProgramStages, ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
		// Find seat count
		Integer emptySeatCount = 0;
		for (ApplicationProgramStage successStage : successList) {
			Long programSelectionProcessStageId = programSelectionProcessStage.getId();
			// With a mandatory quota type, free seats come from the applicant's quotas of that
			// type; without one, they come from the stage-wide count.
			if (progSlctnPrcs.getMandatoryQuotaType() != null) {
				Long quotaTypeId = programSelectionProcessStageService.findMandatoryQuotaType(programSelectionProcessStageId);
				// if application have quota id.
				List<ApplicationQuota> ApplicationQuotas = applicationQuotaService.findByApplicationAndQuotaType(successStage.getApplicationProgram().getApplication().getId(), quotaTypeId);
				// Each matching quota overwrites emptySeatCount, so only the last quota returned
				// counts. An applicant with no quota of that type keeps 0 and can only wait or
				// fail.
				for (ApplicationQuota applicationQuota : ApplicationQuotas) {
					Long quotaId = applicationQuota.getQuota().getId();
					ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = programSelectionProcesStageQuotaService.findByQuotaIdAndProgramSelectionProcesStageId(quotaId, programSelectionProcessStageId);
					Integer maxSeat = programSelectionProcesStageQuotaService.getMaxSeat(programSelectionProcesStageQuota); // max
																															// Seat
					emptySeatCount = getEmptySeatCount(programSelectionProcesStageQuota, maxSeat);
				}
			} else {
				emptySeatCount = getEmptySeatCount(programSelectionProcessStageId, programSelectionProcessStage.getMaxSeat());
			}

			// check Mark validation.
			if (programSelectionProcessStage != null && programSelectionProcessStage.getMarkEligibilityValidation() == Boolean.TRUE) {
				if (selectionStageEvalParamWeightages != null && !selectionStageEvalParamWeightages.isEmpty() && successStage.getTotalMarks() < selectionStageEvalParamWeightages.get(0).getMinMarks()) {
					successStage.setCurrentStatus(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD);
				} else if (selectionStageEvalParamWeightages != null && !selectionStageEvalParamWeightages.isEmpty() && successStage.getTotalMarks() >= selectionStageEvalParamWeightages.get(0).getMinMarks() && emptySeatCount > 0) {
					successStage.setCurrentStatus(ApplicationProgramStageStatusEnum.READY_TO_PROMOTED);
				} else {
					successStage.setCurrentStatus(ApplicationProgramStageStatusEnum.WAITING);
				}

			} else {
				// Without mark validation, any free seat promotes the applicant, and no free seat
				// means waiting.
				if (emptySeatCount > 0) {
					successStage.setCurrentStatus(ApplicationProgramStageStatusEnum.READY_TO_PROMOTED);
				} else {
					successStage.setCurrentStatus(ApplicationProgramStageStatusEnum.WAITING);
				}
			}
		}
		// update all
		applicationProgramStageService.updateAll(applicationProgramStages);
	}

	/**
	 * prepare list
	 * 
	 * @param applicationProgramStages
	 * @param status
	 * @return
	 */
	private List<ApplicationProgramStage> getListByStatus(List<ApplicationProgramStage> applicationProgramStages, Object status) {
		// Keeps, in order, the records whose current status equals the given value; currentStatus
		// must be non-null because equals is called on it.
		List<ApplicationProgramStage> successList = new ArrayList<>();
		for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
			if (applicationProgramStage.getCurrentStatus().equals(status)) {
				successList.add(applicationProgramStage);
			}
		}
		return successList;
	}

}
