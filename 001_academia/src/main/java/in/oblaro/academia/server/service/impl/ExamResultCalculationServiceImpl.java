/*
 * Drives exam result calculation. Pending student rows (EvaluationRuleGrid) are pulled from
 * stored-procedure DAO queries and the evaluation rules for their plans are loaded. Each student
 * is then calculated on a shared thread pool, followed by parent-course, rank and passing-critical
 * steps over the same batch id sets. initiateCalculation is the core loop; in job mode it keeps
 * fetching pending students batch by batch until none remain, no rules are found, or 45 minutes
 * pass, and then hands the collected equivalent-event results to ATKT mapping. recalculateResult
 * resets results to not-done in parallel batches and triggers the marksheet scheduler job to pick
 * them up.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.ExamStudentModerationModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GradeTypeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgressionPanelModerationDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Most collaborators arrive through the constructor, while the level-two,
 * sequence rank, grade type and mark sheet DAOs are set by field injection. Pool jobs submitted
 * from here call back into this instance for calculation and logging, so its fields are read from
 * many threads; no shown method reassigns them after injection.
 */
@Service("examResultCalculationService")
public class ExamResultCalculationServiceImpl implements ExamResultCalculationService {

	// ------------------------------------------------------------------------------------------------------------
	/** All constants are here */
	// ------------------------------------------------------------------------------------------------------------

	private static final int TIME_OUT_IN_MINUTE = 45;
	/**
	 * Batch size that proccessPlanRank and updateCalculationDoneOnPlanRank pass to
	 * ExaminationUtil.splitListIntoBatches; each resulting batch becomes one pool job that loads,
	 * updates and saves its plan ranks.
	 */
	private static final int PLAN_RANK_BATCH_SIZE = 500;
	/**
	 * Batch size used by proccessExamResult when it splits examination result ids; each batch is
	 * loaded, reset and saved by one pool job.
	 */
	private static final int EXAM_RESULT_BATCH_SIZE = 750;
	/**
	 * Written to both the job and error loggers when initiateCalculation stops at the time limit.
	 */
	private static final String JOB_TIMEOUT_MSG = "The job stopped due to a timeout";
	/**
	 * Parameterised with the elapsed whole minutes, logged at the start of every batch after the
	 * first.
	 */
	private static final String JOB_RUNNING_FOR_MINUTES_MSG = "The job has been running for {} minutes";

	// --------------------------------------------------------------------------
	/**
	 * All Logger are here
	 */
	// --------------------------------------------------------------------------

	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");
	/**
	 * Job-mode progress and errors go here; non-job calls from the logging helpers go to the
	 * student-specific LOGGER instead, at debug level even for errors.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");
	/**
	 * Receives job-mode error output from errorLogger and a mirrored copy of every job-mode
	 * message from allLogger.
	 */
	private static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
	/**
	 * Used by the recalculation, reset, ATKT unmapping and rank update paths, which do not take a
	 * whetherJob flag.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	// --------------------------------------------------------------------------
	/**
	 * All service/dao are here
	 */
	// --------------------------------------------------------------------------
	private QrtzTriggerResource qrtz;

	/**
	 * Injected on the field and also assigned in the constructor; used only by
	 * unmapStudentsFromAtkt, which deletes history rows before the result rows.
	 */
	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;

	private QrtzTriggersService qrtzTriggersService;

	private EvaluationRuleService evaluationRuleService;

	private ExaminationResultService examinationResultService;

	private EvaluationPlanRankService evaluationPlanRankService;

	private EvaluationPlanDAO evaluationPlanDAO;

	private ExaminationResultDAO examinationResultDAO;

	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	private ExamResultEventStudentsDAO examResultEventStudentsDAO;

	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	/**
	 * This DAO and the sequence rank, grade type and mark sheet DAOs below are not constructor
	 * parameters; they are only set once Spring performs field injection after construction, and
	 * only the secondary grading methods use them.
	 */
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	private ProgressionPanelModerationDAO progressionPanelModerationDAO;

	@Autowired
	private GradeTypeDAO gradeTypeDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	// --------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	// --------------------------------------------------------------------------
	@Autowired
	public ExamResultCalculationServiceImpl(ExaminationResultExtendedDAO examinationResultExtendedDAO,
			EvaluationRuleService evaluationRuleService, ExaminationResultDAO examinationResultDAO,
			ExamResultEventStudentsDAO examResultEventStudentsDAO, QrtzTriggersService qrtzTriggersService,
			EvaluationPlanRankService evaluationPlanRankService, ExaminationResultService examinationResultService,
			QrtzTriggerResource qrtz, EvaluationPlanRankDAO evaluationPlanRankDAO,
			EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO,
			ProgressionPanelModerationDAO progressionPanelModerationDAO, EvaluationPlanDAO evaluationPlanDAO,
			ExaminationResultHistoryDAO examinationResultHistoryDAO) {
		// Only the constructor-injected collaborators are assigned here; the field-injected DAOs
		// are still null while this constructor runs, so nothing in it may use them.
		this.qrtz = qrtz;
		this.qrtzTriggersService = qrtzTriggersService;
		this.evaluationRuleService = evaluationRuleService;
		this.evaluationPlanRankService = evaluationPlanRankService;
		this.examinationResultService = examinationResultService;
		this.evaluationPlanDAO = evaluationPlanDAO;
		this.examinationResultDAO = examinationResultDAO;
		this.evaluationPlanRankDAO = evaluationPlanRankDAO;
		this.examResultEventStudentsDAO = examResultEventStudentsDAO;
		this.examinationResultHistoryDAO = examinationResultHistoryDAO;
		this.examinationResultExtendedDAO = examinationResultExtendedDAO;
		this.evaluationPlanLevelOneRankDAO = evaluationPlanLevelOneRankDAO;
		this.progressionPanelModerationDAO = progressionPanelModerationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP() {
		return examinationResultExtendedDAO.findAllStudentForCalculationFromSP();
	}

	/**
	 * Runs in its own transaction (REQUIRES_NEW), so the not-done flags are committed
	 * independently of any caller's transaction. It only reopens the matching results for a later
	 * calculation run and computes nothing itself.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Boolean forStudentCalculation(ExamStudentSpecificCalculationModel model) {
		// Derives the course variant filter from the moderation entries when the caller left it
		// empty, before the DAO query uses the model.
		setCourseVariantIdList(model);
		List<ExaminationResult> examinationResults = examinationResultExtendedDAO.forStudentCalculation(model);
		updateExaminationResult(examinationResults);
		return true;
	}

	/**
	 * Non-job entry point. It loads the students matching the model and runs one calculation pass
	 * over them. Any exception is logged and turned into false, so callers only ever see the
	 * boolean and never the cause.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean resultCalculation(ExamStudentSpecificCalculationModel model) {
		StopWatch watch = new StopWatch();
		LOGGER.debug("Calculation Started");
		try {
			watch.start();
			setCourseVariantIdList(model);
			List<EvaluationRuleGrid> ruleGridList = examinationResultExtendedDAO.findStudentForCalculationFromSP(model);
			// whetherJob is false and the report logger is null. In this mode batch processing
			// returns an empty list, so the main loop in initiateCalculation runs exactly once.
			initiateCalculation(ruleGridList, false, null);
			watch.stop();
		} catch (Exception e) {
			LOGGER.error("Error :: ", e);
			return false;
		}
		LOGGER.debug("Calculation Completed");
		// StopWatch.getTime reports elapsed milliseconds.
		LOGGER.debug("Total Execution Time :: " + watch.getTime());
		return true;
	}

	/**
	 * Core calculation loop shared by the job and non-job paths. The report logger is only used
	 * when whetherJob is true, which is why non-job callers may pass null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void initiateCalculation(List<EvaluationRuleGrid> ruleGridList, boolean whetherJob, Logger report) {

		// Nothing is logged or calculated for a null or empty list, and ATKT mapping is skipped
		// too.
		if (ruleGridList == null || ruleGridList.isEmpty()) {
			return;
		}

		Instant startTime = Instant.now();
		// Null entries are removed in place on the caller's list because getTerminology reads
		// element 0 and the id collection below keys off each grid.
		ruleGridList.removeIf(Objects::isNull);

		int size = ruleGridList.size();

		allLogger(whetherJob, false, "{} Total Count {}", getLineNumber(), size);

		// Created once and passed to every batch, so both id lists accumulate across batches
		// rather than being reset per batch.
		List<Long> resultIds = new ArrayList<>(size), resultEventStdIds = new ArrayList<>(size);

		// gradeData goes into every findAllRuleForCalculation call and then into each student and
		// parent calculation, so whatever the rule service places in it stays available to later
		// batches. equivalentEventMapping likewise collects across all batches and is consumed
		// only after the loop ends.
		Map<String, List<Grade>> gradeData = new HashMap<>(size);
		Map<Long, List<ExaminationResult>> equivalentEventMapping = new HashMap<>(size);

		// These sets describe the current batch only. At the start of each later batch they are
		// cleared and refilled from the new grid list, except batchIds, which clearTheOldIds does
		// not touch and so keeps growing across batches.
		Set<Long> planIds = new HashSet<>(size), batchIds = new HashSet<>(size), periodIds = new HashSet<>(size),
				sectionIds = new HashSet<>(size), admissionIds = new HashSet<>(size),
				courseVariantIds = new HashSet<>(size);
		Set<String> paramGradeTypeList = new HashSet<>(size);

		updateIdsForCalculation(ruleGridList, planIds, paramGradeTypeList, batchIds, admissionIds, courseVariantIds,
				periodIds, sectionIds);

		// The first batch uses the rules and id sets built above; the isRunning flag below keeps
		// that first iteration from rebuilding them.
		Map<Long, ExamSetModel> rules = evaluationRuleService.findAllRuleForCalculation(gradeData, planIds,
				paramGradeTypeList);
		boolean isRunning = false;

		// Used only as a batch counter for log messages.
		AtomicInteger batchCount = new AtomicInteger(1);
		// The loop continues while there are pending grids and a non-empty rule map. In non-job
		// mode the list is replaced by an empty one after the first batch, so the loop runs once.
		while (dataIsNotNullAndEmpty(ruleGridList, rules)) { // Main while loop
			allLogger(whetherJob, false, "{} Batch Count {} Process Started :: Total count: {}", getLineNumber(),
					batchCount, ruleGridList.size());

			if (isRunning) {
				// Clearing first matters: the sets would otherwise keep ids from the previous
				// batch, and parent-course and rank calculations would also run again for students
				// that are not in this batch.
				clearTheOldIds(planIds, paramGradeTypeList, admissionIds, courseVariantIds, periodIds, sectionIds);

				updateIdsForCalculation(ruleGridList, planIds, paramGradeTypeList, batchIds, admissionIds,
						courseVariantIds, periodIds, sectionIds);

				// Rules are reloaded after the loop condition was already checked, so they can
				// come back empty here. The check further down then skips processing for this
				// batch, and the next condition check ends the loop.
				rules = evaluationRuleService.findAllRuleForCalculation(gradeData, planIds, paramGradeTypeList);

				// Whole minutes since start, truncated: 44 minutes 59 seconds reads as 44. The 45
				// minute limit is checked only at a batch boundary, so a batch already running is
				// never cut short and the run can exceed 45 minutes.
				long duration = getDurationInMinute(startTime);

				JOB_LOGGER.debug(JOB_RUNNING_FOR_MINUTES_MSG, duration);
				ERROR_LOGGER.debug(JOB_RUNNING_FOR_MINUTES_MSG, duration);

				if (duration >= TIME_OUT_IN_MINUTE) { // Stop the job once the time limit is reached
					JOB_LOGGER.debug(JOB_TIMEOUT_MSG);
					ERROR_LOGGER.debug(JOB_TIMEOUT_MSG);
					break;
				}
			} else {
				isRunning = true;
			}

			// Taken from the first grid of the batch only; the loop condition guarantees the list
			// is non-empty here.
			TerminologyEnum terminology = getTerminology(ruleGridList);

			if (rules != null && !rules.isEmpty()) {
				allLogger(whetherJob, false, "{} Batch Process Started...", getLineNumber());

				// The returned list replaces ruleGridList. In job mode it is the next set of
				// pending students, and in non-job mode it is empty, which ends the loop. The id
				// sets used by the parent-course and rank steps still hold the batch that was just
				// processed.
				ruleGridList = batchProcessingOfDeclearationJob(evaluationRuleService, gradeData, rules, ruleGridList,
						resultIds, resultEventStdIds, equivalentEventMapping, report, whetherJob);

				allLogger(whetherJob, false, "{} Batch Process Completed", getLineNumber());

				// --------------------------------------------- Parent Course Calculation
				parentCourseCalculation(evaluationRuleService, gradeData, courseVariantIds, sectionIds, periodIds,
						admissionIds, whetherJob);

				// --------------------------------------------- Rank Calculation
				// After CV Calculation
				// After Parent Course Calculation

				rankCalculationAndPassingCritical(evaluationRuleService, courseVariantIds, sectionIds, periodIds,
						admissionIds, terminology, whetherJob);
			}

			allLogger(whetherJob, false, "{} Batch Count {} Completed", getLineNumber(), batchCount);

			batchCount.getAndIncrement();
		}

		// ATKT mapping runs once, after all batches, over everything collected in
		// equivalentEventMapping. The report is touched only in job mode because non-job callers
		// pass null.
		if (equivalentEventMapping != null && !equivalentEventMapping.isEmpty()) {
			allLogger(whetherJob, false, "{} ATKT Process Started.", getLineNumber());
			if (whetherJob) {
				report.info("ATKT Process Started.");
			}
			evaluationRuleService.createATKTEventAndStudentMapping(equivalentEventMapping);
			allLogger(whetherJob, false, "{} ATKT Process Done.", getLineNumber());
			if (whetherJob) {
				report.info("ATKT Process Done.");
			}
		}
	}

	/**
	 * Empties the per-batch sets in place, so initiateCalculation can refill the same Set objects
	 * it already holds. batchIds is not a parameter and is left as it is. The log call always uses
	 * job mode, regardless of the caller's mode.
	 */
	@Override
	public void clearTheOldIds(Set<Long> planIds, Set<String> paramGradeTypeList, Set<Long> admissionIds,
			Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds) {
		planIds.clear();
		paramGradeTypeList.clear();

		admissionIds.clear();
		courseVariantIds.clear();
		periodIds.clear();
		sectionIds.clear();

		allLogger(true, false, "clearTheOldIds for batch process");
	}

	/**
	 * Adds each non-null id of each non-null grid into the matching set, so duplicates collapse.
	 * For example, grids with plan ids 7, 7 and 9 give planIds {7, 9}. Existing contents are kept,
	 * so callers clear the sets first when they want only the current batch.
	 */
	@Override
	public void updateIdsForCalculation(List<EvaluationRuleGrid> ruleGridList, Set<Long> planIds,
			Set<String> paramGradeTypeList, Set<Long> batchIds, Set<Long> admissionId, Set<Long> courseVariantId,
			Set<Long> periodId, Set<Long> sectionId) {
		int size = ruleGridList.size();
		for (int i = 0; i < size; i++) {

			EvaluationRuleGrid ruleGrid = ruleGridList.get(i);

			if (ruleGrid != null) {
				if (ruleGrid.getEvaluationPlanId() != null) {
					planIds.add(ruleGrid.getEvaluationPlanId());
				}

				if (ruleGrid.getParamGradeType() != null) {
					paramGradeTypeList.add(ruleGrid.getParamGradeType());
				}

				if (ruleGrid.getBatchId() != null) {
					batchIds.add(ruleGrid.getBatchId());
				}

				if (ruleGrid.getAdmissionId() != null) {
					admissionId.add(ruleGrid.getAdmissionId());
				}

				if (ruleGrid.getCourseVariantId() != null) {
					courseVariantId.add(ruleGrid.getCourseVariantId());
				}

				if (ruleGrid.getPeriodId() != null) {
					periodId.add(ruleGrid.getPeriodId());
				}

				if (ruleGrid.getSectionId() != null) {
					sectionId.add(ruleGrid.getSectionId());
				}
			}
		}
	}

	/**
	 * Duration.toMinutes truncates, so 119 seconds of elapsed time returns 1.
	 */
	@Override
	public long getDurationInMinute(Instant startTime) {
		Instant currentTime = Instant.now();
		Duration elapsed = Duration.between(startTime, currentTime);
		return elapsed.toMinutes();
	}

	/**
	 * Precondition: the list is non-empty and its first element is non-null. Otherwise get(0) or
	 * the getter throws.
	 */
	@Override
	public TerminologyEnum getTerminology(List<EvaluationRuleGrid> ruleGridList) {
		return ruleGridList.get(0).getTerminology();
	}

	/**
	 * True only when there are grids to process and a non-null, non-empty rule map. A null list
	 * throws, so callers must pass a list.
	 */
	@Override
	public boolean dataIsNotNullAndEmpty(List<EvaluationRuleGrid> ruleGridList, Map<Long, ExamSetModel> rules) {
		return !ruleGridList.isEmpty() && rules != null && !rules.isEmpty();
	}

	// ------------------------------------------------------------------------------------------------------------------------------
	/** Update calculation_done false in Examination result */
	// ------------------------------------------------------------------------------------------------------------------------------
	public void updateExaminationResult(List<ExaminationResult> examinationResults) {
		// Reopens each result by clearing its done flag and stamping the current time, then saves
		// them all in one DAO call. An empty list still reaches updateAll.
		examinationResults.forEach(result -> {
			result.setCalculationDone(false);
			result.setLastUpdate(new Date());
		});

		examinationResultExtendedDAO.updateAll(examinationResults);
	}

	/**
	 * Applies only when moderation entries exist and the course variant id list is empty.
	 * getCourseVariantIdList must therefore be non-null, or isEmpty throws. For example, entries
	 * with course variant ids 5, null, 5 and 8 give {5, 8}. A caller-supplied non-empty list is
	 * kept as it is.
	 */
	public void setCourseVariantIdList(ExamStudentSpecificCalculationModel model) {

		if (model.getStudentModerationModelList() != null && !model.getStudentModerationModelList().isEmpty()
				&& model.getCourseVariantIdList().isEmpty()) {
			Set<Long> courseVariantIdList = model.getStudentModerationModelList().stream()
					.filter(studentModel -> studentModel.getCourseVariantId() != null)
					.map(ExamStudentModerationModel::getCourseVariantId).distinct().collect(Collectors.toSet());

			model.setCourseVariantIdList(courseVariantIdList);
		}
	}

	/**
	 * Builds a batch id to value map from the service; when a batch id repeats, the later value
	 * wins, so (3,"A") and (3,"B") map 3 to "B". Grids whose batch is absent keep their current
	 * rule. Only the in-memory grids change; nothing is saved here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void updateSgpaCgpaCalculationRule(List<EvaluationRuleGrid> evaluationRuleGrids, Set<Long> batchIds) {
		List<NameValueModel> batchDroolList = evaluationRuleService.findAllStudentBatchDetails(batchIds);

		Map<Long, String> batchDroolMap = batchDroolList.stream().collect(Collectors.toMap(NameValueModel::getId,
				NameValueModel::getValue, (oldValue, newValue) -> newValue));

		evaluationRuleGrids.stream().filter(model -> batchDroolMap.containsKey(model.getBatchId()))
				.forEach(model -> model.setSgpaCgpaCalculationRule(batchDroolMap.get(model.getBatchId())));
	}

	/**
	 * Removes nulls from the caller's sets in place, refreshes the rank mapping table in job mode,
	 * and runs passing critical when it applies. Every exception is logged and swallowed so that
	 * the batch loop in initiateCalculation continues. It uses the service passed in, not the
	 * injected field.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void rankCalculationAndPassingCritical(EvaluationRuleService evaluationRuleService,
			Set<Long> courseVariantIds, Set<Long> sectionIds, Set<Long> periodIds, Set<Long> admissionIds,
			TerminologyEnum terminology, boolean whetherJob) {

		try {
			allLogger(whetherJob, false, "{} Rank calculation started.", getLineNumber());

			courseVariantIds.removeIf(Objects::isNull);
			sectionIds.removeIf(Objects::isNull);
			admissionIds.removeIf(Objects::isNull);
			periodIds.removeIf(Objects::isNull);

			// whetherJob is a primitive, so this boxed comparison is simply the flag's value.
			if (Boolean.TRUE.equals(whetherJob)) {
				evaluationRuleService.updateMappingTableForRankCalculation(courseVariantIds, sectionIds);
			}

			// Passing critical is evaluated only for COLLEGE terminology and when at least one
			// admission id remains after null removal.
			if (!admissionIds.isEmpty() && terminology != null && terminology == TerminologyEnum.COLLEGE) {

				Boolean whetherPassingCriticalContain = evaluationRuleService.whetherPassingCriticalContain(admissionIds,
						periodIds, sectionIds, courseVariantIds);

				allLogger(whetherJob, false, "{} whether passing critical found {}", getLineNumber(),
						whetherPassingCriticalContain);

				// A null answer from the service is treated as false.
				if (Boolean.TRUE.equals(whetherPassingCriticalContain)) {

					allLogger(whetherJob, false, "{} Start passing critical", getLineNumber());

					// Convert all sets to lists for passing critical
					evaluationRuleService.whetherPassingCriticalTransaction(new ArrayList<>(admissionIds),
							new ArrayList<>(periodIds), new ArrayList<>(sectionIds), new ArrayList<>(courseVariantIds));

					allLogger(whetherJob, false, "{} Completed passing critical", getLineNumber());
				}
			}
		} catch (Exception e) {
			allLogger(whetherJob, true, "{} [rankCalculation] Exception :: {}", getLineNumber(), e);
			e.printStackTrace();
		}
	}

	/**
	 * Parent-course step for one batch. It runs only when course variant ids exist, and any
	 * exception is logged with the batch ids and swallowed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void parentCourseCalculation(EvaluationRuleService evaluationRuleService, Map<String, List<Grade>> gradeData,
			Set<Long> courseVariantIds, Set<Long> sectionIds, Set<Long> periodIds, Set<Long> admissionIds,
			boolean whetherJob) {
		allLogger(whetherJob, false, "{} Start parent course calculation flow.", getLineNumber());

		try {
			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				// The service groups plan rank models under string keys; the overload below
				// calculates each key's list as one pool job.
				Map<String, List<EvaluationPlanRankModel>> parentMap = evaluationRuleService
						.courseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);

				if (parentMap != null && !parentMap.isEmpty()) {

					allLogger(whetherJob, false, "{} parentMap Size :: {}", getLineNumber(), parentMap.size());
					parentCourseCalculation(evaluationRuleService, parentMap, gradeData, whetherJob);
				} else {
					allLogger(whetherJob, false, "{} Parent Course is Zero", getLineNumber());
				}

				// The map is cleared after its jobs have been joined, so no worker still reads it.
				if (parentMap != null) {
					parentMap.clear();
				}
			}

			errorLogger(whetherJob, false, "{} Completed parent course calculation flow.", getLineNumber());

		} catch (Exception e) {
			// The context message lists the four id sets so that a failed batch can be identified
			// from the logs.
			allLogger(whetherJob, true,
					getParentCourseMsg(courseVariantIds, sectionIds, periodIds, admissionIds));

			allLogger(whetherJob, true, "{} [parentCourseCalculation] Exception :: {}", getLineNumber(), e);

			e.printStackTrace();
		}

	}

	/**
	 * The position prefix comes from getLineNumber called inside this method, so it points into
	 * this method rather than into the caller's catch block.
	 */
	@Override
	public String getParentCourseMsg(Set<Long> courseVariantIdsForRankCalculation,
			Set<Long> sectionIdsForRankCalculation, Set<Long> periodIds, Set<Long> admissionIds) {
		return getLineNumber() + " [parentCourseCalculation] admissionIds :: " + admissionIds + " : periodIds :: "
				+ periodIds + " : sectionIdsForRankCalculation :: " + sectionIdsForRankCalculation + " : "
				+ courseVariantIdsForRankCalculation;
	}

	/**
	 * Submits one pool job per map entry. Each job gets a descending counter from the map size
	 * down to 1. Exceptions are caught inside each job, so the futures normally complete. All
	 * futures are joined before the executor is shut down and awaited for up to 45 seconds.
	 */
	public void parentCourseCalculation(EvaluationRuleService evaluationRuleService,
			Map<String, List<EvaluationPlanRankModel>> parentMap, Map<String, List<Grade>> gradeData,
			boolean whetherJob) {

		List<Future> futureObject = new ArrayList();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = parentMap.size();

			for (Map.Entry<String, List<EvaluationPlanRankModel>> mapKey : parentMap.entrySet()) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							evaluationRuleService.calculationForParentCourse(mapKey.getValue(), gradeData);
						} catch (Exception e) {
							allLogger(whetherJob, true, "{} Issue on parent course Key : {}", getLineNumber(),
									mapKey.getKey());
							e.printStackTrace();
						}
					}
				};
				futureObject.add(executor.submit(newJob));

			}

		for (Future future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e) {
				errorLogger(whetherJob, true, "{} Parent futureObject : {}", getLineNumber(), e.getMessage());
				e.printStackTrace();
				 Thread.currentThread().interrupt();
			}

		}

		try{
			executor.shutdown();
			executor.awaitTermination(45, TimeUnit.SECONDS);
		} catch (InterruptedException e){
			errorLogger(whetherJob, true, "{} [parentCourseCalculation] Exception :: {}", getLineNumber(), e);
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Runs the batch once, then retries the failed grids a single time with the same rules and
	 * grade data; failures of that second pass are not retried again. In job mode it returns a
	 * fresh list of pending students from the service; otherwise it returns an empty list. An
	 * exception also yields an empty list, which ends the main loop.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> batchProcessingOfDeclearationJob(EvaluationRuleService evaluationRuleService,
			Map<String, List<Grade>> gradeData, Map<Long, ExamSetModel> rules,
			List<EvaluationRuleGrid> evaluationRuleGrids, List<Long> resultIds, List<Long> resultEventStdIds,
			Map<Long, List<ExaminationResult>> equivalentEventMapping, Logger report, boolean whetherJob) {

		List<EvaluationRuleGrid> resultList = new ArrayList<>();

		try {
			resultList = getRecalculateResultUpdate(evaluationRuleService, gradeData, rules, evaluationRuleGrids,
					resultIds, resultEventStdIds, equivalentEventMapping, report, whetherJob);
			// getRecalculateResultUpdate always returns a list, so the size is safe to read before
			// the null check.
			ERROR_LOGGER.info("resultList Size :: {}", resultList.size());

			if (resultList != null && !resultList.isEmpty()) {
				errorLogger(whetherJob, false, "{} Error List Count :: {}", getLineNumber(), resultList.size());

				getRecalculateResultUpdate(evaluationRuleService, gradeData, rules, resultList, resultIds,
						resultEventStdIds, equivalentEventMapping, report, whetherJob);
			}
		} catch (Exception e) {
			errorLogger(whetherJob, true, "{} [batchProcessingOfDeclearationJob] :: {}", getLineNumber(), e);
			e.printStackTrace();
			return new ArrayList<>();
		}

		if (whetherJob) {
			return evaluationRuleService.findAllStudentForCalculationFromSP();
		}
		return Collections.emptyList();
	}

	/**
	 * Calculates each grid on the shared pool and returns the grids whose calculation threw.
	 * Callers use that list for one retry pass.
	 */
	public List<EvaluationRuleGrid> getRecalculateResultUpdate(EvaluationRuleService evaluationRuleService,
			Map<String, List<Grade>> gradeData, Map<Long, ExamSetModel> rules,
			List<EvaluationRuleGrid> evaluationRuleGrids, List<Long> resultIds, List<Long> resultEventStdIds,
			Map<Long, List<ExaminationResult>> equivalentEventMapping, Logger report, boolean whetherJob) {

		List<Future> futureObject = new ArrayList();
		ExecutorService executor = ThreadPool.getExecutor();
		int currentSize = evaluationRuleGrids.size();
		int counter = currentSize;

		// Synchronized because many worker threads add failures concurrently.
		List<EvaluationRuleGrid> resultList = Collections.synchronizedList(new ArrayList<>());

		for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGrids) {
			// Runs on the calling thread, one grid at a time, before that grid's job is submitted,
			// so this preparation step is not parallel.
			evaluationRuleService.updateResultForJob(evaluationRuleGrid);

			// Each job gets a descending counter from the list size down to 1.
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					try {
						resultCalculation(evaluationRuleService, gradeData, rules, evaluationRuleGrid,
								equivalentEventMapping, whetherJob);

						if (whetherJob) {
							report.info(getSuccessMsgInReport(evaluationRuleGrid));
						}
					} catch (Exception e) {
						// Only a thrown exception counts as a failure. A grid whose plan has no
						// rule set is logged by resultCalculation and is not collected for retry.
						resultList.add(evaluationRuleGrid);
						errorLogger(whetherJob, true, getErrMsgInfo(evaluationRuleGrid));
						ERROR_LOGGER.info("Exception :: ", e);
						if (whetherJob) {
							report.info(getErrMsgInfoInReport(evaluationRuleGrid));
						}
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}

		// Every future is joined before the shutdown and return, so the failure list is complete
		// when the caller reads it.
		for (Future future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e) {
				errorLogger(whetherJob, true, "{} futureObject : {}", e.getMessage());
				ERROR_LOGGER.info("Exception :: ", e);
				Thread.currentThread().interrupt();
			}

		}

		excutorShutDown(executor, whetherJob);

		return resultList;
	}

	/**
	 * Only calls shutdown and does not wait. The futures from this pass have already been joined,
	 * so no jobs from it are left pending.
	 */
	public void excutorShutDown(ExecutorService executor, boolean whetherJob) {
		try {
			executor.shutdown();
		} catch (Exception e) {
			errorLogger(whetherJob, true, "{} Exam Result Calculation Interrupted {}", getLineNumber(), e);
			e.printStackTrace();
		}
	}

	/**
	 * Per-student worker step. It looks up the rule set by the grid's plan id, attaches that set's
	 * four parent relationship lists to the grid, and then calculates with the method, sub-type,
	 * type and plan rules.
	 */
	public void resultCalculation(EvaluationRuleService evaluationRuleService, Map<String, List<Grade>> gradeData,
			Map<Long, ExamSetModel> rules, EvaluationRuleGrid evaluationRuleGrid,
			Map<Long, List<ExaminationResult>> equivalentEventMapping, boolean whetherJob) {
		ExamSetModel model = rules.get(evaluationRuleGrid.getEvaluationPlanId());

		if (model != null) {
			evaluationRuleGrid.setMethodParentData(model.getMethodParentRelationshipList());
			evaluationRuleGrid.setSubTypeParentData(model.getSubTypeParentRelationshipList());
			evaluationRuleGrid.setTypeParentData(model.getTypeParentRelationshipList());
			evaluationRuleGrid.setPlanParentData(model.getPlanParentRelationshipList());

			evaluationRuleService.calculateExamResultByStudent(evaluationRuleGrid, model.getMethodRule(),
					model.getSubTypeRule(), model.getTypeRule(), model.getPlanRule(), gradeData, equivalentEventMapping);
		} else {
			// A missing rule set is logged and not thrown, so the grid is not counted among the
			// retried failures.
			allLogger(whetherJob, true, getModelNullMsgLogs(evaluationRuleGrid));
		}
	}

	/**
	 * Builds the message logged when no rule set exists for the grid's plan, identifying the
	 * admission, period, batch and program.
	 */
	@Override
	public String getModelNullMsgLogs(EvaluationRuleGrid evaluationRuleGrid) {
		return getLineNumber() + " Model found Null for plan :: " + evaluationRuleGrid.getEvaluationPlanId()
				+ " ADMISSION_ID: " + evaluationRuleGrid.getAdmissionId() + " ,CODE: "
				+ evaluationRuleGrid.getAdmissionCode() + " ,PERIOD: " + evaluationRuleGrid.getPeriodName() + " ,BATCH: "
				+ evaluationRuleGrid.getBatchName() + " ,PROGRAM: " + evaluationRuleGrid.getProgramName();
	}

	/**
	 * Line written to the job report for a failed student; it mirrors getSuccessMsgInReport apart
	 * from the status word.
	 */
	@Override
	public String getErrMsgInfoInReport(EvaluationRuleGrid evaluationRuleGrid) {
		return getLineNumber() + " ERROR: STUDENT_CODE: " + evaluationRuleGrid.getStudentCode() + ", ADMISSION_CODE: "
				+ evaluationRuleGrid.getAdmissionCode() + ", PROGRAM: " + evaluationRuleGrid.getProgramName()
				+ ", BATCH: " + evaluationRuleGrid.getBatchName() + ", PERIOD: " + evaluationRuleGrid.getPeriodName()
				+ ", COURSE_VARIANT:" + evaluationRuleGrid.getCourseVariantCode() + ", PRIORITY:"
				+ evaluationRuleGrid.getCalculationPriority();
	}

	/**
	 * Unlike the report messages, this one has no position prefix, and it includes the admission
	 * and course variant ids.
	 */
	@Override
	public String getErrMsgInfo(EvaluationRuleGrid evaluationRuleGrid) {
		return " [getRecalculateResultUpdate] :: Exception : STUDENT_CODE: " + evaluationRuleGrid.getStudentCode()
				+ ", ADMISSION_ID: " + evaluationRuleGrid.getAdmissionId() + " ,CODE: "
				+ evaluationRuleGrid.getAdmissionCode() + "CV_ID: " + evaluationRuleGrid.getCourseVariantId() + " CV: "
				+ evaluationRuleGrid.getCourseVariantCode() + " ,PERIOD: " + evaluationRuleGrid.getPeriodName()
				+ " ,BATCH: " + evaluationRuleGrid.getBatchName() + " ,PROGRAM: " + evaluationRuleGrid.getProgramName();
	}

	@Override
	public String getSuccessMsgInReport(EvaluationRuleGrid evaluationRuleGrid) {
		return getLineNumber() + " SUCCESS: STUDENT_CODE: " + evaluationRuleGrid.getStudentCode() + ", ADMISSION_CODE: "
				+ evaluationRuleGrid.getAdmissionCode() + ", PROGRAM: " + evaluationRuleGrid.getProgramName()
				+ ", BATCH: " + evaluationRuleGrid.getBatchName() + ", PERIOD: " + evaluationRuleGrid.getPeriodName()
				+ ", COURSE_VARIANT:" + evaluationRuleGrid.getCourseVariantCode() + ", PRIORITY:"
				+ evaluationRuleGrid.getCalculationPriority();
	}

	// ---------------------------------------------------------------------------------------------------------------------------
	/** It is used for logger management for studentSpecificCalculation */
	// ---------------------------------------------------------------------------------------------------------------------------
	public void logger(boolean whetherJob, boolean whetherError, String message, Object... args) {
		// Routing rule shared by all the logging helpers: job mode logs at debug, or at error when
		// whetherError is set; outside job mode every message goes to LOGGER at debug, even
		// errors.
		if (whetherJob && !whetherError) {
			JOB_LOGGER.debug(message, args);
		} else if (whetherJob && whetherError) {
			JOB_LOGGER.error(message, args);
		} else {
			LOGGER.debug(message, args);
		}
	}

	/**
	 * Java resolves calls with no extra arguments to this fixed-arity form instead of the varargs
	 * one, so a prebuilt message is logged as given.
	 */
	public void logger(boolean whetherJob, boolean whetherError, String message) {
		if (whetherJob && !whetherError) {
			JOB_LOGGER.debug(message);
		} else if (whetherJob && whetherError) {
			JOB_LOGGER.error(message);
		} else {
			LOGGER.debug(message);
		}
	}

	/**
	 * Same routing as logger, but job-mode output goes to ERROR_LOGGER.
	 */
	public void errorLogger(boolean whetherJob, boolean whetherError, String message, Object... args) {
		if (whetherJob && !whetherError) {
			ERROR_LOGGER.debug(message, args);
		} else if (whetherJob && whetherError) {
			ERROR_LOGGER.error(message, args);
		} else {
			LOGGER.debug(message, args);
		}
	}

	public void errorLogger(boolean whetherJob, boolean whetherError, String message) {
		if (whetherJob && !whetherError) {
			ERROR_LOGGER.debug(message);
		} else if (whetherJob && whetherError) {
			ERROR_LOGGER.error(message);
		} else {
			LOGGER.debug(message);
		}
	}

	/**
	 * In job mode, writes the same message to both JOB_LOGGER and ERROR_LOGGER, so progress
	 * appears in both logs.
	 */
	public void allLogger(boolean whetherJob, boolean whetherError, String message, Object... args) {

		if (whetherJob && !whetherError) {
			JOB_LOGGER.debug(message, args);
			ERROR_LOGGER.debug(message, args);
		} else if (whetherJob && whetherError) {
			JOB_LOGGER.error(message, args);
			ERROR_LOGGER.error(message, args);
		} else {
			LOGGER.debug(message, args);
		}
	}

	public void allLogger(boolean whetherJob, boolean whetherError, String message) {

		if (whetherJob && !whetherError) {
			JOB_LOGGER.debug(message);
			ERROR_LOGGER.debug(message);
		} else if (whetherJob && whetherError) {
			JOB_LOGGER.error(message);
			ERROR_LOGGER.error(message);
		} else {
			LOGGER.debug(message);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	/**
	 * This method is used for Recalculation.
	 */
	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean recalculateResult(Long admissionId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			List<Long> courseVariantIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> admissionIdss, Integer calculationPriority) {

		EXAMINATION_LOGGER.debug("Recalculation Start");
		// The single admission id becomes a one-element list, or an empty list when it is null.
		List<Long> admissionIds = admissionId != null ? Collections.singletonList(admissionId) : Collections.emptyList();
		try {
			List<Long> examinationResultIds = examinationResultDAO.forRecalculation(admissionIds, programId, batchId,
					periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, courseVariantIds);

			EXAMINATION_LOGGER.debug("exam Result size {}", examinationResultIds.size());
			// Event-student rows are reset inline in this transaction before the results,
			// whichever path follows.
			proccessDetainData(admissionId, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
					evaluationPlanId, courseVariantIds, calculationPriority);

			// If the number of examination result IDs exceeds 10,000, process them in a
			// separate thread and then trigger the scheduler job from that thread.
			if (examinationResultIds.size() > 10000) {
				// Large resets run on a separate thread so that this call returns quickly. That
				// thread triggers the marksheet job synchronously once its reset has finished.
				// Failures inside it never reach the catch below.
				Thread newThread = new Thread(() -> {
					try {
						proccessExamResult(calculationPriority, examinationResultIds);
					} finally {
						// Because this sits in finally, the job is triggered even when the reset
						// throws.
						triggerCalculationJobSync();
					}
				});
				newThread.start();
			} else {
				// Smaller resets complete before this method returns; the job is then triggered
				// from a new thread so that the caller does not wait on the scheduler.
				proccessExamResult(calculationPriority, examinationResultIds);
				triggerCalculationJobAsync();
			}

		} catch (Exception e) {
			e.printStackTrace();
			EXAMINATION_LOGGER.error("Recalculation Exception :", e);
			// Every exception, including a failed batch reset from proccessExamResult, is rethrown
			// as this validation exception with a fixed message. The original cause appears only
			// in the log.
			throw new AcademiaApplicationException("'Examination Result For Marksheet' job is already running.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		EXAMINATION_LOGGER.debug("Recalculation End");
		return true;
	}

	/**
	 * Gives running jobs up to two minutes to finish, then interrupts them with shutdownNow. If
	 * this thread is interrupted while waiting, it restores the flag and also forces shutdown.
	 */
	private void executorShutdown(ExecutorService executor) {
		executor.shutdown();
		try {
			if (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
				EXAMINATION_LOGGER.debug("Forcing shutdown after timeout...");
				executor.shutdownNow();
			}
		} catch (InterruptedException e) {

			Thread.currentThread().interrupt();
			EXAMINATION_LOGGER.error("Thread shutdown interrupted", e);

			executor.shutdownNow();
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	private void proccessDetainData(Long admissionId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			List<Long> courseVariantIds, Integer calculationPriority) {
		// The DAO returns the matching rows, and each is reopened here. The result must be
		// non-null because size is read before the emptiness check.
		List<ExamResultEventStudents> detainList = examResultEventStudentsDAO.updateDataForCalculation(admissionId,
				programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
				courseVariantIds);
		EXAMINATION_LOGGER.debug("ProccessDetainData Start {}", detainList.size());
		if (!CollectionUtils.isEmpty(detainList)) {
			detainList.forEach(examResultEventStudents -> {
				examResultEventStudents.setCalculationDone(false);
				// A null priority leaves each row's existing priority unchanged.
				if (calculationPriority != null) {
					examResultEventStudents.setCalculationPriority(calculationPriority);
				}
			});
		}

		// Saves even when the list is empty.
		examResultEventStudentsDAO.updateAll(detainList);
		EXAMINATION_LOGGER.debug("ProccessDetainData End ");
	}

	// -------------------------------------------------------------------------------------------------------------------------
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void proccessExamResult(Integer calculationPriority, List<Long> examinationResultIds) {

		// Resets results to not-done in parallel batches sized by EXAM_RESULT_BATCH_SIZE. Each job
		// loads its batch by id, clears the course and section ranks so they are recomputed,
		// optionally sets the priority, and saves. A failed batch is logged and counted rather
		// than stopping the other batches.
		if (!CollectionUtils.isEmpty(examinationResultIds)) {
			List<List<Long>> examResultBatchIds = ExaminationUtil.splitListIntoBatches(examinationResultIds,
					EXAM_RESULT_BATCH_SIZE);
			List<Future<?>> futureObject = new ArrayList<>();
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = examResultBatchIds.size();
			// Atomic because worker threads increment it concurrently.
			AtomicInteger failedBatches = new AtomicInteger();
			EXAMINATION_LOGGER.debug("examResultBatchIds size {}", counter);

			for (List<Long> list : examResultBatchIds) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							List<ExaminationResult> resultList = examinationResultService
									.findEntityInstanceByIds(list);
							for (ExaminationResult result : resultList) {
								result.setLastUpdate(new Date());
								result.setCalculationDone(false);
								result.setCourseRank(null);
								result.setSectionRank(null);
								if (calculationPriority != null) {
									result.setCalculationPriority(calculationPriority);
								}
							}

							examinationResultService.updateAll(resultList);
							EXAMINATION_LOGGER.debug("result update continue... :: {}", list.size());
						} catch (Exception e) {
							failedBatches.incrementAndGet();

							EXAMINATION_LOGGER.error("Error examinationResultIds :: {}", list);
							EXAMINATION_LOGGER.error("Error :: {}", e);
							e.printStackTrace();
						}
					}
				};
				futureObject.add(executor.submit(newJob));
			}

			getFutureAndShutDown(futureObject, executor);
			// Checked only after every batch has been joined, so one failing batch does not stop
			// the others. The exception reports how many batches failed.
			if (failedBatches.get() > 0) {
				throw new IllegalStateException(
						"Examination result reset failed for " + failedBatches.get() + " batches");
			}
		}
	}

	/**
	 * Marks plan ranks as calculated in parallel batches of PLAN_RANK_BATCH_SIZE. Failed batches
	 * are logged and swallowed, so the caller is not told about them.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void proccessPlanRank(List<Long> evaluationPlanRanksIds) {

		if (!CollectionUtils.isEmpty(evaluationPlanRanksIds)) {

			List<List<Long>> rankBatchList = ExaminationUtil.splitListIntoBatches(evaluationPlanRanksIds,
					PLAN_RANK_BATCH_SIZE);

			List<Future<?>> futureObject = new ArrayList<>();
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = rankBatchList.size();

			EXAMINATION_LOGGER.debug("rankBatchList size {}", counter);

			for (List<Long> list : rankBatchList) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							List<EvaluationPlanRank> rankList = evaluationPlanRankService.findEntityInstanceByIds(list);
							for (EvaluationPlanRank rank : rankList) {
								rank.setCalculationDone(true);
								rank.setLastUpdate(new Date());
							}
							evaluationPlanRankService.updateAll(rankList);
							EXAMINATION_LOGGER.debug("rank update continue... :: {}", list.size());
						} catch (Exception e) {
							EXAMINATION_LOGGER.error("Error planRanksIds :: {}", list);
							EXAMINATION_LOGGER.error("Error :: ", e);

							e.printStackTrace();
						}
					}
				};
				futureObject.add(executor.submit(newJob));
			}

			getFutureAndShutDown(futureObject, executor);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	private void updateCalculationDoneOnPlanRank(List<Long> evaluationPlanRanksIds) {
		if (!CollectionUtils.isEmpty(evaluationPlanRanksIds)) {
			int size = evaluationPlanRanksIds.size();
			EXAMINATION_LOGGER.debug("Size planRank       : {}", size);

			List<List<Long>> rankBatchList = ExaminationUtil.splitListIntoBatches(evaluationPlanRanksIds,
					PLAN_RANK_BATCH_SIZE);

			List<Future<?>> futureObject = new ArrayList<>(size);
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = rankBatchList.size();

			EXAMINATION_LOGGER.debug("Size planRank batch : {}", counter);

			for (List<Long> list : rankBatchList) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							EXAMINATION_LOGGER.debug("Processing batch :    {}", list.size());

							List<EvaluationPlanRank> rankList = evaluationPlanRankService.findEntityInstanceByIds(list);
							// One timestamp is shared by every rank in the batch.
							Date now = new Date();

							for (EvaluationPlanRank rank : rankList) {
								rank.setCalculationDone(false);
								rank.setLastUpdate(now);
							}

							evaluationPlanRankService.updateAll(rankList);
							EXAMINATION_LOGGER.debug("Successfully updated: {}", rankList.size());
						} catch (Exception e) {
							EXAMINATION_LOGGER.error("Error evaluationPlanRanksIds :: {}", list);
							EXAMINATION_LOGGER.error("Error :: ", e);
						}
					}
				};
				futureObject.add(executor.submit(newJob));
			}

			getFutureAndShutDown(futureObject, executor);
		}
	}

	/**
	 * Waits for every future and logs any failure without rethrowing, then shuts the executor down
	 * with the two-minute limit.
	 */
	private void getFutureAndShutDown(List<Future<?>> futureObject, ExecutorService executor) {

		for (Future<?> future : futureObject) {
			try {
				future.get();
			} catch (Exception e) {
				EXAMINATION_LOGGER.error("Error :: ", e);
			}
		}

		executorShutdown(executor);
	}

	private void triggerCalculationJobAsync() {
		// Counts running instances of the marksheet job and triggers another only when two or
		// fewer are running. The check and the trigger run on a new thread, so the caller returns
		// immediately.
		Thread newThread = new Thread(() -> {

			int jobCount = qrtzTriggersService.findJobRunningCount("Examination Result For Marksheet");
			EXAMINATION_LOGGER.debug("JobCount ::::::::::: {}", jobCount);
			if (jobCount <= 2) {

				try {
					qrtz.triggerJob("Examination Result For Marksheet", true, null);
				} catch (InterruptedException e) {
					EXAMINATION_LOGGER.error("[Examination Result For Marksheet] Interrupted! ", e);
					 Thread.currentThread().interrupt();
				}
			}
		});
		newThread.start();
	}

	/**
	 * Same count check and trigger as the async variant, but on the current thread; the
	 * large-reset thread in recalculateResult calls it once its reset has finished.
	 */
	private void triggerCalculationJobSync() {

		int jobCount = qrtzTriggersService.findJobRunningCount("Examination Result For Marksheet");
		EXAMINATION_LOGGER.debug("JobCount ::::::::::: {}", jobCount);
		if (jobCount <= 2) {

			try {
				qrtz.triggerJob("Examination Result For Marksheet", true, null);
			} catch (InterruptedException e) {
				EXAMINATION_LOGGER.error("[Examination Result For Marksheet] Interrupted! ", e);
				 Thread.currentThread().interrupt();
			}

		}
	}

	private static int getLineNumber() {
		// Index 0 is getStackTrace itself and index 1 is this method, so on common JVMs index 2 is
		// the method that called getLineNumber, whose source position is used as a log prefix.
		return Thread.currentThread().getStackTrace()[2].getLineNumber();
	}

	/**
	 * Clears moderation points and reasons on level-one ranks that belong to the moderation rows
	 * of the given progression decisions. It returns one deletion model per usable moderation row,
	 * with admission, period and course variant ids, for the caller to act on.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public List<ExamResultDeletionModel> revertModerationScoresForResitDrafts(List<ProgressionPanelDecision> decisionForReverting) {

		List<Long> progressionIds = decisionForReverting.stream().map(BaseEntity::getId).collect(Collectors.toList());

		Set<Long> cvIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		Map<String, ProgressionPanelCourseModeration> resultMap = new HashMap<>();
		List<ExamResultDeletionModel> list = new ArrayList<>();

		List<ProgressionPanelCourseModeration> modertionDataList = progressionPanelModerationDAO.findbyProgressionIds(progressionIds);

		// A null DAO result is treated as having no moderation rows.
		modertionDataList = (modertionDataList == null) ? Collections.emptyList() : modertionDataList;


		// creating maps and getting all ids

		for (ProgressionPanelCourseModeration model : modertionDataList) {
			// Rows missing the admission, course variant or period reference are skipped entirely:
			// they contribute no ids, no deletion model and no key.
			if (model.getAdmission() != null && model.getCourseVariant() != null
					&& model.getProgramBatchPeriodConfiguration() != null) {
				admissionIds.add(model.getAdmission().getId());
				cvIds.add(model.getCourseVariant().getId());
				periodIds.add(model.getProgramBatchPeriodConfiguration().getId());

				ExamResultDeletionModel data = new ExamResultDeletionModel();

				data.setAdmissionId(model.getAdmission().getId());
				data.setPeriodId(model.getProgramBatchPeriodConfiguration().getId());
				data.setCourseVariantId(model.getCourseVariant().getId());

				list.add(data);

				// The key joins admission, course variant and period ids, for example 12_34_56.
				// The level-one ranks below are matched with the same key order.
				String key = model.getAdmission().getId() + "_" + model.getCourseVariant().getId() + "_"
						+ model.getProgramBatchPeriodConfiguration().getId();
				resultMap.put(key, model);
			}
		}

		// The three id sets are queried independently, so the result can include combinations that
		// no moderation row has; the key check below keeps only exact matches.
		List<EvaluationPlanLevelOneRank> listData1 = evaluationPlanLevelOneRankDAO.getPlanLevelOneRankByIds(admissionIds,
				periodIds, cvIds);
		listData1 = (listData1 == null) ? Collections.emptyList() : listData1;
		List<EvaluationPlanLevelOneRank> newlistData1 = new ArrayList<>();
		for (EvaluationPlanLevelOneRank model : listData1) {
			if (model.getAdmission() != null && model.getCourseVariant() != null && model.getPeriod() != null) {
				String key = model.getAdmission().getId() + "_" + model.getCourseVariant().getId() + "_"
						+ model.getPeriod().getId();
				// Only ranks that currently hold moderation points are changed and saved.
				if (resultMap.containsKey(key) && resultMap.get(key) != null && model.getModerationPoints() != null) {
					model.setModerationPoints(null);
					model.setModerationReason(null);
					newlistData1.add(model);
				}
			}
		}

		// The list is never null, so updateAll is called even when it is empty.
		if (newlistData1 != null) {
			evaluationPlanLevelOneRankDAO.updateAll(newlistData1);
		}
		// Contains one entry per qualifying moderation row, so rows that share the same triple
		// produce duplicate entries.
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllPlanByEnabledUnmapAutoAtkt(Collection<Long> finalPlanIds){
		return evaluationPlanDAO.findAllPlanByEnabledUnmapAutoAtkt(finalPlanIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamPlanRankBasicModel> findAllPassDataWithMappedAtkt(Set<Long> admissionIds,
													   Set<Long> courseVariantIds, Set<Long> sectionIds,
													   Set<Long> periodIds, Set<Long> planIds){
		return examinationResultExtendedDAO.findAllPassDataWithMappedAtkt(admissionIds, courseVariantIds,
				sectionIds, periodIds, planIds);
	}

	/**
	 * Deletes history rows first, then the result rows.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean unmapStudentsFromAtkt(List<Long> examinationResultIds){
		try{
			// Null or empty input counts as success without touching the DAOs.
			if(examinationResultIds == null || examinationResultIds.isEmpty()){
				return true;
			}

			EXAMINATION_LOGGER.debug("Processing Unmapping Students From ATKT :    {}", examinationResultIds.size());

			Boolean deleteHistoryByResultIds = examinationResultHistoryDAO.deleteHistoryByResultIds(examinationResultIds);

			// When the history delete reports false, the result rows are left in place and true is
			// still returned.
			if(!deleteHistoryByResultIds){
				return true;
			}

			// The overall outcome is the result delete's own answer. Any exception on either step
			// is logged and yields false.
			return examinationResultDAO.deleteByResultIds(examinationResultIds);
		} catch(Exception e){
			// Exceptions are logged and the method returns false.
			EXAMINATION_LOGGER.error("Error :", e);
		}
		return false;
	}

	/**
	 * Same query as resultCalculation uses, but read-only. Any failure is logged and returned as
	 * an empty list, which callers cannot tell apart from having no pending students.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> findStudentForCalculationFromSP(ExamStudentSpecificCalculationModel model) {
		try {
			setCourseVariantIdList(model);
			return examinationResultExtendedDAO.findStudentForCalculationFromSP(model);
		} catch (Exception e) {
			LOGGER.error("Error :: ", e);
		}

		return Collections.emptyList();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> findAllPlanRankByAdmission(Set<Long> admissionIds, Set<Long> periodIds,
															   Set<Long> courseVariantIds) {

		return evaluationPlanRankDAO.getPlanRankByIds(admissionIds, periodIds, courseVariantIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllPlanRanks(List<EvaluationPlanRank> planRankList) {
		// Marks each given rank as calculated with a fresh timestamp and saves them all in one
		// call.
		for (EvaluationPlanRank rank : planRankList) {
			rank.setCalculationDone(true);
			rank.setLastUpdate(new Date());
		}

		evaluationPlanRankDAO.updateAll(planRankList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> secondaryGrading(Map<String, List<Grade>> gradeData) {
		if (gradeData != null && !gradeData.isEmpty()) {
			List<String> keys = new ArrayList<>(gradeData.keySet());
			return gradeTypeDAO.findSecondaryGradeTypes(keys);
		}
		return null;
	}

	/**
	 * Loads the results of the secondary-enabled grade types for the given scope. It sets each
	 * one's grade points from secondaryGradeData, keyed by grade type and final grade, for example
	 * "T1_A" for type T1 and grade A. Results with no matching key keep their current points.
	 * Changes stay in memory until examinationResultUpdate saves them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> examinationResultFetch(Map<String, Double> secondaryGradeData,
														  Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds,
														  Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds,
														  List<String> secondaryEnabledTypes) {

		List<ExaminationResult> examResultList = examinationResultDAO.updateSecondayGradePoints(finalAdmissionIds,
				finalCourseVariantIds, finalSectionIds, finalPeriodIds, secondaryEnabledTypes);

		for (ExaminationResult result : examResultList) {
			// Precondition: every loaded result has an evaluation sequence detail, or this
			// dereference throws.
			String key = result.getEvaluationSequenceDetail().getGradeType() + "_" + result.getFinalGrade();
			Double gradePoint = secondaryGradeData.get(key);
			if (gradePoint != null) {
				result.setGradePoints(gradePoint);
			}
		}

		return examResultList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void examinationResultUpdate(List<ExaminationResult> examResultList) {
		if (examResultList != null && !examResultList.isEmpty()) {
			examinationResultDAO.updateAll(examResultList);
		}
	}

	/**
	 * Converts the type list to a set for the DAO, so a null list throws here.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> evaluationPlanRankFetch(Map<String, Double> secondaryGradeData,
															Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds,
															Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds,
															List<String> secondaryEnabledTypes) {

		List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankDAO.findDataForSecondayGradePoints(
				finalPlanIds, finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds,
				new HashSet<>(secondaryEnabledTypes));

		return evaluationPlanRankList;
	}

	/**
	 * Applies secondary grade points to plan ranks. The grade type is taken from the first element
	 * of the course variant's param set, so each course variant needs at least one param, or
	 * iterator().next() throws.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> evaluationPlanRankGrading(Set<Long> finalAdmissionIds,
															  Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds,
															  Set<Long> finalPlanIds, Map<String, Double> secondaryGradeData, List<String> secondaryEnabledTypes) {
		List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankFetch(secondaryGradeData, finalAdmissionIds,
				finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryEnabledTypes);

		for (EvaluationPlanRank planRank : evaluationPlanRankList) {
			Set<ProgramBatchCourseParam> gradeType = planRank.getCourseVariant().getProgramBatchCourseParams();
			// When the param set has several entries, which one comes first depends on the set's
			// iteration order.
			String key = gradeType.iterator().next().getCourseGradeType() + "_" + planRank.getGrade();
			Double gradePoint = secondaryGradeData.get(key);
			if (gradePoint != null) {
				planRank.setGradePoint(gradePoint);
			}
		}

		return evaluationPlanRankList;
	}

	/**
	 * Same key scheme for level-one ranks, using the level-one plan's grade type and the rank's
	 * grade. Unmatched ranks keep their current points.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankRankGrading(Set<Long> finalAdmissionIds,
			Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds,
			Map<String, Double> secondaryGradeData, List<String> secondaryEnabledTypes) {
		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankList = evaluationPlanLevelOneRankDAO
				.findDataForSecondayGradePoints(finalPlanIds, finalAdmissionIds, finalCourseVariantIds, finalSectionIds,
						finalPeriodIds, secondaryEnabledTypes);

		for (EvaluationPlanLevelOneRank planLevelOneRank : evaluationPlanLevelOneRankList) {
			String key = planLevelOneRank.getEvaluationPlanLevelOne().getGradeType() + "_"
					+ planLevelOneRank.getGrade();
			Double gradePoint = secondaryGradeData.get(key);
			if (gradePoint != null) {
				planLevelOneRank.setGradePoint(gradePoint);
			}
		}

		return evaluationPlanLevelOneRankList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllLevelOneRank(List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankList) {
		if (evaluationPlanLevelOneRankList != null && !evaluationPlanLevelOneRankList.isEmpty()) {
			evaluationPlanLevelOneRankDAO.updateAll(evaluationPlanLevelOneRankList);
		}
	}

	/**
	 * Same key scheme for level-two ranks, using the level-two plan's grade type. The results are
	 * saved separately through updateAllPlanLevelTwoRanks.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankRankGrading(Set<Long> finalAdmissionIds,
			Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds,
			Map<String, Double> secondaryGradeData, List<String> secondaryEnabledTypes) {
		List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankRankList = evaluationPlanLevelTwoRankDAO
				.findDataForSecondayGradePoints(finalPlanIds, finalAdmissionIds, finalCourseVariantIds, finalSectionIds,
						finalPeriodIds, secondaryEnabledTypes);

		for (EvaluationPlanLevelTwoRank levelTwoRank : evaluationPlanLevelTwoRankRankList) {
			String key = levelTwoRank.getEvaluationPlanLevelTwo().getGradeType() + "_" + levelTwoRank.getGrade();
			Double gradePoint = secondaryGradeData.get(key);
			if (gradePoint != null) {
				levelTwoRank.setGradePoint(gradePoint);
			}
		}

		return evaluationPlanLevelTwoRankRankList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllPlanLevelTwoRanks(List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankList) {
		if (evaluationPlanLevelTwoRankList != null && !evaluationPlanLevelTwoRankList.isEmpty()) {
			evaluationPlanLevelTwoRankDAO.updateAll(evaluationPlanLevelTwoRankList);
		}

	}

	/**
	 * Same key scheme for sequence ranks, using the evaluation sequence's grade type.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequenceRank> evaluationSequenceRankListGrading(Set<Long> finalAdmissionIds,
			Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds,
			Map<String, Double> secondaryGradeData, List<String> secondaryEnabledTypes) {
		List<EvaluationSequenceRank> evaluationSequenceRankList = evaluationSequenceRankDAO
				.findDataForSecondayGradePoints(finalPlanIds, finalAdmissionIds, finalCourseVariantIds, finalSectionIds,
						finalPeriodIds, secondaryEnabledTypes);

		for (EvaluationSequenceRank sequenceRank : evaluationSequenceRankList) {
			String key = sequenceRank.getEvaluationSequence().getGradeType() + "_" + sequenceRank.getGrade();
			Double gradePoint = secondaryGradeData.get(key);
			if (gradePoint != null) {
				sequenceRank.setGradePoint(gradePoint);
			}
		}

		return evaluationSequenceRankList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllSequenceRankListRanks(List<EvaluationSequenceRank> evaluationSequenceRankList) {
		if (evaluationSequenceRankList != null && !evaluationSequenceRankList.isEmpty()) {
			evaluationSequenceRankDAO.updateAll(evaluationSequenceRankList);
		}
	}

	/**
	 * Only fetches the mark sheets; secondaryGradeData is not applied here, and the DAO receives
	 * null as its first argument.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkSheet> fetchMarksheetDataForSecondaryGrade(Map<String, Double> secondaryGradeData,
			Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds,
			Set<Long> finalPeriodIds, Set<Long> finalPlanIds, List<String> secondaryEnabledTypes) {
		return markSheetDAO.fetchMarksheetDataForSecondaryGrade(null, finalAdmissionIds, finalCourseVariantIds,
				finalSectionIds, finalPeriodIds, finalPlanIds, secondaryEnabledTypes);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMarksheet(List<MarkSheet> updatedMarksheets) {
		markSheetDAO.updateAll(updatedMarksheets);
	}

}
