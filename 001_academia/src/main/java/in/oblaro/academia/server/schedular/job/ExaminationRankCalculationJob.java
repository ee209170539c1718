/*
 * Recomputes and stores ranks at seven levels: program batch, period, plan, type, sub type, method
 * and event. Two fetch loops run in turn. The first pages through period and batch id pairs; the
 * second pages through rule grid rows that carry a plan id and four level ids. After each page,
 * the ids not seen before are handed to rankCalculationExecution. That method gives each id its
 * own pooled thread, which fetches section-level rank rows and a course-level rank map, merges
 * them, cuts the rows into slices of BATCH_COUNT and saves each slice on a further thread.
 * Cumulative done sets shared across all rounds of one run keep an id from being ranked twice.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanCoursesService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.util.Log;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not run two instances of the same job detail at once, so two overlapping runs of
 * this job cannot write the same rank rows in parallel.
 */
@DisallowConcurrentExecution
public class ExaminationRankCalculationJob extends AbstractAcademiaJob {

    /**
     * Slice size for every save: the rank rows of one id are cut into lists of at most this many,
     * and each list is persisted on its own thread. The chopped methods step by this value, so it
     * must stay positive.
     */
    private static final int BATCH_COUNT = 500;
    private static final String ERROR_ON_CHOPPED = "Error on chopped";

    private static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");


    /**
     * Runs once per trigger. It resolves the job name and records a start entry. It then runs the
     * period loop to the end, then the rule grid loop, logs the cumulative done sets and records
     * completion. Any exception from the start entry onward is caught and handed to
     * logJobException with the same log record.
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        // The start time is taken once and passed to the start, completion and failure log calls
        // alike.
        Date startDate = new Date();
        final String jobClassName = this.getClass().getName().toString();

        // The service lookup and the job name lookup sit before the try block, so a failure in
        // either leaves executeInternal without reaching logJobException.
        final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) getBeanById("qrtzJobDetailsService");
        final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        // A blank record is created first so logJobException still gets a non-null record if the
        // start entry call itself throws.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            // The returned record replaces the blank one. It is the object later given to the
            // completion call and to the failure handler.
            academiaJobDetailLogs = logExecutedJobs(
                    startDate, jobName, false, academiaJobDetailLogs, true, context);
            // These cumulative sets record every id already sent to ranking at each level during
            // this run. They are read and written only on this thread, between fan-outs; the event
            // and period sets are also passed to the finders on every fetch.
            final Set<Long> eventIdscheck = new HashSet<>();
            final Set<Long> methodIdsDone = new HashSet<>();
            final Set<Long> subTypeIdsDone = new HashSet<>();
            final Set<Long> typeIdsDone = new HashSet<>();
            final Set<Long> planIdsDone = new HashSet<>();
            final Set<Long> periodIdsDone = new HashSet<>();
            final Set<Long> batchIdsDone = new HashSet<>();

            final EvaluationRuleService evaluationRuleService = (EvaluationRuleService) getBeanById("evaluationRuleService");
            final EvaluationPlanCoursesService evaluationPlanCoursesService = (EvaluationPlanCoursesService) getBeanById("evaluationPlanCoursesService");
            final EvaluationProgramRankService evaluationProgramRankService = (EvaluationProgramRankService) getBeanById("evaluationProgramRankService");

            // One criteria object (page 1, 10 records per page) is reused by every fetch in both
            // loops. The page number is never advanced here, so each fetch differs only by the
            // done set passed alongside it.
            final DataListCriteria dataListCriteria = getDataListCriteria();

            JOB_LOGGER.info("Rank Job started");

            // Each NameValueModel carries a period id in getId and a batch id in getSecondId.
            List<NameValueModel> periodData = evaluationRuleService.
                    findAllPeriodForRankCalculation(dataListCriteria, periodIdsDone);

            // The loop ends when a fetch returns nothing, or when periodBachExecution returns an
            // empty list after meeting a repeated period within one page.
            while (!periodData.isEmpty()) {

                JOB_LOGGER.info("Rank calculation period Batch Process Started count: {} ", periodData.size());
                // These per-round sets hold only ids first seen in this page, and they are what
                // gets ranked this round. The done sets keep growing across rounds.
                final Set<Long> periodIds = new HashSet<>();
                final Set<Long> batchIds = new HashSet<>();

                // The return value is the next page, so the loop condition always tests freshly
                // fetched data.
                periodData = periodBachExecution(periodData, periodIdsDone, batchIdsDone, evaluationPlanCoursesService, dataListCriteria, evaluationProgramRankService, evaluationRuleService, periodIds, batchIds, BATCH_COUNT);
                JOB_LOGGER.info("Rank calculation period Batch Process Done count: {}", periodData.size());
            }


            // This loop starts only after the period loop has finished. Each EvaluationRuleGrid
            // row gives level four (event), level three (method), level two (sub type) and level
            // one (type) ids, plus a plan id.
            List<EvaluationRuleGrid> data = evaluationRuleService.
                    findAllStudentForRankCalculation(dataListCriteria, eventIdscheck);


            // It stops under the same rules as the period loop: an empty fetch, or a repeated
            // event id within one page.
            while (!data.isEmpty()) {

                JOB_LOGGER.info("Rank Batch Process Started count: " + data.size());
                final Set<Long> eventIds = new HashSet<>();
                final Set<Long> methodIds = new HashSet<>();
                final Set<Long> subTypeIds = new HashSet<>();
                final Set<Long> typeIds = new HashSet<>();
                final Set<Long> planIds = new HashSet<>();

                // Five fresh round sets are passed together with the five cumulative sets.
                // batchExecution fills both and returns the next fetch.
                data = batchExecution(eventIds, methodIds, subTypeIds, typeIds, planIds, evaluationPlanCoursesService, data, evaluationRuleService, dataListCriteria, methodIdsDone, subTypeIdsDone, typeIdsDone, planIdsDone, eventIdscheck, evaluationProgramRankService, BATCH_COUNT);

                JOB_LOGGER.info("Rank Batch Process Done count: " + data.size());
            }

            // The full id sets are logged, not their sizes, so this message grows with the number
            // of ids ranked in the run.
            JOB_LOGGER.info("Total Event {} Method {} SubType {} Type {} Plan {} Period {} Batch {}", eventIdscheck,
                    methodIdsDone, subTypeIdsDone, typeIdsDone, planIdsDone, periodIdsDone, batchIdsDone);

            JOB_LOGGER.info("Rank Job Completed");
            // The completion entry reuses the start time and the record returned by the start
            // entry.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Rank failures are caught lower down. What reaches here is mainly a failure of the
            // start entry, of a fetch or of the completion entry.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

    /**
     * Builds the paging criteria used by every fetch; executeInternal calls it once per run.
     */
    private DataListCriteria getDataListCriteria() {

        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(1L);
        dataListCriteria.setRecordPerPage(10L);
        return dataListCriteria;
    }

    /**
     * Looks up a bean by name through ServerApplicationContextUtil. Callers cast the result, so a
     * name bound to another type fails with ClassCastException at the cast.
     */
    private Object getBeanById(String serviceName) {

        return ServerApplicationContextUtil.getBeanById(serviceName);
    }

    /**
     * Runs one period round. Each fetched pair adds its period id and batch id, when not yet done,
     * to both the round set and the done set. The round sets are then ranked at batch and period
     * level only, and the next page is fetched. Example: page [(p1,b1),(p2,b1),(p3,b2)] with
     * nothing done gives periodIds {p1,p2,p3} and batchIds {b1,b2}.
     */
    private List<NameValueModel> periodBachExecution(List<NameValueModel> periodData, Set<Long> periodIdsDone,
                                                     Set<Long> batchIdsDone, EvaluationPlanCoursesService evaluationPlanCoursesService, DataListCriteria dataListCriteria,
                                                     EvaluationProgramRankService evaluationProgramRankService, EvaluationRuleService evaluationRuleService,
                                                     Set<Long> periodIds, Set<Long> batchIds, int batchCount) {

        for (NameValueModel periodValue : periodData) {

            // The same period showing up twice in one batch ends the loop in the caller
            if (periodIds.contains(periodValue.getId())) {

                JOB_LOGGER.info("List comming again period id:" + periodValue.getId());
                return new ArrayList<>();
            }

            // A period done in an earlier round never enters periodIds, so it is not recomputed. A
            // page made only of done periods gives an empty round in which
            // rankCalculationExecution does nothing.
            if (!periodIdsDone.contains(periodValue.getId())) {

                periodIds.add(periodValue.getId());
                periodIdsDone.add(periodValue.getId());
            }

            // Batch ids are tracked apart from periods. Several periods can share one batch, and
            // that batch is ranked only in the round where it first appears.
            if (!batchIdsDone.contains(periodValue.getSecondId())) {

                batchIds.add(periodValue.getSecondId());
                batchIdsDone.add(periodValue.getSecondId());
            }
        }

        // Only the batch and period sets are passed; the five other levels get null and are
        // skipped. A failure is logged and swallowed, and this round's ids stay in the done sets,
        // so they are not retried later in the run.
        try {
            rankCalculationExecution(null, null, null, null, null,
                    periodIds, batchIds, evaluationPlanCoursesService, evaluationProgramRankService, batchCount);
        } catch (Exception e) {

            JOB_LOGGER.info("Error on Rank Calculation Job");
            JOB_LOGGER.info("periodBachExecution Error :: ", e);
        }

        // The next page is fetched with the updated done set. This call sits outside the try, so
        // its exceptions reach executeInternal's catch.
        return evaluationRuleService.findAllPeriodForRankCalculation(dataListCriteria, periodIdsDone);
    }

    /**
     * Runs one rule grid round like periodBachExecution, but over five levels. For each row, every
     * one of its event, method, sub type, type and plan ids not yet done joins its round set and
     * its done set. The round is then ranked with the period and batch slots left null.
     */
    private List<EvaluationRuleGrid> batchExecution(Set<Long> eventIds, Set<Long> methodIds,
                                                    Set<Long> subTypeIds, Set<Long> typeIds, Set<Long> planIds,
                                                    EvaluationPlanCoursesService evaluationPlanCoursesService, List<EvaluationRuleGrid> data,
                                                    EvaluationRuleService evaluationRuleService, DataListCriteria dataListCriteria,
                                                    Set<Long> methodIdsDone, Set<Long> subTypeIdsDone, Set<Long> typeIdsDone,
                                                    Set<Long> planIdsDone, Set<Long> eventIdscheck,
                                                    EvaluationProgramRankService evaluationProgramRankService, int batchCount) {

        for (EvaluationRuleGrid evaluationRuleGrid : data) {

            // The same event showing up twice in one batch ends the loop in the caller
            if (eventIds.contains(evaluationRuleGrid.getRuleAppliedForLevelFourId())) {

                JOB_LOGGER.info("List comming again event id:" + evaluationRuleGrid.getRuleAppliedForLevelFourId() + "Result Id:" + evaluationRuleGrid.getId());
                return new ArrayList<>();
            }

            // Only the event id decides whether a row repeats within the page. A row whose event
            // was done in an earlier round still contributes any method, sub type, type or plan id
            // that is new.
            if (!eventIdscheck.contains(evaluationRuleGrid.getRuleAppliedForLevelFourId())) {

                eventIds.add(evaluationRuleGrid.getRuleAppliedForLevelFourId());
                eventIdscheck.add(evaluationRuleGrid.getRuleAppliedForLevelFourId());
            }

            // This block and the three after it follow one rule: an id already done is skipped. A
            // method shared by many events is therefore ranked once per run, in the round where it
            // first appears.
            if (!methodIdsDone.contains(evaluationRuleGrid.getRuleAppliedForLevelThreeId())) {

                methodIds.add(evaluationRuleGrid.getRuleAppliedForLevelThreeId());
                methodIdsDone.add(evaluationRuleGrid.getRuleAppliedForLevelThreeId());
            }

            if (!subTypeIdsDone.contains(evaluationRuleGrid.getRuleAppliedForLevelTwoId())) {

                subTypeIds.add(evaluationRuleGrid.getRuleAppliedForLevelTwoId());
                subTypeIdsDone.add(evaluationRuleGrid.getRuleAppliedForLevelTwoId());
            }

            if (!typeIdsDone.contains(evaluationRuleGrid.getRuleAppliedForLevelOneId())) {

                typeIds.add(evaluationRuleGrid.getRuleAppliedForLevelOneId());
                typeIdsDone.add(evaluationRuleGrid.getRuleAppliedForLevelOneId());
            }

            if (!planIdsDone.contains(evaluationRuleGrid.getEvaluationPlanId())) {

                planIds.add(evaluationRuleGrid.getEvaluationPlanId());
                planIdsDone.add(evaluationRuleGrid.getEvaluationPlanId());
            }
        }

        // A level failure that escapes its own handling is logged and swallowed here. Any levels
        // after it in rankCalculationExecution do not run for this round, although their ids are
        // already marked done.
        try {
            rankCalculationExecution(eventIds, methodIds, subTypeIds, typeIds,
                    planIds, null, null, evaluationPlanCoursesService, evaluationProgramRankService, batchCount);
        } catch (Exception e) {

            JOB_LOGGER.info("Error on Rank Calculation Job");
            Log.info("", e);
        }

        // Only eventIdscheck goes to the finder; the other four done sets are used solely for
        // skipping within this class.
        return evaluationRuleService.findAllStudentForRankCalculation(dataListCriteria, eventIdscheck);
    }

    /**
     * Ranks each non-null, non-empty set in a fixed order: batch, period, plan, type, sub type,
     * method, event. Null and empty sets are treated alike and skipped. Each level method waits
     * for its own threads before returning, so the next level starts only after the previous
     * level's jobs have ended or its timed wait has run out.
     */
    private void rankCalculationExecution(Set<Long> eventIds, Set<Long> methodIds,
                                          Set<Long> subTypeIds, Set<Long> typeIds, Set<Long> planIds,
                                          Set<Long> periodIds, Set<Long> batchIds,
                                          EvaluationPlanCoursesService evaluationPlanCoursesService,
                                          EvaluationProgramRankService evaluationProgramRankService, int batchCount) {

        if (batchIds != null && !batchIds.isEmpty()) {

            batchSectionLevel(batchIds, evaluationPlanCoursesService, evaluationProgramRankService, batchCount);
        }

        if (periodIds != null && !periodIds.isEmpty()) {

            periodSectionLevel(periodIds, evaluationPlanCoursesService, batchCount);
        }

        if (planIds != null && !planIds.isEmpty()) {

            planSectionLevel(planIds, evaluationPlanCoursesService, batchCount);
        }

        if (typeIds != null && !typeIds.isEmpty()) {

            typeSectionLevel(typeIds, evaluationPlanCoursesService, batchCount);
        }

        if (subTypeIds != null && !subTypeIds.isEmpty()) {
            JOB_LOGGER.info("SubType Level Rank Started...");
            subTypeSectionLevel(subTypeIds, evaluationPlanCoursesService, batchCount);
            JOB_LOGGER.info("SubType Level Rank Completed");
        }

        if (methodIds != null && !methodIds.isEmpty()) {
            JOB_LOGGER.info("Method Level Rank Started...");
            methodSectionLevel(methodIds, evaluationPlanCoursesService, batchCount);
            JOB_LOGGER.info("Method Level Rank Completed");
        }

        if (eventIds != null && !eventIds.isEmpty()) {
            JOB_LOGGER.info("Event Level Rank Started...");
            eventSectionLevel(eventIds, evaluationPlanCoursesService, batchCount);
            JOB_LOGGER.info("Event Level Rank Completed");
        }
    }

    /**
     * For each event id, on its own pooled thread, this fetches the section-level
     * ExaminationResult rows and a course rank map keyed by result id. It copies the course rank
     * onto each row, cuts the rows into slices of batchCount and saves every slice on a further
     * thread. Each outer job waits on its own slice futures, and the method waits on the outer
     * futures, so it returns only when every save has ended.
     */
    private void eventSectionLevel(Set<Long> eventIds,
                                   EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        final List<Future<?>> futureObject = new ArrayList<>();
        // The counter starts at the set size and drops by one per submission, so ThreadJob
        // receives size, size minus one, down to 1; three ids give 3, 2, 1.
        int counter = eventIds.size();

        JOB_LOGGER.info("Total Event Count:: {}", counter);

        for (final Long eventId : eventIds) {

            final Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {

                    try {
                        // A one-element set lets the set-based service calls work on a single id.
                        final Set<Long> eventIdSet = Collections.singleton(eventId);
                        List<ExaminationResult> results = evaluationPlanCoursesService.rankCalculationForEventSectionLevel(eventIdSet);
                        final Map<Long, Integer> courseRank =
                                evaluationPlanCoursesService.rankCalculationForEventCourseLevel(eventIdSet);
                        // Map.get gives null for a row whose id is absent from the map, and that
                        // null is passed to setCourseRank unchanged.
                        results.forEach(result -> result.setCourseRank(courseRank.get(result.getId())));

                        JOB_LOGGER.info("Event Id: {} :Result count: {}", eventId, results.size());

                        // Null rows are removed from results in place before slicing. With 1203
                        // results and batchCount 500, this gives slices of 500, 500 and 203.
                        final List<List<ExaminationResult>> subListValues = choppedExamResult(results, batchCount);
                        // The executor, future list and counter declared here shadow the outer
                        // ones by name. They belong to this one event's saves.
                        final ExecutorService executor = ThreadPool.getExecutor();
                        final List<Future<?>> futureObject = new ArrayList<>();
                        int counter = subListValues.size();

                        for (final List<ExaminationResult> examResults : subListValues) {

                            final Runnable newJob = new ThreadJob(counter--) {
                                @Override
                                public void run() {
                                    try {

                                        // Each slice is saved on its own. A failed slice is logged
                                        // with its event id while the other slices of the same
                                        // event still save.
                                        evaluationPlanCoursesService.updateAllResults(examResults);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on Event Id : " + eventId);
                                        JOB_LOGGER.info("Error: ", e);
                                    }
                                }
                            };
                            futureObject.add(executor.submit(newJob));
                        }

                        // Blocks this outer thread until every slice save for the event has ended,
                        // then closes the executor to new work.
                        futureObject(futureObject);
                        excutorShutDown(executor);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on Event Level. eventId: " + eventId);
                        JOB_LOGGER.info("Error: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }

        // Waits on every event job in submission order. Since each job first waits on its own
        // slices, returning from here means all event saves have ended.
        futureObject(futureObject);
        excutorShutDown(executor);
    }

    /**
     * Follows the same two-tier pattern as eventSectionLevel for method ids, using
     * EvaluationSequenceRank rows, updateAllMethods per slice and futureObject for both waits.
     */
    private void methodSectionLevel(Set<Long> methodIds, EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        final List<Future<?>> futureObject = new ArrayList<>();
        int counter = methodIds.size();

        JOB_LOGGER.info("Method Level count: {}", counter);

        for (final Long methodId : methodIds) {

            final Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        final Set<Long> idSet = Collections.singleton(methodId);
                        List<EvaluationSequenceRank> methods = evaluationPlanCoursesService.rankCalculationForMethodSectionLevel(idSet);
                        final Map<Long, Integer> courseRank =
                                evaluationPlanCoursesService.rankCalculationForMethodCourseLevel(idSet);
                        // A method row whose id is missing from the course map gets a null course
                        // rank.
                        methods.forEach(method -> method.setCourseRank(courseRank.get(method.getId())));

                        JOB_LOGGER.info("method Id {} :Rank count: {}", methodId, methods.size());

                        // Null rows are dropped before slicing, so the number of slices can be
                        // smaller than methods.size() divided by batchCount suggests.
                        final List<List<EvaluationSequenceRank>> subListValues = choppedSeqRank(methods, batchCount);
                        final ExecutorService executor = ThreadPool.getExecutor();
                        final List<Future<?>> futureObject = new ArrayList<>();
                        int counter = subListValues.size();

                        for (final List<EvaluationSequenceRank> methodRanks : subListValues) {

                            final Runnable newJob = new ThreadJob(counter--) {
                                @Override
                                public void run() {
                                    try {

                                        evaluationPlanCoursesService.updateAllMethods(methodRanks);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on Method Id : " + methodId);
                                        JOB_LOGGER.info("Error:: ", e);
                                    }
                                }
                            };
                            futureObject.add(executor.submit(newJob));
                        }

                        futureObject(futureObject);
                        excutorShutDown(executor);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on Method Level. method id: " + methodId);
                        JOB_LOGGER.info("Error:: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }

        futureObject(futureObject);
        excutorShutDown(executor);
    }

    /**
     * Follows the same two-tier, future-based pattern for sub type ids, using
     * EvaluationPlanLevelTwoRank rows and updateAllSubTypes.
     */
    private void subTypeSectionLevel(Set<Long> subTypeIds, EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        final List<Future<?>> futureObject = new ArrayList<>();
        int counter = subTypeIds.size();

        JOB_LOGGER.info("SubType Level Count: {}", counter);

        for (final Long subTypeId : subTypeIds) {

            final Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        final Set<Long> idSet = Collections.singleton(subTypeId);
                        List<EvaluationPlanLevelTwoRank> subTypes = evaluationPlanCoursesService.rankCalculationForSubTypeSectionLevel(idSet);
                        // This map is not declared final, yet the lambda below may still read it
                        // because the variable is effectively final.
                        Map<Long, Integer> courseRank = evaluationPlanCoursesService.rankCalculationForSubTypeCourseLevel(idSet);
                        subTypes.forEach(subType -> subType.setCourseRank(courseRank.get(subType.getId())));

                        JOB_LOGGER.info("subType Id {} :Rank count: {}", subTypeId, subTypes.size());

                        final List<List<EvaluationPlanLevelTwoRank>> subListValues = choppedTwoRank(subTypes, batchCount);
                        final ExecutorService executor = ThreadPool.getExecutor();
                        final List<Future<?>> futureObject = new ArrayList<>();
                        int counter = subListValues.size();

                        for (final List<EvaluationPlanLevelTwoRank> subTypeRanks : subListValues) {

                            final Runnable newJob = new ThreadJob(counter--) {
                                @Override
                                public void run() {
                                    try {

                                        evaluationPlanCoursesService.updateAllSubTypes(subTypeRanks);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Rank Issue on SubType Id : " + subTypeId);
                                        JOB_LOGGER.info("Error:: ", e);
                                    }
                                }
                            };
                            futureObject.add(executor.submit(newJob));
                        }

                        futureObject(futureObject);
                        excutorShutDown(executor);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on SubType Level. sub type Id: " + subTypeId);
                        Log.info("", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }

        futureObject(futureObject);
        excutorShutDown(executor);
    }

    /**
     * Ranks type ids with EvaluationPlanLevelOneRank rows. Unlike the event, method and sub type
     * levels, it submits with execute and waits through shutdown and awaitTermination instead of
     * futures. Each type job waits up to 7 minutes for its slice saves, and the method waits up to
     * 15 minutes for all type jobs, then returns whether or not they have finished.
     */
    private void typeSectionLevel(Set<Long> typeIds, EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        int counter = typeIds.size();

        JOB_LOGGER.info("Rank running on type Level count: " + typeIds.size());

        // long1 is the type id; both the outer job and its slice jobs capture it for their log
        // lines.
        for (final Long long1 : typeIds) {

            final Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // This is a mutable one-element set, where the upper levels use
                        // Collections.singleton; the service receives the same single id either
                        // way.
                        final Set<Long> idSet = new HashSet<>();
                        idSet.add(long1);
                        List<EvaluationPlanLevelOneRank> types = evaluationPlanCoursesService.rankCalculationForTypeSectionLevel(idSet);
                        final Map<Long, Integer> courseRank =
                                evaluationPlanCoursesService.rankCalculationForTypeCourseLevel(idSet);
                        for (EvaluationPlanLevelOneRank type : types) {
                            type.setCourseRank(courseRank.get(type.getId()));
                        }

                        JOB_LOGGER.info("types rank count: " + types.size());

                        final List<List<EvaluationPlanLevelOneRank>> subListValues = choppedOneRank(types, batchCount);

                        // This executor shadows the outer one and carries only the slice saves of
                        // one type id.
                        final ExecutorService executor = ThreadPool.getExecutor();
                        int counter = subListValues.size();
                        for (final List<EvaluationPlanLevelOneRank> typeRanks : subListValues) {
                            final Runnable newJob = new ThreadJob(counter--) {
                                @Override
                                public void run() {

                                    try {
                                        evaluationPlanCoursesService.updateAllTypes(typeRanks);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on Type Id : " + long1);
                                        Log.info("", e);
                                    }
                                }
                            };
                            // execute returns no Future, so a slice's outcome is visible only
                            // through its own log lines.
                            executor.execute(newJob);
                        }
                        // shutdown lets the queued slices finish, and awaitTermination then blocks
                        // this type job for at most 7 minutes. The false result on timeout is
                        // ignored; an InterruptedException goes to the catch below.
                        executor.shutdown();
                        executor.awaitTermination(7, TimeUnit.MINUTES);
                    } catch (Exception e) {
                        JOB_LOGGER.info("Rank Issue on Type Level. type Id: " + long1);
                        Log.info("", e);
                    }
                }
            };
            executor.execute(newJob);
        }
        // Once the 15 minute wait below returns, the next level in rankCalculationExecution begins
        // even if some type jobs are still running.
        executor.shutdown();
        try {
            executor.awaitTermination(15, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            JOB_LOGGER.info("Interrupted Type Level.");
            Log.info("", e);
        }
    }

    /**
     * Ranks plan ids with EvaluationPlanRank rows and updateAllPlans. It uses the execute,
     * shutdown and timed-wait pattern of typeSectionLevel: 7 minutes per plan for its slices and
     * 15 minutes overall.
     */
    private void planSectionLevel(Set<Long> planIds, EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        int counter = planIds.size();

        JOB_LOGGER.info("Rank running on plan Level count: " + planIds.size());

        for (final Long long1 : planIds) {

            final Runnable newJob = new ThreadJob(counter--) {

                @Override
                public void run() {
                    try {
                        final Set<Long> idSet = new HashSet<>();
                        idSet.add(long1);
                        // Plan section ranks and the course map are both fetched for the single
                        // plan id, and rows are matched to the map by getId.
                        List<EvaluationPlanRank> plans = evaluationPlanCoursesService.rankCalculationForPlanSectionLevel(idSet);
                        final Map<Long, Integer> courseRank =
                                evaluationPlanCoursesService.rankCalculationForPlanCourseLevel(idSet);
                        for (EvaluationPlanRank plan : plans) {
                            plan.setCourseRank(courseRank.get(plan.getId()));
                        }

                        JOB_LOGGER.info("Plan rank count: " + plans.size());

                        // An empty plans list, or a null one through the caught exception in
                        // choppedPlanRank, yields no slices, so nothing is saved for that plan.
                        final List<List<EvaluationPlanRank>> subListValues = choppedPlanRank(plans, batchCount);

                        final ExecutorService executor = ThreadPool.getExecutor();
                        int counter = subListValues.size();
                        for (final List<EvaluationPlanRank> planRanks : subListValues) {
                            final Runnable newJob = new ThreadJob(counter--) {
                                @Override
                                public void run() {

                                    try {

                                        evaluationPlanCoursesService.updateAllPlans(planRanks);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on Plan Id : " + long1);
                                        Log.info("", e);
                                    }
                                }
                            };
                            executor.execute(newJob);
                        }
                        executor.shutdown();
                        executor.awaitTermination(7, TimeUnit.MINUTES);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on Plan Level. plan Id: " + long1);
                        Log.info("", e);
                    }
                }
            };
            executor.execute(newJob);
        }
        executor.shutdown();
        try {
            executor.awaitTermination(15, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            JOB_LOGGER.info("Interrupted Plan Level.");
            Log.info("", e);
        }
    }

    /**
     * Ranks period ids with EvaluationPeriodRank rows and saves each slice with updatePeriods. The
     * map value goes into setPeriodRank rather than setCourseRank. The outer executor is named
     * executorPeriod, and the 7 and 15 minute waits match typeSectionLevel.
     */
    private void periodSectionLevel(Set<Long> periodIds, EvaluationPlanCoursesService evaluationPlanCoursesService, int batchCount) {

        final ExecutorService executorPeriod = ThreadPool.getExecutor();
        int counter = periodIds.size();

        JOB_LOGGER.info("Rank running on period Level count: " + periodIds.size());

        for (final Long periodId : periodIds) {

            final Runnable newJob = new ThreadJob(counter--) {

                @Override
                public void run() {
                    try {

                        final Set<Long> periodIdSet = new HashSet<>();
                        periodIdSet.add(periodId);
                        final List<EvaluationPeriodRank> periodSecRank =
                                evaluationPlanCoursesService.rankCalculationForPeriodSectionLevel(periodIdSet);
                        // These ranks are keyed by the row ids returned just above; a row with no
                        // entry gets a null period rank.
                        final Map<Long, Integer> periodRank =
                                evaluationPlanCoursesService.rankCalculationForPeriodCourseLevel(periodIdSet);
                        for (EvaluationPeriodRank period : periodSecRank) {

                            period.setPeriodRank(periodRank.get(period.getId()));
                        }

                        JOB_LOGGER.info("Period rank count: " + periodSecRank.size());

                        final List<List<EvaluationPeriodRank>> subListValues = choppedPeriodRank(periodSecRank, batchCount);

                        final ExecutorService executor = ThreadPool.getExecutor();
                        int counter = subListValues.size();
                        for (final List<EvaluationPeriodRank> periods : subListValues) {

                            final Runnable newJob = new ThreadJob(counter--) {

                                @Override
                                public void run() {

                                    try {

                                        evaluationPlanCoursesService.updatePeriods(periods);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on period Id : " + periodId);
                                        Log.info("", e);
                                    }
                                }
                            };
                            executor.execute(newJob);
                        }
                        executor.shutdown();
                        executor.awaitTermination(7, TimeUnit.MINUTES);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on Period Level. period Id: " + periodId);
                        Log.info("", e);
                    }
                }
            };
            // Outer jobs are started with execute, so the 15 minute wait below is the only link
            // between this level's completion and the caller.
            executorPeriod.execute(newJob);
        }
        executorPeriod.shutdown();
        try {
            executorPeriod.awaitTermination(15, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            JOB_LOGGER.info("Interrupted Period Level.");
            Log.info("", e);
        }
    }

    /**
     * Ranks program batch ids with EvaluationProgramRank rows, storing the map value through
     * setProgramRank. It is the only level that saves through
     * EvaluationProgramRankService.updateAll, which is why that service is passed in. It runs
     * first in rankCalculationExecution and uses the 7 and 15 minute waits of typeSectionLevel.
     */
    private void batchSectionLevel(Set<Long> batchIds,
                                   EvaluationPlanCoursesService evaluationPlanCoursesService,
                                   EvaluationProgramRankService evaluationProgramRankService,
                                   int batchCount) {

        final ExecutorService executor = ThreadPool.getExecutor();
        int counter = batchIds.size();

        JOB_LOGGER.info("Rank running on batch(Program) Level count: " + batchIds.size());

        for (final Long long1 : batchIds) {

            final Runnable newJob = new ThreadJob(counter--) {

                @Override
                public void run() {
                    try {

                        final Set<Long> idSet = new HashSet<>();
                        idSet.add(long1);
                        // Both queries take the single batch id, and the map is keyed by the ids
                        // of the rows returned here.
                        List<EvaluationProgramRank> batchSecRank =
                                evaluationPlanCoursesService.rankCalculationForBatchSectionLevel(idSet);
                        final Map<Long, Integer> batchRank =
                                evaluationPlanCoursesService.rankCalculationForBatchCourseLevel(idSet);
                        for (EvaluationProgramRank batch : batchSecRank) {
                            batch.setProgramRank(batchRank.get(batch.getId()));
                        }

                        JOB_LOGGER.info("Program rank count: " + batchSecRank.size());

                        final List<List<EvaluationProgramRank>> subListValues
                                = choppedProgramRank(batchSecRank, batchCount);

                        final ExecutorService executor = ThreadPool.getExecutor();
                        int counter = subListValues.size();
                        for (final List<EvaluationProgramRank> batches : subListValues) {
                            final Runnable newJob = new ThreadJob(counter--) {

                                @Override
                                public void run() {

                                    try {

                                        // Each slice is saved on its own. A failure is logged with
                                        // the batch id while the other slices carry on.
                                        evaluationProgramRankService.updateAll(batches);
                                    } catch (Exception e) {

                                        JOB_LOGGER.info("Issue on Batch id: " + long1);
                                        Log.info("", e);
                                    }
                                }
                            };
                            executor.execute(newJob);
                        }
                        executor.shutdown();
                        executor.awaitTermination(7, TimeUnit.MINUTES);
                    } catch (Exception e) {

                        JOB_LOGGER.info("Rank Issue on Batch Level" + long1);
                        Log.info("", e);
                    }
                }
            };

            executor.execute(newJob);
        }
        executor.shutdown();
        try {
            executor.awaitTermination(15, TimeUnit.MINUTES);
        } catch (InterruptedException e) {

            JOB_LOGGER.info("Interrupted Batch Level");
            Log.info("", e);
        }
    }

    /**
     * Splits list into consecutive copies of at most count elements, keeping their order. Null
     * elements are first removed from the passed list itself, so the caller's list is changed. An
     * empty list yields no parts; a null list makes removeAll throw, and the catch then returns
     * the empty parts. An exception partway through returns the parts built so far.
     */
    private List<List<EvaluationProgramRank>> choppedProgramRank(List<EvaluationProgramRank> list, int count) {

        List<List<EvaluationProgramRank>> parts = new ArrayList<>();
        try {

            // removeAll drops every element equal to a member of the given collection, so all
            // nulls go, not only the first.
            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }

            // Example with N = 1203 and count = 500: i takes 0, 500 and 1000, giving ranges
            // [0,500), [500,1000) and [1000,1203) of sizes 500, 500 and 203. Math.min keeps the
            // last end index within N.
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                // Each subList view is copied into a new ArrayList, so a slice no longer depends
                // on the source list once another thread holds it.
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices EvaluationPeriodRank rows for periodSectionLevel by the same rules as
     * choppedProgramRank.
     */
    private List<List<EvaluationPeriodRank>> choppedPeriodRank(List<EvaluationPeriodRank> list, int count) {

        List<List<EvaluationPeriodRank>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }

            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices EvaluationPlanRank rows for planSectionLevel by the same rules as choppedProgramRank.
     */
    private List<List<EvaluationPlanRank>> choppedPlanRank(List<EvaluationPlanRank> list, int count) {

        List<List<EvaluationPlanRank>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }

            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices EvaluationPlanLevelOneRank rows for typeSectionLevel by the same rules as
     * choppedProgramRank.
     */
    private List<List<EvaluationPlanLevelOneRank>> choppedOneRank(List<EvaluationPlanLevelOneRank> list, int count) {

        List<List<EvaluationPlanLevelOneRank>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }

            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices EvaluationPlanLevelTwoRank rows for subTypeSectionLevel by the same rules as
     * choppedProgramRank.
     */
    private List<List<EvaluationPlanLevelTwoRank>> choppedTwoRank(List<EvaluationPlanLevelTwoRank> list, int count) {

        List<List<EvaluationPlanLevelTwoRank>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices EvaluationSequenceRank rows for methodSectionLevel by the same rules as
     * choppedProgramRank.
     */
    private List<List<EvaluationSequenceRank>> choppedSeqRank(List<EvaluationSequenceRank> list, int count) {

        List<List<EvaluationSequenceRank>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Slices ExaminationResult rows for eventSectionLevel. With count 500, an event with 499
     * results gives one slice, and one with 1001 gives three: 500, 500 and 1.
     */
    private List<List<ExaminationResult>> choppedExamResult(List<ExaminationResult> list, int count) {

        List<List<ExaminationResult>> parts = new ArrayList<>();
        try {

            list.removeAll(Collections.singleton(null));

            if (list == null || list.isEmpty()) {

                return parts;
            }
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(
                        list.subList(i, Math.min(N, i + count)))
                );
            }
        } catch (Exception e) {

            JOB_LOGGER.info(ERROR_ON_CHOPPED);
            Log.info("", e);
        }
        return parts;
    }

    /**
     * Waits on each future in list order, so the call returns only after every listed task has
     * ended. An InterruptedException or ExecutionException is logged, the current thread's
     * interrupt flag is set, and the loop moves on to the next future.
     */
    private void futureObject(List<Future<?>> futureObject) {

        for (final Future<?> future : futureObject) {
            try {

                // get blocks with no timeout. The jobs catch their own Exceptions, so only a
                // Throwable that escapes a job's catch, such as an Error, arrives here as
                // ExecutionException.
                future.get();
            } catch (InterruptedException | ExecutionException e) {

                JOB_LOGGER.info("futureObject Error: ", e);
                e.printStackTrace();
                // With the flag set, a later get in this loop on the same thread may throw
                // InterruptedException at once instead of waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Only calls shutdown and does not wait. Callers run it after futureObject, so by then every
     * submitted task has ended, and shutdown just closes the executor to new work.
     */
    private void excutorShutDown(ExecutorService executor) {

        try {
            executor.shutdown();
        } catch (Exception e) {

            JOB_LOGGER.info("Error ", e);
            e.printStackTrace();
        }
    }


}
