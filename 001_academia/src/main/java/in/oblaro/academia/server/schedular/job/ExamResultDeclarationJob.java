/*
 * Declares exam results as a scheduled Quartz job. It loads the pending student rows from a stored
 * procedure and computes each row's result on a thread pool, then recalculates parent courses and
 * ranks; this repeats batch by batch while the service's data check on the current rows and rules
 * passes, or until 45 minutes have passed. Per-batch id sets drive each batch's lookups, and the
 * all* sets collect every batch's ids for the steps that follow the loop: ATKT event mapping,
 * automatic ATKT unmapping, secondary grade points, setting the calculation-done flag on plan
 * ranks, and relative sigma grading. Grade data and the ATKT equivalence map are shared by all
 * batches and worker threads. A failed batch ends the loop, but the later steps still run before
 * the job is logged as failed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.time.Instant;
import java.util.ArrayList;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second execution of the same job detail while one is still running, so
 * two runs never fill the flags and maps below at the same time.
 */
@DisallowConcurrentExecution
public class ExamResultDeclarationJob extends AbstractAcademiaJob {

    /**
     * Limit measured from the moment the first pending list was loaded. It is checked only at the
     * start of the second and later batches, so a single long batch is never cut short.
     */
    private static final int TIME_OUT_IN_MINUTE = 45;
    private static final String JOB_TIMEOUT_MSG = "The job stopped due to a timeout";
    private static final String JOB_RUNNING_FOR_MINUTES_MSG = "The job has been running for {} minutes";

    public static final int BATCH_COUNT = 500;

    /**
     * Bean id used to look up the job-details service in the application context, since this job
     * obtains its services by id and not by injection.
     */
    public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";

    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");
    /**
     * Most progress, batch and exception messages in this job go to this logger, not to
     * JOB_LOGGER.
     */
    public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");

    public static final String TOTAL_DATA_FOR_CALCULATION = "Total Data for Calculation : {}";
    public static final String STARTED_MSG = "*********** Job started ***********";
    public static final String JOB_COMPLETED_MSG = "*********** Job completed ***********";

    /**
     * The first exception that stopped a batch in this run. The batches already calculated are
     * still finished off after the loop, and the run then fails with it.
     */
    private Exception batchFailure;

    /**
     * Runs one full declaration cycle. Any exception thrown inside the try, including the stored
     * batch failure rethrown at the end, is passed to logJobException, so the run is then never
     * logged as a success.
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        Date startDate = new Date();
        String jobName;
        String jobClassName = getClass().getName();

        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
        // The job name is resolved from this class's name before the try, so a failure here
        // propagates out of executeInternal and does not reach logJobException.
        jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {

            // The returned log record replaces the empty one created above and supplies the report
            // logger; if this call throws, the catch block still has the empty record to pass on.
            academiaJobDetailLogs = logExecutedJobWithReport(startDate, jobName, academiaJobDetailLogs, context);

            Logger report = academiaJobDetailLogs.getLogger();
            ExamResultCalculationService service = (ExamResultCalculationService) ServerApplicationContextUtil
                    .getBeanById("examResultCalculationService");

            EvaluationPlanRankService evaluationPlanRankService =
                    (EvaluationPlanRankService) ServerApplicationContextUtil.getBeanById("evaluationPlanRankService");
            EvaluationRuleService evaluationRuleService =
                    (EvaluationRuleService) ServerApplicationContextUtil.getBeanById("evaluationRuleService");
            JOB_LOGGER.info(STARTED_MSG);
            ERROR_LOGGER.info(STARTED_MSG);
            // The first pending list comes from the calculation service. Later lists come from the
            // rule service's call at the end of each batch.
            List<EvaluationRuleGrid> ruleGridList = service.findAllStudentForCalculationFromSP();

            if (ruleGridList != null && !ruleGridList.isEmpty()) {

                Instant startTime = Instant.now();

                // Null rows are removed before the count and the id collection, so no later step
                // receives a null grid.
                ruleGridList.removeIf(Objects::isNull);

                int size = ruleGridList.size();

                JOB_LOGGER.info(TOTAL_DATA_FOR_CALCULATION, size);
                ERROR_LOGGER.info(TOTAL_DATA_FOR_CALCULATION, size);

                // Shared with every batch and worker thread. The rule lookup receives it, and it
                // is read again by the parent course calculation and by secondary grading after
                // the loop.
                Map<String, List<Grade>> gradeData = new HashMap<>(size);

                // Keyed by a Long and filled during the per-student calculation across all
                // batches. It is used once, after the loop, to create ATKT events and student
                // mappings.
                Map<Long, List<ExaminationResult>> equivalentEventMapping = new HashMap<>(size);

                Set<Long> planIds = new HashSet<>(size);
                Set<Long> batchIds = new HashSet<>(size);
                Set<Long> periodIds = new HashSet<>(size);
                Set<Long> sectionIds = new HashSet<>(size);
                Set<Long> admissionIds = new HashSet<>(size);
                Set<Long> courseVariantIds = new HashSet<>(size);
                Set<String> paramGradeTypeList = new HashSet<>(size);

                // These all* sets only ever grow: each batch's ids are added to them, so the steps
                // after the loop see the union of every batch. For example, admissions {1,2} in
                // batch one and {3} in batch two leave allAdmissionIds as {1,2,3}.
                Set<Long> allAdmissionIds = new HashSet<>(size);
                Set<Long> allCourseVariantIds = new HashSet<>(size);
                Set<Long> allSectionIds = new HashSet<>(size);
                Set<Long> allPeriodIds = new HashSet<>(size);
                Set<Long> allPlanIds = new HashSet<>(size);

                // The id sets are passed in empty together with the pending rows. The plan-rank
                // update and the rule lookup that follow read these sets, so this call must run
                // first.
                service.updateIdsForCalculation(ruleGridList, planIds, paramGradeTypeList, batchIds, admissionIds, courseVariantIds, periodIds, sectionIds);
                // Clears the calculation-done flag on the plan ranks matching this batch's ids
                // before anything is recalculated. After the loop, every plan rank still unflagged
                // is set back to true.
                updateThePlanRankForCalculationDone(ruleGridList, evaluationPlanRankService, admissionIds, sectionIds, courseVariantIds, periodIds, planIds);
                // The rule map is keyed by evaluation plan id, because resultCalculation looks up
                // each row's model with getEvaluationPlanId().
                Map<Long, ExamSetModel> rules = getRuleMap(evaluationRuleService, gradeData, planIds, paramGradeTypeList);

                // Runs once, on the first pending list only. batchIds is never passed to
                // clearTheOldIds, so it keeps growing over later batches, but this call does not
                // run again.
                service.updateSgpaCgpaCalculationRule(ruleGridList, batchIds);
                // A snapshot of the first list, taken because ruleGridList is replaced by a new
                // list after every batch. The relative sigma grading at the end works on this
                // snapshot.
                List<EvaluationRuleGrid> copyOfEvaluationRuleGrids = new ArrayList<>(ruleGridList);

                updateIdsForAtktUnmapping(planIds, periodIds, sectionIds, admissionIds, courseVariantIds, allAdmissionIds, allCourseVariantIds, allSectionIds, allPeriodIds, allPlanIds);

                // The first pass skips the refresh block because the ids, plan-rank flags and
                // rules were just prepared above.
                boolean isRunning = false;
                AtomicInteger batchCount = new AtomicInteger(1);

                // A failed batch returns an empty list, and that empty list is what this condition
                // is then tested on.
                while (service.dataIsNotNullAndEmpty(ruleGridList, rules)) {

                    ERROR_LOGGER.info("Start Batch : {} :: Total Count: {}", batchCount, ruleGridList.size());

                    // From the second batch on, the per-batch sets are cleared and refilled from
                    // the new rows. The union is updated and the rules are reloaded for the new
                    // plan ids before the timeout is checked.
                    if (isRunning) {
                        service.clearTheOldIds(planIds, paramGradeTypeList, admissionIds, courseVariantIds, periodIds, sectionIds);
                        // update new ids
                        service.updateIdsForCalculation(ruleGridList, planIds, paramGradeTypeList, batchIds, admissionIds, courseVariantIds, periodIds, sectionIds);

                        updateIdsForAtktUnmapping(planIds, periodIds, sectionIds, admissionIds, courseVariantIds, allAdmissionIds, allCourseVariantIds, allSectionIds, allPeriodIds, allPlanIds);

                        rules = getRuleMap(evaluationRuleService, gradeData, planIds, paramGradeTypeList);
                        long duration = service.getDurationInMinute(startTime);
                        ERROR_LOGGER.info(JOB_RUNNING_FOR_MINUTES_MSG, duration);
                        // Example: startTime at 0 and a check at 46 minutes gives 46 >= 45, so the
                        // loop ends. The current list stays unprocessed, and its plan ranks have
                        // not yet been unflagged.
                        if (duration >= TIME_OUT_IN_MINUTE) {
                            ERROR_LOGGER.info(JOB_TIMEOUT_MSG);
                            break;
                        }
                        updateThePlanRankForCalculationDone(ruleGridList, evaluationPlanRankService, admissionIds, sectionIds, courseVariantIds, periodIds, planIds);
                    } else {
                        isRunning = true;
                    }

                    // Taken from the rows of the current batch before
                    // batchProcessingOfDeclarationJob replaces ruleGridList.
                    TerminologyEnum terminology = service.getTerminology(ruleGridList);

                    // With no rules the batch is not calculated and ruleGridList is not reloaded,
                    // so the loop only moves on once the condition or the timeout stops it.
                    if (rules != null && !rules.isEmpty()) {
                        // batch processing
                        ruleGridList = batchProcessingOfDeclarationJob(evaluationRuleService, gradeData,
                                rules, ruleGridList, equivalentEventMapping, report, service);

                        //  parent course calculation
                        parentCourseCalculation(evaluationRuleService, gradeData, courseVariantIds, sectionIds, periodIds, admissionIds, service);

                        // rank calculation
                        service.rankCalculationAndPassingCritical(evaluationRuleService,
                                courseVariantIds, sectionIds, periodIds, admissionIds, terminology, true);
                    }
                    // When the batch ran, the count logged here is the size of the next pending
                    // list, not of the batch just processed.
                    ERROR_LOGGER.info("End Batch : {} :: Total Count: {}", batchCount, ruleGridList.size());
                    batchCount.getAndIncrement();
                }

                // Runs once for the ATKT entries gathered from all batches, and only after every
                // batch has finished.
                if (!equivalentEventMapping.isEmpty()) {
                    ERROR_LOGGER.info("ATKT Process Started.");
                    report.info("ATKT Process Started.");
                    evaluationRuleService.createATKTEventAndStudentMapping(equivalentEventMapping);
                    ERROR_LOGGER.info("ATKT Process Done.");
                    report.info("ATKT Process Done.");
                }

                ERROR_LOGGER.info("Auto Unmap Student From ATKT Process Started.");
                // Uses the all* sets, so students from every batch are considered, including
                // batches that ended early.
                autoUnmapStudentsFromAtkt(service, allAdmissionIds, allCourseVariantIds, allSectionIds, allPeriodIds, allPlanIds);
                ERROR_LOGGER.info("Auto Unmap Student From ATKT Process Ended.");

                ERROR_LOGGER.info("Secondary Grading Calculation Process Started.");
                // Runs after ATKT unmapping, and uses the grade data gathered during the batches.
                gradingCalculation(service, allAdmissionIds, allCourseVariantIds, allSectionIds, allPeriodIds, allPlanIds, gradeData);
                ERROR_LOGGER.info("Secondary Grading Calculation Process Ended.");


                ERROR_LOGGER.info("calculation Done true on PlanRank Start");
                // Every plan rank still flagged false is set to true, not only those from this
                // run's batches.
                List<Long> evaluationPlanRanks = evaluationPlanRankService.findPlanRankForCalculationFalse();
                evaluationPlanRankService.updateCalculationDoneOnPlanRank(evaluationPlanRanks, true);
                ERROR_LOGGER.info("calculation Done true on PlanRank Completed");
                // Works on the snapshot of the first pending list, not on the rows of later
                // batches.
                evaluationRuleService.relativeGradingSigmaRuleCalculation(copyOfEvaluationRuleGrids);
                // Thrown only after the steps above have finished, so the batches already
                // calculated keep their ATKT, grading and flag updates.
                if (batchFailure != null) {
                    throw new IllegalStateException("Result calculation stopped after a failed batch", batchFailure);
                }
            } else {
                JOB_LOGGER.info("No Record Found for Calculation");
                ERROR_LOGGER.info("No Record Found for Calculation");
            }

            JOB_LOGGER.info(JOB_COMPLETED_MSG);
            ERROR_LOGGER.info(JOB_COMPLETED_MSG);
            report.info(JOB_COMPLETED_MSG);
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Covers every failure inside the try, including the stored batch failure, and records
            // it in the job log.
            ERROR_LOGGER.info("Exception :: ", exception);
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

    /**
     * Looks up the plans with automatic ATKT unmapping enabled, among every plan seen in this run.
     * It then finds pass records still mapped to ATKT within those plans and the accumulated ids,
     * and unmaps them by examination result id. Each empty step is logged, and the method returns
     * without unmapping anything.
     */
    private void autoUnmapStudentsFromAtkt(ExamResultCalculationService service, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds) {
        List<Long> autoAtktPlanList = service.findAllPlanByEnabledUnmapAutoAtkt(finalPlanIds);
        if (autoAtktPlanList != null && !autoAtktPlanList.isEmpty()) {
            // The plan filter is narrowed to the auto-unmap plans, while the admission, course
            // variant, section and period sets are the full unions.
            List<ExamPlanRankBasicModel> allEligibleStudentsForAutoUnmapAtkt = service.findAllPassDataWithMappedAtkt(finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, new HashSet<>(autoAtktPlanList));
            if (allEligibleStudentsForAutoUnmapAtkt != null && !allEligibleStudentsForAutoUnmapAtkt.isEmpty()) {
                ERROR_LOGGER.info("Total Eligible Students for Auto Unmap Student From ATKT : {}", allEligibleStudentsForAutoUnmapAtkt.size());
                // Rows without an examination result id are dropped. If every row lacks one,
                // nothing is unmapped and only a log line is written.
                List<Long> examinationResultIds = allEligibleStudentsForAutoUnmapAtkt.stream()
                        .map(ExamPlanRankBasicModel::getExaminationResultId)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

                if (!examinationResultIds.isEmpty()) {
                    service.unmapStudentsFromAtkt(examinationResultIds);
                } else {
                    ERROR_LOGGER.info("No valid examinationResultIds found to unmap ATKT.");
                }
            } else {
                ERROR_LOGGER.info("No eligible students found for Auto Unmap ATKT.");
            }
        } else {
            ERROR_LOGGER.info("No Auto ATKT Plans found for unmapping.");
        }
    }

    /**
     * Adds the current batch's ids to the accumulating sets. Sets ignore duplicates, so ids
     * repeated across batches are stored once.
     */
    private void updateIdsForAtktUnmapping(Set<Long> planIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds) {
        finalAdmissionIds.addAll(admissionIds);
        finalCourseVariantIds.addAll(courseVariantIds);
        finalSectionIds.addAll(sectionIds);
        finalPeriodIds.addAll(periodIds);
        finalPlanIds.addAll(planIds);
    }

    /**
     * The rule service may also fill gradeData, which is why the same shared map is passed in on
     * every lookup.
     */
    private Map<Long, ExamSetModel> getRuleMap(EvaluationRuleService evaluationRuleService, Map<String, List<Grade>> gradeData, Set<Long> planIds, Set<String> paramGradeTypeList) {
        return evaluationRuleService.findAllRuleForCalculation(gradeData, planIds, paramGradeTypeList);
    }

    /**
     * Does nothing when the batch has no rows, so an empty reload never clears flags. Otherwise it
     * clears the flag on the plan ranks matched by the ids.
     */
    private void updateThePlanRankForCalculationDone(List<EvaluationRuleGrid> ruleGridList, EvaluationPlanRankService evaluationPlanRankService, Set<Long> admissionIds, Set<Long> sectionIds, Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> planIds) {
        if (!CollectionUtils.isEmpty(ruleGridList)) {
            ERROR_LOGGER.info("Plan Rank CalculationDone Process Started");
            List<Long> evaluationPlanRanks = evaluationPlanRankService.findPlanRankForCalculation(admissionIds, sectionIds, courseVariantIds, periodIds, planIds);
            evaluationPlanRankService.updateCalculationDoneOnPlanRank(evaluationPlanRanks, false);
            ERROR_LOGGER.info("Plan Rank CalculationDone Process Completed");
        }
    }

    /**
     * Runs the batch once, then retries exactly once the rows whose task threw. Rows that fail
     * again are logged but not returned. Returns the next pending list from the stored procedure,
     * or an empty list when anything here throws; that exception is kept so the run fails once the
     * batches already calculated are finished off.
     */
    public List<EvaluationRuleGrid> batchProcessingOfDeclarationJob(EvaluationRuleService evaluationRuleService,
                                                                    Map<String, List<Grade>> gradeData,
                                                                    Map<Long, ExamSetModel> rules,
                                                                    List<EvaluationRuleGrid> evaluationRuleGrids,
                                                                    Map<Long, List<ExaminationResult>> equivalentEventMapping,
                                                                    Logger report,
                                                                    ExamResultCalculationService service) {
        // Any exception from either the first pass or the retry pass is caught below and ends this
        // batch.
        try {
            List<EvaluationRuleGrid> resultList = getRecalculateResultUpdate(evaluationRuleService, gradeData, rules,
                    evaluationRuleGrids, equivalentEventMapping, report, service);

            if (resultList != null && !resultList.isEmpty()) {
                ERROR_LOGGER.info("Error List reCalculate  :: {}", resultList.size());
                // The retry list is the set of rows whose task threw in the first pass. This
                // second pass resubmits those rows with the same rules and shared maps.
                getRecalculateResultUpdate(evaluationRuleService, gradeData, rules, resultList,
                        equivalentEventMapping, report, service);
            }

        } catch (Exception e) {
            ERROR_LOGGER.info("Error On [batchProcessingOfDeclarationJob] : ", e);
            e.printStackTrace();
            if (batchFailure == null) {
                batchFailure = e;
            }
            // Keeps only the first failure of the run. Later failures are only logged.
            return new ArrayList<>();
        }
        // Asks the stored procedure for the next pending rows. Rows already calculated are
        // presumably no longer returned, which is what lets the loop move forward.
        return (evaluationRuleService.findAllStudentForCalculationFromSP());
    }

    /**
     * Submits one task per row to the pool, waits for all of them, and returns the rows whose
     * calculation threw. An empty list means every task completed without an exception.
     */
    public List<EvaluationRuleGrid> getRecalculateResultUpdate(EvaluationRuleService evaluationRuleService,
                                                               Map<String, List<Grade>> gradeData,
                                                               Map<Long, ExamSetModel> rules,
                                                               List<EvaluationRuleGrid> evaluationRuleGrids,
                                                               Map<Long, List<ExaminationResult>> equivalentEventMapping,
                                                               Logger report, ExamResultCalculationService service) {

        List<Future<?>> futureObject = new ArrayList<>();

        // A fresh executor reference is taken for each batch and shut down at the end of the
        // method.
        ExecutorService executor = ThreadPool.getExecutor();
        // Each task is given a descending number: three rows get 3, 2 and 1.
        int counter = evaluationRuleGrids.size();
        // filled from the worker threads
        List<EvaluationRuleGrid> resultList = Collections.synchronizedList(new ArrayList<>());
        ERROR_LOGGER.info("ResultCalculation Started");

        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGrids) {

            // Runs sequentially on the submitting thread, once for each row and before its task is
            // queued.
            evaluationRuleService.updateResultForJob(evaluationRuleGrid);
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // A row with no matching rule model only logs a message here and throws
                        // nothing, so it is neither added to the retry list nor counted as failed.
                        resultCalculation(evaluationRuleService, gradeData, rules, evaluationRuleGrid, equivalentEventMapping, service);
                        report.info(service.getSuccessMsgInReport(evaluationRuleGrid));

                    } catch (Exception e) {
                        // The row is queued for the single retry pass. The exception itself is
                        // logged but not rethrown, so the future still completes normally.
                        resultList.add(evaluationRuleGrid);
                        ERROR_LOGGER.info(service.getErrMsgInfo(evaluationRuleGrid));
                        ERROR_LOGGER.info("Exception :: ", e);
                        report.error(service.getErrMsgInfoInReport(evaluationRuleGrid));
                    }
                }
            };
            // Every future is kept so the loop below can wait for each one before the results are
            // returned.
            futureObject.add(executor.submit(newJob));
        }

        // Blocks until each task of the batch has finished before the executor is shut down and
        // the failures are returned, also after an interrupt, which is restored afterwards.
        boolean interrupted = false;
        for (Future<?> future : futureObject) {
            do {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ERROR_LOGGER.info("Exception :: ", e);
                    interrupted = true;
                } catch (ExecutionException e) {
                    ERROR_LOGGER.info("Exception :: ", e);
                }
            } while (!future.isDone());
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        // Runs only after every future has completed, so shutdown stops nothing that is still
        // calculating.
        executorShutDown(executor);
        ERROR_LOGGER.info("ResultCalculation Completed");
        return resultList;
    }

    /**
     * Calls shutdown without waiting for termination. Any exception it throws is logged and
     * swallowed, so it never aborts a batch.
     */
    public void executorShutDown(ExecutorService executor) {
        try {
            executor.shutdown();
        } catch (Exception e) {
            ERROR_LOGGER.info("Exception :: ", e);
            e.printStackTrace();
        }
    }

    /**
     * Calculates one student row. The four parent relationship lists of the plan's model are
     * copied onto the grid first, then the method, subtype, type and plan rules are applied to it.
     */
    public void resultCalculation(EvaluationRuleService evaluationRuleService,
                                  Map<String, List<Grade>> gradeData,
                                  Map<Long, ExamSetModel> rules,
                                  EvaluationRuleGrid evaluationRuleGrid, Map<Long, List<ExaminationResult>> equivalentEventMapping, ExamResultCalculationService service) {

        // The lookup uses the row's evaluation plan id, matching how the rule map is keyed.
        ExamSetModel model = rules.get(evaluationRuleGrid.getEvaluationPlanId());
        if (model != null) {
            evaluationRuleGrid.setMethodParentData(model.getMethodParentRelationshipList());
            evaluationRuleGrid.setSubTypeParentData(model.getSubTypeParentRelationshipList());
            evaluationRuleGrid.setTypeParentData(model.getTypeParentRelationshipList());
            evaluationRuleGrid.setPlanParentData(model.getPlanParentRelationshipList());

            evaluationRuleService.calculateExamResultByStudent(evaluationRuleGrid, model.getMethodRule(), model.getSubTypeRule(),
                    model.getTypeRule(), model.getPlanRule(),
                    gradeData, equivalentEventMapping);
        } else {
            // A missing model is logged through the service message and the row is skipped without
            // an exception.
            ERROR_LOGGER.info(service.getModelNullMsgLogs(evaluationRuleGrid));
        }
    }

    /**
     * Recalculates parent courses for the current batch's ids. Any failure is logged with the ids
     * and swallowed, so rank calculation in the loop still runs after it.
     */
    public void parentCourseCalculation(EvaluationRuleService evaluationRuleService, Map<String, List<Grade>> gradeData,
                                        Set<Long> courseVariantIds, Set<Long> sectionIds, Set<Long> periodIds, Set<Long> admissionIds, ExamResultCalculationService service) {
        ERROR_LOGGER.info("Parent Course calculation Started");
        try {
            // Only the course variant set is checked; when it is null or empty, no parent lookup
            // is made at all.
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                Map<String, List<EvaluationPlanRankModel>> parentMap = evaluationRuleService.courseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
                if (parentMap != null && !parentMap.isEmpty()) {
                    ERROR_LOGGER.info("parent Calculation Size :: {}", parentMap.size());
                    // Hands the grouped models to the overload that runs one pool task per group,
                    // then clears the map.
                    parentCourseCalculation(evaluationRuleService, parentMap, gradeData);
                    parentMap.clear();
                } else {
                    ERROR_LOGGER.info("No Record Found for Parent Calculation");
                }
            }
            ERROR_LOGGER.info("Parent Course calculation Completed");
        } catch (Exception e) {
            ERROR_LOGGER.info(service.getParentCourseMsg(courseVariantIds, sectionIds, periodIds, admissionIds));
            ERROR_LOGGER.info("[parentCourseCalculation] Exception :: ", e);
        }
    }

    /**
     * Runs the parent course calculation for each map key on the pool and waits for all tasks to
     * finish. A failure in one key is logged and does not stop the other keys.
     */
    public void parentCourseCalculation(EvaluationRuleService evaluationRuleService, Map<String, List<EvaluationPlanRankModel>> parentMap, Map<String, List<Grade>> gradeData) {

        List<Future<?>> futureObject = new ArrayList<>();
        ExecutorService executor = ThreadPool.getExecutor();
        int counter = parentMap.size();
        for (Map.Entry<String, List<EvaluationPlanRankModel>> mapKey : parentMap.entrySet()) {

            JOB_LOGGER.info("Parent Calculation Start {}", mapKey.getKey());

            // Numbered from the map size down to 1, in the map's iteration order.
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {

                    try {
                        // Each task reads only its own entry's list, while gradeData is shared by
                        // all of the tasks.
                        evaluationRuleService.calculationForParentCourse(mapKey.getValue(), gradeData);
                        JOB_LOGGER.info("Parent Calculation Completed {}", mapKey.getKey());

                    } catch (Exception e) {
                        ERROR_LOGGER.info("Issue on parent course Key : {} ", mapKey.getKey());
                        ERROR_LOGGER.info("Exception :: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }

        boolean interrupted = false;
        for (Future<?> future : futureObject) {
            do {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ERROR_LOGGER.info("Parent futureObject Exception :: ", e);
                    interrupted = true;
                } catch (ExecutionException e) {
                    ERROR_LOGGER.info("Parent futureObject Exception :: ", e);
                }
            } while (!future.isDone());
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        try {
            executor.shutdown();
            // Unlike the batch executor, this one waits up to 45 seconds for termination and logs
            // whether termination finished in time.
            boolean b = executor.awaitTermination(45, TimeUnit.SECONDS);
            ERROR_LOGGER.info("Parent shutdown {}", b);
        } catch (InterruptedException e) {
            ERROR_LOGGER.info("Parent shutdown Error ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Recomputes secondary grade points at four levels: evaluation sequence, plan level two, plan
     * level one and evaluation plan. At each level it loads the rank rows, indexes them by the key
     * admission-courseVariant-period-section-levelId, copies the grade point onto the marksheets
     * of that level whose grade matches, and saves the rank rows. The marksheets are saved once at
     * the end.
     */
    private void gradingCalculation(ExamResultCalculationService service, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<Long> finalPlanIds, Map<String, List<Grade>> gradeData) {
        List<MarkSheet> updatedMarksheetList = new ArrayList<>();
        // The enabled secondary grade types decide whether any work happens at all. An empty list
        // returns before any marksheet is loaded.
        List<String> secondaryEnabledTypes = service.secondaryGrading(gradeData);
        if (CollectionUtils.isEmpty(secondaryEnabledTypes)) {
            ERROR_LOGGER.info("Secondary Grade List is Empty");
            return;
        }
        // Maps each key of the form type_gradeName to its secondary grade point. This map and the
        // enabled types go to every fetch below.
        Map<String, Double> secondaryGradeDataa = getSecondaryGradeDataa(gradeData, secondaryEnabledTypes);

        // Loaded once and reused by all four levels. A marksheet's grade point can therefore be
        // set by more than one level, if it passes more than one level's filter.
        List<MarkSheet> marksheetList = service.fetchMarksheetDataForSecondaryGrade(secondaryGradeDataa, finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryEnabledTypes);


        ERROR_LOGGER.info("Secondary Grading Calculation For Evaluation Sequence Started");
        // Sequence ranks are matched with marksheets that have evaluation plan three set and plan
        // four null.
        List<EvaluationSequenceRank> evaluationSequenceRankList = service.evaluationSequenceRankListGrading(finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryGradeDataa, secondaryEnabledTypes);

        Map<String, EvaluationSequenceRank> sequenceMap = getSequenceMap(evaluationSequenceRankList);

        // Every marksheet that passes the filter is returned, whether or not its grade point
        // changed, so all of them are included in the final save.
        List<MarkSheet> updatedMarksheets = getUpdatedMarksheetsList(marksheetList, sequenceMap);

        updatedMarksheetList.addAll(updatedMarksheets);

        if (!CollectionUtils.isEmpty(evaluationSequenceRankList)) {  // do not delete this if condition
            service.updateAllSequenceRankListRanks(evaluationSequenceRankList);
        }
        ERROR_LOGGER.info("Secondary Grading Calculation For Evaluation Sequence Updated");

        ERROR_LOGGER.info("Secondary Grading Calculation For EvaluationPlanLevelTwoRank Started");
        // Level two ranks are matched with marksheets that have level two set and plan three null.
        List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankList = service.evaluationPlanLevelTwoRankRankGrading(finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryGradeDataa, secondaryEnabledTypes);

        Map<String, EvaluationPlanLevelTwoRank> levelTwoMap = getLevelTwoMap(evaluationPlanLevelTwoRankList);

        List<MarkSheet> updatedMarksheetsLevelTwo = getUpdatedMarksheetsLevelTwo(marksheetList, levelTwoMap);

        updatedMarksheetList.addAll(updatedMarksheetsLevelTwo);

        if (!CollectionUtils.isEmpty(evaluationPlanLevelTwoRankList)) {  // do not delete this if condition
            service.updateAllPlanLevelTwoRanks(evaluationPlanLevelTwoRankList);
        }
        ERROR_LOGGER.info("Secondary Grading Calculation For EvaluationPlanLevelTwoRank Updated");

        ERROR_LOGGER.info("Secondary Grading Calculation For EvaluationPlanLevelOneRank Started");
        List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankList = service.evaluationPlanLevelOneRankRankGrading(finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryGradeDataa, secondaryEnabledTypes);

        // Built the same way as the other level maps. Example: admission 7, course variant 12,
        // period 3, section 5 and level one 40 give the key "7-12-3-5-40". When two rows share a
        // key, the first one is kept.
        Map<String, EvaluationPlanLevelOneRank> levelOneMap = evaluationPlanLevelOneRankList.stream().collect(Collectors.toMap(es -> es.getAdmission().getId() + "-" + es.getCourseVariant().getId() + "-" + es.getPeriod().getId() + "-" + es.getSection().getId() + "-" + es.getEvaluationPlanLevelOne().getId(), es -> es, (existing, replacement) -> existing));

        List<MarkSheet> updatedMarksheetsLevelOne = getUpdatedMarksheetsLevelOne(marksheetList, levelOneMap);

        updatedMarksheetList.addAll(updatedMarksheetsLevelOne);

        if (!CollectionUtils.isEmpty(evaluationPlanLevelOneRankList)) {  // do not delete this if condition
            service.updateAllLevelOneRank(evaluationPlanLevelOneRankList);
        }
        ERROR_LOGGER.info("Secondary Grading Calculation For EvaluationPlanLevelOneRank Updated");

        ERROR_LOGGER.info("Secondary Grading Calculation For Evaluation Plan Rank Started");
        // Plan ranks are matched with marksheets that have a plan set and level one null.
        List<EvaluationPlanRank> evaluationPlanRankList = service.evaluationPlanRankGrading(finalAdmissionIds, finalCourseVariantIds, finalSectionIds, finalPeriodIds, finalPlanIds, secondaryGradeDataa, secondaryEnabledTypes);
        Map<String, EvaluationPlanRank> planMap = getPlanMap(evaluationPlanRankList);

        List<MarkSheet> updatedMarksheetsPlan = getUpdatedMarksheetsPlan(marksheetList, planMap);
        updatedMarksheetList.addAll(updatedMarksheetsPlan);

        if (!CollectionUtils.isEmpty(evaluationPlanRankList)) {  // do not delete this if condition
            service.updateAllPlanRanks(evaluationPlanRankList);
        }
        ERROR_LOGGER.info("Secondary Grading Calculation For Evaluation Plan Rank Updated");
        // One save for the marksheets from all four levels. A marksheet returned by two levels
        // appears twice in this list.
        if (!CollectionUtils.isEmpty(updatedMarksheetList)) {  // do not delete this if condition
            service.updateMarksheet(updatedMarksheetList);
        }
    }

    /**
     * Example: a grade of type "T1" named "A" with secondary point 9.0 gives the entry T1_A ->
     * 9.0. Null grades, grades with a null type, name or point, and grades whose type is not
     * enabled are each skipped with a log line.
     */
    private Map<String, Double> getSecondaryGradeDataa(Map<String, List<Grade>> gradeData, List<String> secondaryEnabledTypes) {
        // Creating a data to store only secondaryGradeType, gradeName,and secondaryGradePoint

        Map<String, Double> secondaryGradeDataa = new HashMap<>();

        if (gradeData != null && !gradeData.isEmpty()) {
            // gradeData is a HashMap, so the order of its values, and therefore which duplicate
            // counts as first, is not defined.
            for (List<Grade> gradeList : gradeData.values()) {

                if (gradeList != null && !gradeList.isEmpty()) {

                    for (Grade g : gradeList) {

                        if (g == null) {
                            ERROR_LOGGER.info("Grade is Null");
                            continue;
                        }

                        String gradeType = g.getGradeType();
                        String gradeName = g.getGradeName();
                        Double secondaryGradePoint = g.getSecondaryGradePoint();

                        if (gradeType != null && gradeName != null && secondaryGradePoint != null) {

                            if (!secondaryEnabledTypes.contains(gradeType)) {
                                ERROR_LOGGER.info("Grade Type Mismatch");
                                continue;
                            }
                            // Prefix with type
                            String key = gradeType + "_" + gradeName;
                            // Only put if not already present (first found wins)
                            if (!secondaryGradeDataa.containsKey(key)) {
                                secondaryGradeDataa.put(key, secondaryGradePoint);
                            }
                        } else {
                            ERROR_LOGGER.info("Grade Type or Grade Name or Grade Point is Empty or Null");
                        }
                    }
                } else {
                    ERROR_LOGGER.info("Grade List is Empty");
                }
            }
        }
        return secondaryGradeDataa;
    }

    private List<MarkSheet> getUpdatedMarksheetsPlan(List<MarkSheet> marksheetList, Map<String, EvaluationPlanRank> planMap) {
        // Keeps only marksheets that have a plan and no level one. Marksheets with a null
        // admission, course variant, period or section pass through unchanged.
        return marksheetList.stream().filter(m -> m.getEvaluationPlanLevelOne() == null && m.getEvaluationPlan() != null)
                .map(m -> {
                    if (m.getAdmission() != null && m.getCourseVariant() != null && m.getPeriod() != null && m.getSection() != null && m.getEvaluationPlan() != null) {

                        String key = m.getAdmission().getId() + "-" + m.getCourseVariant().getId() + "-" + m.getPeriod().getId() + "-" + m.getSection().getId() + "-" + m.getEvaluationPlan().getId();
                        EvaluationPlanRank matched = planMap.get(key);

                        // Grades are compared case-insensitively, so a rank grade "A" matches a
                        // marksheet grade "a". On a match, the rank's grade point replaces the
                        // marksheet's.
                        if (matched != null && matched.getGrade() != null && m.getGrade() != null && matched.getGrade().equalsIgnoreCase(m.getGrade())) {
                            m.setGradePoint(matched.getGradePoint());
                        }
                        return m;
                    }
                    return m;
                }).collect(Collectors.toList());
    }

    private Map<String, EvaluationPlanRank> getPlanMap(List<EvaluationPlanRank> evaluationPlanRankList) {
        // Builds the same composite key as getUpdatedMarksheetsPlan does from the marksheet's ids,
        // so the lookup finds the rank row. A rank row with a null admission, course variant,
        // period, section or plan would throw here.
        return evaluationPlanRankList.stream()
                .collect(Collectors.toMap(es -> es.getAdmission().getId() + "-" + es.getCourseVariant().getId() + "-" + es.getPeriod().getId() + "-" + es.getSection().getId() + "-" + es.getEvaluationPlan().getId(), es -> es, (existing, replacement) -> existing));
    }

    /**
     * Same matching as the plan level, limited to marksheets with level one set and level two
     * null, and keyed by the level one id.
     */
    private List<MarkSheet> getUpdatedMarksheetsLevelOne(List<MarkSheet> marksheetList, Map<String, EvaluationPlanLevelOneRank> levelOneMap) {
        return marksheetList.stream().filter(m -> m.getEvaluationPlanLevelTwo() == null && m.getEvaluationPlanLevelOne() != null)
                .map(m -> {
                    if (m.getAdmission() != null && m.getCourseVariant() != null && m.getPeriod() != null && m.getSection() != null && m.getEvaluationPlanLevelOne() != null) {

                        String key = m.getAdmission().getId() + "-" + m.getCourseVariant().getId() + "-" + m.getPeriod().getId() + "-" + m.getSection().getId() + "-" + m.getEvaluationPlanLevelOne().getId();
                        EvaluationPlanLevelOneRank matched = levelOneMap.get(key);

                        if (matched != null && matched.getGrade() != null && m.getGrade() != null && matched.getGrade().equalsIgnoreCase(m.getGrade())) {
                            m.setGradePoint(matched.getGradePoint());
                        }
                        return m;
                    }
                    return m;
                }).collect(Collectors.toList());
    }

    /**
     * Same matching, limited to marksheets with level two set and plan three null, and keyed by
     * the level two id.
     */
    private List<MarkSheet> getUpdatedMarksheetsLevelTwo(List<MarkSheet> marksheetList, Map<String, EvaluationPlanLevelTwoRank> levelTwoMap) {
        return marksheetList.stream().filter(m -> m.getEvaluationPlanThree() == null && m.getEvaluationPlanLevelTwo() != null)
                .map(m -> {
                    if (m.getAdmission() != null && m.getCourseVariant() != null && m.getPeriod() != null && m.getSection() != null && m.getEvaluationPlanLevelTwo() != null) {

                        String key = m.getAdmission().getId() + "-" + m.getCourseVariant().getId() + "-" + m.getPeriod().getId() + "-" + m.getSection().getId() + "-" + m.getEvaluationPlanLevelTwo().getId();
                        EvaluationPlanLevelTwoRank matched = levelTwoMap.get(key);

                        if (matched != null && matched.getGrade() != null && m.getGrade() != null && matched.getGrade().equalsIgnoreCase(m.getGrade())) {
                            m.setGradePoint(matched.getGradePoint());
                        }
                        return m;
                    }
                    return m;
                }).collect(Collectors.toList());
    }

    private Map<String, EvaluationPlanLevelTwoRank> getLevelTwoMap(List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankList) {
        return evaluationPlanLevelTwoRankList.stream()
                .collect(Collectors.toMap(es -> es.getAdmission().getId() + "-" + es.getCourseVariant().getId() + "-" + es.getPeriod().getId() + "-" + es.getSection().getId() + "-" + es.getEvaluationPlanLevelTwo().getId(), es -> es, (existing, replacement) -> existing));
    }

    private Map<String, EvaluationSequenceRank> getSequenceMap(List<EvaluationSequenceRank> evaluationSequenceRankList) {
        // The section part of this key comes from getSectionId() on the rank, while the marksheet
        // side uses getSection().getId(). Both must give the same id for a match.
        return evaluationSequenceRankList.stream()
                .collect(Collectors.toMap(es -> es.getAdmission().getId() + "-" + es.getCourseVariant().getId() + "-" + es.getPeriod().getId() + "-" + es.getSectionId() + "-" + es.getEvaluationSequence().getId(), es -> es, (existing, replacement) -> existing));
    }

    /**
     * Matches marksheets to sequence ranks using the marksheet's evaluation plan three id as the
     * last key part, and copies the grade point when the grades match ignoring case.
     */
    private List<MarkSheet> getUpdatedMarksheetsList(List<MarkSheet> marksheetList, Map<String, EvaluationSequenceRank> sequenceMap) {

        return marksheetList.stream().filter(m -> m.getEvaluationPlanFour() == null && m.getEvaluationPlanThree() != null)
                .map(m -> {
                    if (m.getAdmission() != null && m.getCourseVariant() != null && m.getPeriod() != null && m.getSection() != null && m.getEvaluationPlanThree() != null) {

                        String key = m.getAdmission().getId() + "-" + m.getCourseVariant().getId() + "-" + m.getPeriod().getId() + "-" + m.getSection().getId() + "-" + m.getEvaluationPlanThree().getId();
                        EvaluationSequenceRank matched = sequenceMap.get(key);

                        if (matched != null && matched.getGrade() != null && m.getGrade() != null && matched.getGrade().equalsIgnoreCase(m.getGrade())) {
                            m.setGradePoint(matched.getGradePoint());
                        }
                        return m;
                    }
                    return m;
                }).collect(Collectors.toList());
    }
}
