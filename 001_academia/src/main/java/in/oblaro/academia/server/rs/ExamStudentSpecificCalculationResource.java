/*
 * REST endpoints that rerun exam processing for a single student admission and period: mark
 * moderation, result calculation, SGPA and CGPA calculation, marksheet generation and marksheet
 * publishing. Each endpoint requires the COREERP authority. The work itself is delegated to
 * injected services. progressionPanelCalculation chains the steps in order and stops at the first
 * failure. Along the way it mutates the shared request model, so later steps see the course
 * variant ids that moderation set on it. Marksheet generation prints a single job on the request
 * thread, or fans several jobs out to a thread pool; the workers write into synchronized maps and
 * a synchronized list that are read once every worker has been waited on.
 */
package in.oblaro.academia.server.rs;

import com.google.gson.JsonSyntaxException;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.ExamStudentModerationModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CalculationOfCgpaSgpaService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.StudentSpecificModerationService;
import in.oblaro.academia.server.service.StudentwiseCalculationofSgpaCgpaService;
import in.oblaro.academia.server.service.StudentwiseMarksheetGenerationService;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.time.StopWatch;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Holds no per-request fields, only injected services and constants, so all request state lives in
 * locals and in the model passed between the endpoint methods.
 */
@Component
@Path("/examStudentSpecificCalculation")
public class ExamStudentSpecificCalculationResource {
	/**
	 * Separator written at the start of a combined progression panel run; LINE below marks the
	 * start of each individual endpoint call in the log.
	 */
	private static final String NEW_LINE = "=============================================================";
	private static final String LINE = "-------------------------------------------------------------";
	/**
	 * Divisors used only by logExecutionTime to split elapsed milliseconds into minutes, seconds
	 * and milliseconds.
	 */
	private static final int SEC_60 = 60; 
	private static final int MILLIS_1000 = 1000;
	/**
	 * Named logger, so this endpoint's output can be routed separately from class-based loggers.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

	@Autowired
	private ExamResultCalculationService examResultCalculationService;

	@Autowired
	private StudentwiseMarksheetGenerationService studentwiseMarksheetGenerationService;

	@Autowired
	private StudentSpecificModerationService studentSpecificModerationService;

	@Autowired
	private StudentwiseCalculationofSgpaCgpaService studentwiseCalculationofSgpaCgpaService;

	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	@Autowired
	private EvaluationRuleService evaluationRuleService;

	@Autowired
	private CalculationOfCgpaSgpaService calculationOfCgpaSgpaService;

	/******************************** Student Specific Moderation ****************************/
	@POST
	@Path("/marksModeration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Set<Long> marksModeration(ExamStudentSpecificCalculationModel model) {
		// Applies the per-course-variant moderation points in the request and returns the ids of
		// the course variants the service actually updated. An empty set means nothing was
		// changed, and progressionPanelCalculation reads that as already moderated.
		LOGGER.debug(LINE);
		// Admission and period are both required; a missing one yields an empty set, which callers
		// cannot tell apart from "nothing to update".
		if (model == null || model.getAdmissionId() == null || model.getPeriodId() == null) {
			LOGGER.debug("marksModeration Id is Not properly Set In Model {}", model);
			return Collections.emptySet();
		}

		LOGGER.debug("marksModeration Start : AdmissionId = {}, PeriodId = {}", model.getAdmissionId(),
				model.getPeriodId());
		List<ExamStudentModerationModel> moderationList = model.getStudentModerationModelList();
		// Map keyed by course variant id; if the request lists the same variant twice, the later
		// entry overwrites the earlier one.
		Map<Long, ExamStudentModerationModel> courseVariantMap = new HashMap<>( moderationList.size() );
		for ( ExamStudentModerationModel record : moderationList ) {
			// Copies only points and reason into a new model (with false as the third constructor
			// argument) rather than reusing the request entry.
			courseVariantMap.put( record.getCourseVariantId(), new ExamStudentModerationModel( record.getModerationPoints(), record.getModerationReason(), false ) );
		}
		// The key set is a live view of the HashMap, so the model carries exactly the variant ids
		// that moderation points were supplied for.
		model.setCourseVariantIdList( courseVariantMap.keySet() );

		// Fetch all The plan Level Rank
		List<EvaluationPlanLevelOneRank> planRankList = studentSpecificModerationService.getAssessmentTypeForStudent(model);

		// Processing the marks to Update the moderation Points
		Set<Long> updatedCvIds = studentSpecificModerationService.updateTypeLevelModeration(planRankList,
				courseVariantMap);

		// Both branches only log; the returned set is the sole signal to the caller.
		if (!updatedCvIds.isEmpty()) {
			LOGGER.debug("marksModeration Completed : AdmissionId = {}, PeriodId = {}", model.getAdmissionId(),
					model.getPeriodId());

		} else {
			LOGGER.debug("No need to  marksModeration : AdmissionId = {}, PeriodId = {}", model.getAdmissionId(),
					model.getPeriodId());

		}

		return updatedCvIds;
	}

	/******************************** Student Specific Result Calculation ********************/
	@POST
	@Path("/resultCalculation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean resultCalculation(ExamStudentSpecificCalculationModel model) {
		// Recalculates results for one admission; unlike the other endpoints, the period is
		// optional here.
		LOGGER.debug(LINE);
		// The log arguments guard against a null model separately, because the condition also
		// passes when only the admission id is missing.
		if (model == null || model.getAdmissionId() == null ) {
			LOGGER.debug("Calculation skipped: AdmissionId={}, PeriodId={}",
					model != null ? model.getAdmissionId() : "null", model != null ? model.getPeriodId() : "null");
			return false;
		}
		LOGGER.debug("Calculation For : AdmissionId = {} , PeriodId = {}", model.getAdmissionId(), model.getPeriodId());

		/* Prepare input */
		model.setAdmissionIdList( Collections.singleton(model.getAdmissionId() ) );
		// With no period id, periodIdList is left as the model already had it, so the stored
		// procedure lookup decides the scope.
		if ( model.getPeriodId () != null ) {
			model.setPeriodIdList( Collections.singleton( model.getPeriodId () ) );
		}

		/* Calculation */
		return this.calculateData( model );
	}

	/**
	 * Runs the full result pipeline. It loads the rule grid rows from a stored procedure, has the
	 * service fill the id sets from them, loads rules and grade data, executes the calculation,
	 * creates ATKT event mappings and finally refreshes plan ranks. Returns the status of the main
	 * calculation; plan ranks are refreshed even when that status is false.
	 */
	private boolean calculateData (ExamStudentSpecificCalculationModel model) {
		List<EvaluationRuleGrid> ruleGridList;

		// Fetch all the student for the result calculation from stored procedure
		ruleGridList = this.examResultCalculationService.findStudentForCalculationFromSP( model );

		if ( ruleGridList == null || ruleGridList.isEmpty() ) {
			return false;
		}

		// Null rows are dropped only after the empty check, so a list holding nothing but nulls
		// continues with size 0 and is stopped later by the data check.
		ruleGridList.removeIf( Objects::isNull );
		int size = ruleGridList.size();
		LOGGER.debug( "Total Count {}", size );
		// Result id lists, grade data and the equivalent-event map start empty and are filled by
		// the service calls below; they act as output parameters.
		List<Long> resultIds = new ArrayList<>( size );
		List<Long> resultEventStdIds = new ArrayList<>( size );

		Map<String, List<Grade>> gradeData = new HashMap<>( size );

		Map<Long, List<ExaminationResult>> equivalentEventMapping = new HashMap<>( size );

		Set<Long> planIds = new HashSet<>( size );
		Set<Long> batchIds = new HashSet<>( size );
		Set<Long> periodIds = new HashSet<>( size );
		Set<Long> sectionIds = new HashSet<>( size );
		Set<Long> admissionIds = new HashSet<>( size );
		Set<Long> courseVariantIds = new HashSet<>( size );
		Set<String> paramGradeTypeList = new HashSet<>( size );

		// Fills the passed id sets from the grid rows; every set used later (plan, period,
		// section, admission, course variant) gets its content here.
		this.examResultCalculationService.updateIdsForCalculation( ruleGridList, planIds, paramGradeTypeList, batchIds,
				admissionIds, courseVariantIds, periodIds, sectionIds );
		LOGGER.debug( "update Ids For Calculation Completed" );
		// find All Exam Plans And Respective Grade By the Criteria
		Map<Long, ExamSetModel> rules = this.evaluationRuleService.findAllRuleForCalculation( gradeData, planIds, paramGradeTypeList );

		LOGGER.debug( "find All Rule For Calculation Completed" );

		if ( !this.examResultCalculationService.dataIsNotNullAndEmpty( ruleGridList, rules ) ) {
			return false;
		}
		// Actual Calcuation Happen here
		boolean status = this.executeRuleForCalculation ( ruleGridList, resultIds, resultEventStdIds, gradeData, equivalentEventMapping, periodIds, sectionIds, admissionIds, courseVariantIds, rules );
		LOGGER.debug( "Main Calculation Completed" );
		// Create event and Students Mapping For specifc Admission Mentioned
		if (equivalentEventMapping != null && !equivalentEventMapping.isEmpty() && status) {
			ExamStudentSpecificCalculationResource.this.evaluationRuleService
					.createATKTEventAndStudentMapping(equivalentEventMapping);
			LOGGER.debug("ATKT Calculation Completed");


		}
		// Find All Master Plan Rank Data based On Admission Id And Period Id
		List<EvaluationPlanRank> planRankList = this.examResultCalculationService.findAllPlanRankByAdmission( admissionIds, periodIds, null );

		LOGGER.debug( "get All EvaluationPlanRank Completed" );

		this.examResultCalculationService.updateAllPlanRanks(planRankList);
		LOGGER.debug("All Calculation Completed");
		return status;
	}

	/**
	 * Runs three service steps in a fixed order: declaration batch processing, then parent course
	 * calculation, then rank and passing criteria. Any exception stops the remaining steps, is
	 * logged and turns into false; work done by earlier steps is not reverted here.
	 */
	private boolean executeRuleForCalculation ( List<EvaluationRuleGrid> ruleGridList, List<Long> resultIds, List<Long> resultEventStdIds,
			Map<String, List<Grade>> gradeData, Map<Long, List<ExaminationResult>> equivalentEventMapping, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> admissionIds, Set<Long> courseVariantIds, Map<Long, ExamSetModel> rules ) {
		// Terminology is resolved from the grid rows before the rules check and is used only by
		// the rank step.
		TerminologyEnum terminology = this.examResultCalculationService.getTerminology(ruleGridList);
		// Execute All Rule For Calculation
		if ( rules == null || rules.isEmpty() ) {
			return false;
		}
		try {

			// Batch Processing of Active Declaration Job Candidates and Saving Into List
			this.examResultCalculationService.batchProcessingOfDeclearationJob(this.evaluationRuleService, gradeData, rules,
					ruleGridList, resultIds, resultEventStdIds, equivalentEventMapping, null, false);

			// process for parent course calculation
			this.examResultCalculationService.parentCourseCalculation(this.evaluationRuleService, gradeData, courseVariantIds,
					sectionIds, periodIds, admissionIds, false);

			// process for rank calculation and pass Criteria
			this.examResultCalculationService.rankCalculationAndPassingCritical(this.evaluationRuleService,
					courseVariantIds, sectionIds, periodIds, admissionIds, terminology, false);

			return true;
		} catch ( Exception e ) {
			LOGGER.error( "Exception :", e );
			return false;
		}
	}

	/******************************** Student Specific SGPA Cgpa Calculation *****************/
	@POST
	@Path("/sgpaCgpaCalculation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean sgpaCgpaCalculation(ExamStudentSpecificCalculationModel model) {
		// Requires both admission and period, and returns false without logging when either is
		// missing.
		LOGGER.debug(LINE);

		if ( model == null
				||
				model.getAdmissionId() == null
				||
				model.getPeriodId()    == null) {
			return false;
		}
		LOGGER.debug("sgpa cgpa calculation api calling for : AdmissionId = {}, PeriodId = {}",
				model.getAdmissionId(), model.getPeriodId());
		return calculationOfStudentwiseSgpaCgpa(model);

	}

	/**
	 * Not an endpoint itself. It calculates SGPA for the admission and period first, then CGPA for
	 * the student across all of that student's records. Any exception anywhere returns false,
	 * which progressionPanelCalculation reports as SGPA_CGPA_CALCULATION_FAILURE.
	 */
	public boolean calculationOfStudentwiseSgpaCgpa(ExamStudentSpecificCalculationModel model) {
		try {
			List<EvaluationRuleGrid> evaluationRuleGridForSGPA;

			LOGGER.debug("Calculation of SGPA & CGPA Started.");
			Long admissionId = model.getAdmissionId();

			Long periodId = model.getPeriodId();

			evaluationRuleGridForSGPA = this.studentwiseCalculationofSgpaCgpaService
					.findStudentDetailsForSGPACalculation(admissionId, periodId, false);

			// An empty map is passed as the grace admission ids, so this path never supplies grace
			// data to the SGPA executor.
			Map<Long, List<Long>> graceAdmissionIds = Collections.emptyMap();

			// No SGPA rows means nothing else is looked up or calculated, CGPA included.
			if (evaluationRuleGridForSGPA.isEmpty()) {
				return false;
			}

			List<Long> admissionIds = Collections.singletonList( admissionId );

			// The student id from the request is preferred; it is looked up from the admission
			// only when absent. It drives the CGPA selection below.
			Long studentId = model.getStudentId() != null 
					? model.getStudentId() 
							: this.studentwiseCalculationofSgpaCgpaService.findStudentIdByAdmissionId( admissionId );

					// Plan rank, period rank and enrollment details are each grouped into maps
					// keyed by String and handed together to the SGPA executor.
					Map<String, List<EvaluationPlanRank>> planRankDetailListMap = this.studentwiseCalculationofSgpaCgpaService
							.findAllByAdmissionAndPeriod(admissionId, periodId);

					Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap = studentwiseCalculationofSgpaCgpaService
							.findByPeriodId(periodId, admissionIds);

					Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap = studentwiseCalculationofSgpaCgpaService
							.findAllEnrollmentByAdmissionAndPeriod(admissionId, periodId);

					LOGGER.debug("[PlanRankDetailListMap Count]:: {}", planRankDetailListMap.size());
					LOGGER.debug("[periodRankDetailListMap Count]:: {}", periodRankDetailListMap.size());
					LOGGER.debug("[courseEntrollmentDetailMap Count]:: {}", courseEntrollmentDetailMap.size());

					this.studentwiseCalculationofSgpaCgpaService.calculationOfSGPAExecutors(planRankDetailListMap,
							periodRankDetailListMap, courseEntrollmentDetailMap, evaluationRuleGridForSGPA,
							graceAdmissionIds);

					LOGGER.debug("[SGPA] : End");

					List<EvaluationRuleGrid> evaluationRuleGridForCGPA;

					evaluationRuleGridForCGPA = this.studentwiseCalculationofSgpaCgpaService
							.findStudentDetailsForCGPACalculation(studentId, false);

					LOGGER.debug("[CGPA] : Number of Student's Records to update]:: {}", evaluationRuleGridForCGPA.size());

					// Collects the distinct student ids of the CGPA rows (normally just the one
					// student) so their transfer batch ids can be fetched.
					Set<Long> consolidatedStudentIds = evaluationRuleGridForCGPA.stream()
							.map(EvaluationRuleGrid::getStudentId).collect(Collectors.toSet());

					Set<Long> batchIds = this.calculationOfCgpaSgpaService
							.findAllTransferBatchData(consolidatedStudentIds);

					LOGGER.debug("[CGPA] : Start {}", evaluationRuleGridForCGPA.size());

					this.studentwiseCalculationofSgpaCgpaService.calculationOfCGPAExecutor(evaluationRuleGridForCGPA,
							batchIds);

					LOGGER.debug("[CGPA] : End");
					return true;
		} catch (Exception e) {
			LOGGER.error("[Errors ]:: ", e);
			return false;
		}
	}

	/******************************** Student Specific Marksheet Generation ******************/
	@POST
	@Path("/generateMarksheet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateMarksheet(ExamStudentSpecificCalculationModel model) {
		// Regenerates the marksheets for one admission and period and returns a message string.
		// "SUCCESS" is returned only after the job records are saved; the other returns are
		// descriptive failure texts. A save failure in storeMarksheetFileAndUpdate propagates out
		// as an exception instead.
		LOGGER.debug(LINE);
		if (model == null || model.getAdmissionId() == null || model.getPeriodId() == null) {
			LOGGER.debug("Invalid input: model = {}, AdmissionId = {}, PeriodId = {}", model,
					model != null ? model.getAdmissionId() : "null", model != null ? model.getPeriodId() : "null");
			return "Invalid model";
		}
		LOGGER.debug("Marksheet Gen In Progress");

		// The batch file path is resolved and handed to docxFile before the job lookup, so this
		// happens even when no job is found.
		String docxFilePath = this.marksheetJobDetailsService.findBatchFilePath();

		this.studentwiseMarksheetGenerationService.docxFile(docxFilePath);

		List<MarksheetJobDetailsModel> jobList = this.studentwiseMarksheetGenerationService
				.findAllDetailsByStudentAndPeriod(model);

		if (jobList == null || jobList.isEmpty()) {
			LOGGER.debug("Markseheet Job Not found");
			return "Markseheet Job Not found";
		}

		// These sets start empty and are filled by updatingCollections and
		// getPendingVariantsForAdmission; courseVariantIds and courseIds are passed along but not
		// read afterwards in this method.
		Set<Long> batchIds = new HashSet<>();
		Set<Long> courseIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		Set<Long> studentIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> consolidatedStudentIds = new HashSet<>();
		Set<Long> marksheetJobSubLevelIds = new HashSet<>();

		// mapOfCV is only read during printing, while the maps below are written by printing
		// workers that may run concurrently, hence the synchronized wrappers.
		Map<Long, Set<Long>> mapOfCV = new HashMap<>( 0 );
		Map<Long, String> marksheetPath = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, String> genericRemarkMap = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<Long, NameValueModel> succedingPrograms = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, Boolean> whetherCourseRepetition = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, RevisedGradeModel> revisedGradeData = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, Boolean> whetherEquivalentEventInCourseMap = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, ExamStudentAverageModel> examCourseAverageMap = Collections.synchronizedMap( new HashMap<>( 0 ) );
		Map<String, ExamStudentAverageModel> examStudentAverageMap = Collections.synchronizedMap( new HashMap<>( 0 ) );

		// Nulls are removed after the empty check; a list of only nulls reaches
		// updatingCollections empty and ends at the "Marksheet Levels not Found" branch.
		jobList.removeAll(Collections.singleton(null));

		this.studentwiseMarksheetGenerationService.updatingCollections(jobList, marksheetJobSubLevelIds, admissionIds,
				batchIds, studentIds, periodIds, consolidatedStudentIds);

		LOGGER.debug("updatingCollections Completed");

		if (marksheetJobSubLevelIds.isEmpty()) {
			LOGGER.debug("Marksheet Levels not Found");
			return "Marksheet regeneration failed. Please Verify the data";
		}

		// Returns the pending variant levels keyed by marksheet level id, and fills
		// courseVariantIds, mapOfCV and courseIds as output parameters.
		Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels = this.marksheetJobDetailsService
				.getPendingVariantsForAdmission(marksheetJobSubLevelIds, courseVariantIds, mapOfCV, courseIds);

		LOGGER.debug("getPendingVariantsForAdmission Completed");

		if (mapJobVariantLevels == null || mapJobVariantLevels.isEmpty()) {
			LOGGER.debug("In Marksheet Setup Courses Not mapped");
			return "Marksheet regeneration failed. Please Verify the data";
		}

		// Null ids are stripped only after the level lookups, right before the sets are shared
		// with the printing workers.
		batchIds.removeAll(Collections.singleton(null));
		periodIds.removeAll(Collections.singleton(null));
		studentIds.removeAll(Collections.singleton(null));
		admissionIds.removeAll(Collections.singleton(null));
		marksheetJobSubLevelIds.removeAll(Collections.singleton(null));
		// Ids of the jobs whose marksheet was printed
		List<Long> jobIdList = Collections.synchronizedList( new ArrayList<>() );

		// Obtained before the size check, so the single-job path takes an executor but prints on
		// the calling thread.
		ExecutorService executor = ThreadPool.getExecutor();

		// Each callable gets the current value and the counter then decrements, so three jobs are
		// numbered 3, 2 and 1.
		int counter = jobList.size();

		List<Future<String>> futureResultList = new ArrayList<>();

		// A single job skips the pool and futures entirely and stores its result straight after
		// printing.
		if (jobList.size() == 1) {
			MarksheetJobDetailsModel jobModel = jobList.get(0);
			this.printMarksheet(batchIds, periodIds, mapOfCV, marksheetPath, genericRemarkMap, succedingPrograms,
					whetherCourseRepetition, revisedGradeData, whetherEquivalentEventInCourseMap, examCourseAverageMap,
					examStudentAverageMap, mapJobVariantLevels, jobIdList, jobModel);

			storeMarksheetFileAndUpdate(docxFilePath, marksheetJobSubLevelIds, marksheetPath, jobIdList);
			return "SUCCESS";

		} else {

			for (MarksheetJobDetailsModel jobModel : jobList) {
				// Every worker shares the same maps, sets and jobIdList; only jobModel differs per
				// task.
				Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
					@Override
					public String call() {
						ExamStudentSpecificCalculationResource.this.printMarksheet(batchIds, periodIds, mapOfCV,
								marksheetPath, genericRemarkMap, succedingPrograms, whetherCourseRepetition,
								revisedGradeData, whetherEquivalentEventInCourseMap, examCourseAverageMap,
								examStudentAverageMap, mapJobVariantLevels, jobIdList, jobModel);

						return "SUCCESS";

					}

				};

				futureResultList.add( executor.submit( newJob ) );

			}

		}

		// Executoing future thread and waiting for two min to get completed by thread
		// otherwise it will return partial marksheet job successfully printed for admission ids.
		this.executeFutureAndShutdown(executor, futureResultList);

		storeMarksheetFileAndUpdate(docxFilePath, marksheetJobSubLevelIds, marksheetPath, jobIdList);
		LOGGER.debug("updateMarksheetJobStatus Completed");
		return "SUCCESS";

				
	}

	/**
	 * Runs the service's examinationConstant step on the batch file only when the file exists and
	 * the JVM reports the OS name as "Linux", compared case-insensitively. It then stores each
	 * printed job's marksheet path and updates the status of the sub-level ids. Only jobs in
	 * jobIdList are saved, so jobs without a produced path keep their previous record.
	 */
	private void storeMarksheetFileAndUpdate(String docxFilePath, Set<Long> marksheetJobSubLevelIds, Map<Long, String> marksheetPath, List<Long> jobIdList) {
		/* Store Marksheet file and update */
		File file = new File(docxFilePath);
		String osName = System.getProperty("os.name");

		if (file.exists() && osName.equalsIgnoreCase("Linux") ) {

			Runtime runtime = Runtime.getRuntime();

			this.studentwiseMarksheetGenerationService.examinationConstant(docxFilePath, runtime);

		}

		List<MarksheetJobDetails> jobDetailsList = this.marksheetJobDetailsService.findAllByIds(jobIdList);

		jobDetailsList
		.forEach(jobDetailsModel -> jobDetailsModel.setMarksheetPath(marksheetPath.get(jobDetailsModel.getId())));
		// A failed save is logged and rethrown, so the job status update below does not run.
		try {
			this.marksheetJobDetailsService.updateAll(jobDetailsList);
		} catch (Exception exception) {
			LOGGER.error("Saving marksheet job details failed", exception);
			throw new IllegalStateException("Saving marksheet job details failed", exception);
		}

		LOGGER.debug("updateAll Completed");

		// The status is updated for every collected sub-level id, not only those whose jobs
		// produced a marksheet.
		this.marksheetJobDetailsService.updateMarksheetJobStatus(marksheetJobSubLevelIds);
	}

	/**
	 * Prints one job using the variant levels stored under its marksheet level id, and records the
	 * job id only when the service put a non-null path for that job into marksheetPath. Service
	 * exceptions are logged and swallowed, so a failed job simply stays out of jobIdList instead
	 * of failing the request. It runs on pool threads when several jobs exist, which is why every
	 * map it writes is synchronized.
	 */
	private void printMarksheet(Set<Long> batchIds, Set<Long> periodIds, Map<Long, Set<Long>> mapOfCV,
			Map<Long, String> marksheetPath, Map<String, String> genericRemarkMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherCourseRepetition,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<String, ExamStudentAverageModel> examStudentAverageMap,
			Map<Long, Set<MarksheetJobVariantLevels>> mapJobVariantLevels, List<Long> jobIdList,
			MarksheetJobDetailsModel jobModel) {
		Set<MarksheetJobVariantLevels> jobLevelsToPrint = mapJobVariantLevels.get( jobModel.getMarksheetLevelId() );
		// When no levels exist for this level id, the service is not called, but the path check
		// below still runs.
		if ( jobLevelsToPrint != null && !jobLevelsToPrint.isEmpty() ) {
			// The job model is mutated so that the service knows which levels to print.
			jobModel.setJobLevelsToPrint( jobLevelsToPrint );

			try {

				LOGGER.debug( "findJobDetailsToPrintMarksheet Start" );
				// Receives only the course variant set for this job's level from mapOfCV, which
				// may be null if that level has no entry.
				this.marksheetJobDetailsService.findJobDetailsToPrintMarksheet( jobModel, marksheetPath, revisedGradeData,
						genericRemarkMap, examStudentAverageMap, examCourseAverageMap, mapOfCV.get( jobModel.getMarksheetLevelId() ),
						batchIds, periodIds, succedingPrograms, whetherEquivalentEventInCourseMap,
						whetherCourseRepetition );

				LOGGER.debug("findJobDetailsToPrintMarksheet Completed");

			} catch (Exception exception) {
				LOGGER.error("Exception :: ", exception);
			}
		}

		if (!marksheetPath.isEmpty() && marksheetPath.get(jobModel.getId()) != null) {

			jobIdList.add(jobModel.getId());

		}
	}

	/**
	 * Waits on each future in turn, for up to two minutes per future, so three slow jobs can hold
	 * the request for up to six minutes. A timeout or failure is only logged; the loop moves on,
	 * and the unfinished task keeps running on the pool. After shutdown, no new tasks are
	 * accepted, but running ones are not stopped or awaited.
	 */
	private void executeFutureAndShutdown(ExecutorService executor, List<Future<String>> futureResultList) {
		for (Future<String> future : futureResultList) {
			try {
				if (!future.isDone()) {
					future.get(2, TimeUnit.MINUTES);
				}
					
			} catch (JsonSyntaxException jsonSyntaxException) {
				LOGGER.error("jsonSyntaxException :: ", jsonSyntaxException);
			} catch (TimeoutException timeoutException) {
				LOGGER.error("timeoutException :: ", timeoutException);
			} catch (Exception exception) {
				LOGGER.error("Exception :: ", exception);
				Thread.currentThread().interrupt();
			}
		}

		try {
			executor.shutdown();
		} catch (Exception e) {

			LOGGER.error("Exception :: ", e);

		}
	}

	/******************************** Student Specific Publish Marksheet *********************/
	@POST
	@Path("/publishMarksheet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean publishMarksheet(ExamStudentSpecificCalculationModel model,
			ProgressionPanelDecision progressionPanelDecision) {
		// Passes the model and panel decision straight to the service, with no validation here;
		// the log arguments guard against a null model only for logging.
		LOGGER.debug(LINE);
		LOGGER.debug("publishMarksheet api calling : AdmissionId = {}, PeriodId = {}",
				model != null ? model.getAdmissionId() : "null", model != null ? model.getPeriodId() : "null");
		return this.studentwiseMarksheetGenerationService.publishMarksheetForAdmission(model,
				progressionPanelDecision);
	}

	/******************************** Student Specific Combaine Progession Planel Api ********/
	@POST
	@Path("/progressionPanelCalculation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String progressionPanelCalculation(ExamStudentSpecificCalculationModel model) {
		// Chains moderation, result calculation, SGPA/CGPA and marksheet generation, returning the
		// marksheet message on full success or a failure code naming the step that failed. When
		// moderation changed nothing, all later steps are skipped and "SUCCESS" is returned.
		// Missing admission or period ids return "PARAM_MISMATCH".
		if (model != null && model.getAdmissionId() != null && model.getPeriodId() != null) {
			StopWatch stopWatch = new StopWatch();
			LOGGER.debug(NEW_LINE);
			LOGGER.debug("AdmissionId = {}, PeriodId = {}", model.getAdmissionId(), model.getPeriodId());

			stopWatch.start();
			// marksModeration also sets the model's course variant list to the variants in the
			// request.
			Set<Long> updatedCvIds = marksModeration(model);
			stopWatch.stop();

			logExecutionTime("Mark Moderation Completed", stopWatch, LOGGER );

			// The job lookup happens after moderation has already run, so moderation is applied
			// even when "Markseheet Job Not found" is returned.
			List<MarksheetJobDetailsModel> jobModel = marksheetJobDetailsService
					.findAllDetailsByStudentAndPeriod(model);
			if ( jobModel != null && !jobModel.isEmpty() ) {
				if ( !updatedCvIds.isEmpty() ) {
					// Commons Lang StopWatch must be reset before start can be called again after
					// stop, otherwise start throws IllegalStateException.
					stopWatch.reset();
					stopWatch.start();

					// Replaces the request's variant list with only the variants moderation
					// changed, so the later steps receive just those.
					model.setCourseVariantIdList( updatedCvIds );
					boolean resultCalculation = this.resultCalculation( model );

					stopWatch.stop();
					logExecutionTime("Result Calculation Completed ", stopWatch, LOGGER );
					if (resultCalculation) {
						stopWatch.reset();
						stopWatch.start();

						boolean sgpaCgpaCalculation = this.sgpaCgpaCalculation(model);

						stopWatch.stop();
						logExecutionTime("Sgpa Cgpa Calculation Completed ", stopWatch, LOGGER );
						if (sgpaCgpaCalculation) {
							stopWatch.reset();
							stopWatch.start();

							String generateMsg = this.generateMarksheet(model);

							stopWatch.stop();
							LOGGER.debug("Generate Marksheet Msg :: {}", generateMsg);
							logExecutionTime("Generate Marksheet Completed", stopWatch, LOGGER );
							LOGGER.debug("******** All Completed ********");
							return generateMsg;

						} else {
							LOGGER.debug("Sgpa Cgpa calculation failure for : AdmissionId = {}, PeriodId = {}",
									model.getAdmissionId(), model.getPeriodId());

							return "SGPA_CGPA_CALCULATION_FAILURE";
						}
					} else {
						LOGGER.debug("Result calculation failure for : AdmissionId = {}, PeriodId = {}",
								model.getAdmissionId(), model.getPeriodId());
						return "RESULT_CALCULATION_FAILURE";
					}
				} else {
					LOGGER.debug("Moderation calculation already done for : AdmissionId = {}, PeriodId = {}",
							model.getAdmissionId(), model.getPeriodId());
					LOGGER.debug("Skipping All Calculation");
					return "SUCCESS";
				}
			} else {
				LOGGER.debug("Markseheet Job Not found AdmissionId = {}, PeriodId = {}", model.getAdmissionId(),
						model.getPeriodId());
				return "Markseheet Job Not found";
			}
		}
		return "PARAM_MISMATCH";

	}

	/**
	 * Splits the elapsed milliseconds; for example, 125430 ms gives 125 seconds, so 2 minutes,
	 * then 125 % 60 = 5 seconds and 125430 % 1000 = 430 ms, logged as "2 min, 5 sec, 430 millies".
	 * Output always goes to LOGGER; the logger argument is not used.
	 */
	private void logExecutionTime(String operation, StopWatch stopWatch, Logger logger) {
		long millis = stopWatch.getTime();
		long seconds = millis / MILLIS_1000;
		long minutes = seconds / SEC_60;
		seconds %= SEC_60;
		millis %= MILLIS_1000;
		LOGGER.debug("{} Time: {} min, {} sec, {} millies ", operation, minutes, seconds, millis);
	}

}
