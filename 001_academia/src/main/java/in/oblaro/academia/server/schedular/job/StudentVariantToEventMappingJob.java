/*
 * Finds students who are not yet linked to an exam event, in pages of up to 1000, builds an
 * ExaminationResult for each one and saves them in parallel batches. The academic (course variant)
 * list is handled first, then the program batch list. Worker tasks run on a pool and write into
 * synchronized lists owned by executeInternal, which also gathers the event, variant, course,
 * period, section and admission ids seen in academic passes. Once both lists are drained, those
 * ids drive the attempt count update, the switch of detained REGULAR students to EX and the
 * carry-forward result update. Quartz's DisallowConcurrentExecution keeps two runs of this job
 * from overlapping.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This job is used for mapping student with exam event.
 *
 */
@DisallowConcurrentExecution
public class StudentVariantToEventMappingJob extends AbstractAcademiaJob {

    /**
     * Looked up by a fixed name rather than by the class, so all of this job's messages go to that
     * one logger.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("StudentEventMappingJobLogger");
    /**
     * Used only by generateExamUniqueCode, which runs on the job thread after the worker tasks
     * have finished.
     */
    private static final Random RANDOM = new SecureRandom();

    /**
     * Batch size: the number of results handed to one save task, and the number of admission ids
     * sent in one attempt update.
     */
    private static final Integer COUNTER = 1000;
    /**
     * Page size for the not-mapped queries; with PAGE_NO fixed at 1, each pass of a loop in
     * executeInternal fetches at most 1000 students.
     */
    private static final Long RECORD_PER_PAGE = 1000l;
    private static final Long PAGE_NO = 1l;

    /**
     * Log tags passed to runningFutureObject and executorShutdown, so their messages show which
     * stage they belong to.
     */
    private static final String ACADEMIC_BATCH = "[AcademicBatch]";
    private static final String EXAM_RESULT_CREATION = "[ExamResultCreation]";
    private static final String EXAM_RESULT_CREATION_FOR_OTHER = "[ExamResultCreationForOther]";
    private static final String OTHER_BATCH = "[OtherBatch]";

    /**
     * Records the run start, then drains the academic list and after it the other list. Each loop
     * re-runs its query with the same criteria once its results are saved, and stops only when the
     * query returns null or an empty list. The attempt, detention and repetition steps run after
     * both loops, so they see ids from every academic pass. Any exception that escapes is caught
     * once at the end and goes to logJobException, so a failure midway skips the completion log.
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        JOB_LOGGER.info("Start heres..........................");
        Date startDate = new Date();
        String jobClassName = this.getClass().getName();
        //  Getting variables and services from application context.
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // These two lookups sit outside the try, so an exception here leaves executeInternal
        // without any job log entry.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            // The returned record is passed on to the later logExecutedJobs or logJobException
            // call.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            EvaluationTypeCourseService evaluationTypeCourseService = (EvaluationTypeCourseService) getService("evaluationTypeCourseService");
            EvaluationTypeProgramService evaluationTypeProgramService = (EvaluationTypeProgramService) getService("evaluationTypeProgramService");
            ExaminationResultService examinationResultService = (ExaminationResultService) getService("examinationResultService");
            EvaluationGroupSequenceService evaluationGroupSequenceService = (EvaluationGroupSequenceService) getService("evaluationGroupSequenceService");
            KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) getService("keyValueDetailsService");

            // May be null; then a null time value is passed to every not-mapped query.
            KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
            DataListCriteria dataListCriteria = getDataListCriteria();
            JOB_LOGGER.info("[Job] :: Started...");
            JOB_LOGGER.info("QUERY for Startttttttttttt");
            List<StudentEventMappingModel> academicStudents = evaluationTypeCourseService
                    .findAllWhichIsNotMappedWithExam(keyValueDetails != null ? keyValueDetails.getTimeValue() : null, dataListCriteria);

            JOB_LOGGER.info("QUERY for End..............." + academicStudents.size());
            // results and otherResult are written by worker tasks, so they are synchronized; each
            // is emptied by its creation method after chunking, so a pass saves only that pass's
            // results.
            List<ExaminationResult> results = Collections.synchronizedList(new ArrayList<>());
            List<ExaminationResult> otherResult = Collections.synchronizedList(new ArrayList<>());
            // These id lists collect distinct values over all academic passes and are read only
            // after both loops; the adds happen inside academicBatch's lock on eventIds.
            List<Long> eventIds = Collections.synchronizedList(new ArrayList<>());
            List<Long> courseVariantIds = Collections.synchronizedList(new ArrayList<>());
            List<Long> courseIds = Collections.synchronizedList(new ArrayList<>());
            List<Long> periodIds = Collections.synchronizedList(new ArrayList<>());
            List<Long> sectionIds = Collections.synchronizedList(new ArrayList<>());
            List<Long> admissionIds = Collections.synchronizedList(new ArrayList<>());
            // Grows over every academic pass and is never cleared, so each pass's group check
            // covers every event id seen so far in this run.
            Set<Long> evalSeqDetailsIds = Collections.synchronizedSet(new HashSet<>(0));
            // Becomes true once any academic student has been handed to academicBatch; it gates
            // the attempt and detention steps.
            boolean status = false;

            // Loaded once and extended as anonymous codes are assigned, so new codes stay distinct
            // from these and from each other within the run.
            List<String> uniqueCodeList = evaluationTypeCourseService.findAllUniqueCodes();
            Boolean isGroupExists = false;

            JOB_LOGGER.info("Academic While Loop :  Started...");
            while (academicStudents != null && !academicStudents.isEmpty()) {
                // Null entries from the query are dropped before ids are read from the models.
                academicStudents.removeAll(Collections.singleton(null));
                if (academicStudents != null) {
                    JOB_LOGGER.info("Academic : Total student found :: {} ", academicStudents.size());
                }
                academicStudents.forEach(m -> evalSeqDetailsIds.add(m.getEventId()));
                // Decides whether this pass saves through mapStudentWithEvaluationGroup or through
                // createAll.
                isGroupExists = isGroupExists(evaluationGroupSequenceService, evalSeqDetailsIds);

                JOB_LOGGER.info("Started student academic event mapping");
                // status is fed back in, so once true it stays true over later passes.
                status = academicBatch(academicStudents, eventIds, courseVariantIds, courseIds,
                        periodIds, sectionIds, admissionIds, results, uniqueCodeList, status);
                examResultCreation(examinationResultService, COUNTER, results, isGroupExists);
                // Re-queries the first page with the same criteria; the loop continues until this
                // returns null or empty.
                academicStudents = evaluationTypeCourseService.findAllWhichIsNotMappedWithExam(
                        keyValueDetails != null ? keyValueDetails.getTimeValue() : null, dataListCriteria);
            }
            JOB_LOGGER.info("Academic While Loop :  End ...");
            List<StudentEventMappingModel> otherStudents = evaluationTypeProgramService
                    .findAllWhichIsNotMappedWithOtherExam(keyValueDetails != null ? keyValueDetails.getTimeValue() : null, dataListCriteria);
            while (otherStudents != null && !otherStudents.isEmpty()) {
                otherStudents.removeAll(Collections.singleton(null));
                if (otherStudents != null) {
                    JOB_LOGGER.info("Total student found for mapping from program batch student :: {} ", otherStudents.size());
                }
                // Unlike academicBatch, no ids are gathered here, so these students play no part
                // in the attempt, detention or repetition steps below.
                otherBatch(otherStudents, otherResult, uniqueCodeList);
                examResultCreationForOther(examinationResultService, COUNTER, otherResult);
                otherStudents = evaluationTypeProgramService.findAllWhichIsNotMappedWithOtherExam(keyValueDetails != null ? keyValueDetails.getTimeValue() : null, dataListCriteria);
            }
            // change Detained students to EX
            if (status) {
                try {
                    JOB_LOGGER.info("Start updating number of attempt.");
                    // Example: 2300 admission ids become chunks of 1000, 1000 and 300; each chunk
                    // is sent with the full courseIds list, and counter logs 1300, 300, then 0
                    // remaining.
                    List<List<Long>> choppedAdmissionId = choppedAdmission(admissionIds, COUNTER);
                    int counter = admissionIds.size();
                    for (List<Long> adm : choppedAdmissionId) {
                        JOB_LOGGER.info("Total student count for updating attempt:: {} ", adm.size());
                        evaluationTypeCourseService.updateAllNoOfAttemptByAdmCourse(adm, courseIds);
                        counter = counter - adm.size();
                        JOB_LOGGER.info("Remaining student count for updating attempt:: {} ", counter);
                    }
                    JOB_LOGGER.info("updated number of attempt.");
                } catch (Exception e) {
                    JOB_LOGGER.info("Issue on attempt updation : ", e);
                }

                JOB_LOGGER.info("Getting detention list...");
                // The query uses all ids gathered across academic passes.
                List<ExamDetentionModel> examDetentionModels = evaluationTypeCourseService
                        .findAllDetainStudents(admissionIds, courseVariantIds, periodIds, sectionIds, eventIds);
                if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
                    // update program batch student to EX
                    List<Long> periodIdList = new ArrayList<>();
                    List<Long> admissionIdList = new ArrayList<>();
                    List<Long> sectionIdList = new ArrayList<>();
                    for (ExamDetentionModel examDetentionModel : examDetentionModels) {
                        if (!periodIdList.contains(examDetentionModel.getPeriodId())) {
                            periodIdList.add(examDetentionModel.getPeriodId());
                        }
                        if (!admissionIdList.contains(examDetentionModel.getAdmissionId())) {
                            admissionIdList.add(examDetentionModel.getAdmissionId());
                        }
                        if (!sectionIdList.contains(examDetentionModel.getSectionId())) {
                            sectionIdList.add(examDetentionModel.getSectionId());
                        }
                    }
                    // Only students still REGULAR for these periods, admissions and sections are
                    // loaded; each is set to EX in memory and then saved by
                    // updateAllProgramBatchStudents.
                    List<ProgramBatchStudent> programBatchStudents = evaluationTypeCourseService
                            .findStudentByAdmissionAndPeriodIds(periodIdList, admissionIdList, StudentResultStatusEnum.REGULAR, sectionIdList);
                    programBatchStudents.forEach(model -> model.setStudentResultStatus(StudentResultStatusEnum.EX));
                    JOB_LOGGER.info("Start updating pbs list...");
                    evaluationTypeCourseService.updateAllProgramBatchStudents(programBatchStudents);
                    // update exam result
                    evaluationTypeCourseService
                            .updateExamResultForCarryForward(periodIds, admissionIds, eventIds, courseVariantIds, false);
                    JOB_LOGGER.info("Updated pbs list...");
                }
            }
            // Course Repetition
            if (!courseVariantIds.isEmpty() && !admissionIds.isEmpty()) {
                evaluationTypeCourseService.findAllCourseRepetitionStudents(courseVariantIds, admissionIds);
            }
            JOB_LOGGER.info("Completed student academic event mapping");
            periodIds.clear();
            courseVariantIds.clear();
            admissionIds.clear();
            eventIds.clear();
            JOB_LOGGER.info("[Student Variant To Event Mapping Job]:: Completed");
            // Completion entry with the success flag true, reached only if nothing above threw.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Receives the same log record that the start call returned.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            JOB_LOGGER.info("Error :: {}", exception.getMessage());
        }
    }

    /**
     * Creating data list criteria
     *
     * @return DataListCriteria
     */
    private DataListCriteria getDataListCriteria() {
        // The same object is reused for every query in executeInternal, so page number and page
        // size never change between passes.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(PAGE_NO);
        dataListCriteria.setRecordPerPage(RECORD_PER_PAGE);
        return dataListCriteria;
    }

    /**
     * Getting Spring bean from application context.
     *
     * @param name - of bean, eg. "qrtzJobDetailsService"
     * @return Object of bean
     */
    private Object getService(String name) {
        // Bean lookup by id; the caller casts the result, so a bean of another type throws
        // ClassCastException at that cast.
        return ServerApplicationContextUtil.getBeanById(name);
    }

    /**
     * Exam result creation for academic students.
     *
     * @param examinationResultService It contains services
     * @param count                    Number of results sent together in one batch
     * @param results                  It contains all exam result list
     */
    private void examResultCreation(ExaminationResultService examinationResultService, int count,
                                    List<ExaminationResult> results, Boolean isGroupExist) {
        JOB_LOGGER.info("[ExamResultCreation] Total Examination result created before singleton :: {} ", results.size());
        // Nulls are removed before chunking, so no save task receives a null result.
        results.removeAll(Collections.singleton(null));
        JOB_LOGGER.info("[ExamResultCreation] Total Examination result created after singleton :: {} ", results.size());
        // Chunks are copies, so clearing results right after does not empty them. Example: 2500
        // results give chunks of 1000, 1000 and 500, and a counter of 3.
        List<List<ExaminationResult>> resultForCreate = chopped(results, count);
        JOB_LOGGER.info("[ExamResultCreation] Total Examination result inserting...");
        // Clearing here also readies the shared list for the next academic pass.
        results.clear();

        ExecutorService executor = ThreadPool.getExecutor();
        List<Future> futureObject = new ArrayList<Future>();

        int counter = resultForCreate.size();
        JOB_LOGGER.info("[ExamResultCreation] Examination result Counter... {} ", counter);
        JOB_LOGGER.info("[ExamResultCreation] isGroupExist :: {} ", isGroupExist);
        // One save path is picked for every chunk of this pass: group mapping when the check found
        // a group for the event ids seen so far, plain createAll otherwise.
        if (isGroupExist) {
            whenGroupExist(examinationResultService, resultForCreate, executor, futureObject, counter);
        } else {
            whenGroupIsNotExist(examinationResultService, resultForCreate, executor, futureObject, counter);
        }
        // Waiting on every future before shutdown means this method returns only after every chunk
        // has been attempted; a failing chunk is logged inside its task and the others still run.
        runningFutureObject(futureObject, EXAM_RESULT_CREATION);
        executorShutdown(executor, EXAM_RESULT_CREATION);
        JOB_LOGGER.info("Examination result insertion completed");
    }

    /**
     * Submits one task per chunk that calls mapStudentWithEvaluationGroup with true. Each task
     * gets the current counter value as counter counts down, so with 3 chunks the tasks get 3, 2
     * and 1. Exceptions are logged inside each task and do not reach its future.
     */
    private void whenGroupExist(ExaminationResultService examinationResultService,
                                List<List<ExaminationResult>> resultForCreate, ExecutorService executor,
                                List<Future> futureObject, int counter) {
        for (final List<ExaminationResult> list : resultForCreate) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        examinationResultService.mapStudentWithEvaluationGroup(list, true);
                    } catch (Exception e) {
                        JOB_LOGGER.info("[ExamResultCreation] Exception :: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
    }

    /**
     * Same as whenGroupExist, but each chunk goes to createAll.
     */
    private void whenGroupIsNotExist(ExaminationResultService examinationResultService,
                                     List<List<ExaminationResult>> resultForCreate, ExecutorService executor,
                                     List<Future> futureObject, int counter) {
        for (final List<ExaminationResult> list : resultForCreate) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        examinationResultService.createAll(list);
                    } catch (Exception e) {
                        JOB_LOGGER.info("[ExamResultCreation] Exception :: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
    }

    /**
     * Exam result creation for other student.
     *
     * @param examinationResultService It contains services
     * @param count                    Number of results sent together in one batch
     * @param otherResult              It contains all exam result list
     */
    private void examResultCreationForOther(ExaminationResultService examinationResultService, int count,
                                            List<ExaminationResult> otherResult) {
        // Follows the same null removal, chunk, clear, submit, wait and shutdown order as
        // examResultCreation, always through createAll with no group check.
        JOB_LOGGER.info("[ExamResultCreationForOther] Total Examination result created before singleton :: {} ", otherResult.size());
        otherResult.removeAll(Collections.singleton(null));
        JOB_LOGGER.info("[ExamResultCreationForOther] Total Examination result created after singleton :: {} ", otherResult.size());
        List<List<ExaminationResult>> resultForCreate = chopped(otherResult, count);
        JOB_LOGGER.info("[ExamResultCreationForOther] Total Examination result inserting...");
        otherResult.clear();

        ExecutorService executor = ThreadPool.getExecutor();
        List<Future> futureObject = new ArrayList<Future>();

        int counter = resultForCreate.size();
        JOB_LOGGER.info("[ExamResultCreationForOther] Examination result Counter... {} ", counter);
        for (final List<ExaminationResult> list : resultForCreate) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        examinationResultService.createAll(list);
                    } catch (Exception e) {
                        JOB_LOGGER.info("[ExamResultCreationForOther] Exception :: ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        runningFutureObject(futureObject, EXAM_RESULT_CREATION_FOR_OTHER);
        executorShutdown(executor, EXAM_RESULT_CREATION_FOR_OTHER);
        JOB_LOGGER.info("[ExamResultCreationForOther] result insertion completed");
    }

    /**
     * For other student.
     *
     * @param otherStudents    It contains students
     * @param results          All exam results
     * @param uniqueCodeList   All unique code list
     */
    private void otherBatch(List<StudentEventMappingModel> otherStudents, List<ExaminationResult> results, List<String> uniqueCodeList) {

        ExecutorService executor = ThreadPool.getExecutor();
        List<Future> futureObject = new ArrayList<Future>();

        // Starts at the student count and drops by one for each submitted task.
        int counter = otherStudents.size();
        // filled from the worker threads
        Set<Long> anonymousEvent = Collections.synchronizedSet(new HashSet<>());
        JOB_LOGGER.info("[OtherBatch] Other Students Started Counter... {} ", counter);
        for (final StudentEventMappingModel model : otherStudents) {
            // creating task using anonymous class
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // createExaminationResults appends from this worker thread, so results
                        // must be a synchronized list.
                        createExaminationResults(model, uniqueCodeList, results);
                        // Null-safe check of the anonymous flag; only an explicit true marks the
                        // event.
                        if (model.getWhetherEvalAnonymous() != null && model.getWhetherEvalAnonymous()) {
                            anonymousEvent.add(model.getEventId());
                        }
                    } catch (Exception e) {
                        JOB_LOGGER.info("[OtherBatch] Error on other event student mapping, admissionId :: {} , sectionId :: {} , periodId ::{}", model.getAdmissionId(), model.getSectionId(), model.getPeriodId(), e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        JOB_LOGGER.info("[OtherBatch] Other Students End...");
        // All student tasks must end before shutdown and before results is read below.
        runningFutureObject(futureObject, OTHER_BATCH);
        executorShutdown(executor, OTHER_BATCH);
        // Runs on the calling thread after every worker has finished, so code generation and the
        // add to uniqueCodeList never overlap. The match works because createExaminationResults
        // sets the sequence detail id to the model's event id; if event 42 is anonymous, each
        // result for event 42 in this pass gets its own code.
        for (ExaminationResult result : results) {
            if (anonymousEvent.contains(result.getEvaluationSequenceDetail().getId())) {
                result.setExamUniqueCode(generateExamUniqueCode(uniqueCodeList));
                uniqueCodeList.add(result.getExamUniqueCode());
            }
        }
        JOB_LOGGER.info("[OtherBatch] [ExamResultCreation] Completed student other event list mapping. size :: {} ", results.size());
    }

    /**
     * To create academic exam results
     *
     * @param academicStudents It contains students
     * @param eventIds         Collects the distinct exam event ids
     * @param courseVariantIds For students
     * @param courseIds        For students
     * @param periodIds        For students
     * @param sectionIds       For students
     * @param admissionIds     For students
     * @param results          All exam results
     * @param uniqueCodeList   All unique code list
     * @param status           Whether any academic student was processed before
     * @return true if any academic student was processed
     */
    private boolean academicBatch(List<StudentEventMappingModel> academicStudents, List<Long> eventIds, List<Long> courseVariantIds, List<Long> courseIds,
                                  List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds,
                                  List<ExaminationResult> results, List<String> uniqueCodeList, boolean status) {

        // filled from the worker threads
        Set<Long> anonymousEvent = Collections.synchronizedSet(new HashSet<>());

        ExecutorService executor = ThreadPool.getExecutor();
        List<Future> futureObject = new ArrayList<Future>();

        int counter = academicStudents.size();
        JOB_LOGGER.info("[AcademicBatch] Started... {} ", counter);
        for (final StudentEventMappingModel model : academicStudents) {
            // status becomes true on the first student even if that student's result is later
            // skipped; with an empty list it keeps the value passed in.
            if (!status) {
                status = true;
            }
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // A result is built when the dynamic flag is null or false, or when it is
                        // true and a dynamic event id is present; a dynamic event without that id
                        // is only logged. The ids below are gathered in either case.
                        if (model.getWhetherDynamicEvent() == null || !model.getWhetherDynamicEvent() || (model.getWhetherDynamicEvent() && model.getDynamicEventId() != null)) {
                            createExaminationResults(model, uniqueCodeList, results);
                        } else {
                            JOB_LOGGER.info("Student mapping not allowed for eventId :: {} , admissionId :: {} , CVID :: {} , periodId :: {} , enrollmentId :: {} ",
                                    model.getEventId(), model.getAdmissionId(), model.getCourseVariantId(), model.getPeriodId(), model.getId());
                        }
                        
                        
                        // One lock on eventIds covers the contains-then-add on all six lists; the
                        // lists' own synchronization does not make that pair atomic, so without it
                        // two workers could add the same id twice.
                        synchronized (eventIds) {
                        if (!eventIds.contains(model.getEventId())) {
                            eventIds.add(model.getEventId());
                        }
                        if (!courseVariantIds.contains(model.getCourseVariantId())) {
                            courseVariantIds.add(model.getCourseVariantId());
                        }
                        if (!courseIds.contains(model.getCourseId())) {
                            courseIds.add(model.getCourseId());
                        }
                        if (!periodIds.contains(model.getPeriodId())) {
                            periodIds.add(model.getPeriodId());
                        }
                        if (!sectionIds.contains(model.getSectionId())) {
                            sectionIds.add(model.getSectionId());
                        }
                        if (!admissionIds.contains(model.getAdmissionId())) {
                            admissionIds.add(model.getAdmissionId());
                        }
                        }
                        // Anonymous events are recorded here and get their codes after all tasks
                        // end.
                        if (model.getWhetherEvalAnonymous() != null && model.getWhetherEvalAnonymous()) {
                            anonymousEvent.add(model.getEventId());
                        }
                    } catch (Exception e) {
                        // A failure for one student is logged with its enrollment and event id;
                        // the other tasks carry on.
                        JOB_LOGGER.info("[AcademicBatch] Issue on student course enrollment Id :: {} EventId :: {} ", model.getId(),
                                model.getEventId(), e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        JOB_LOGGER.info("[AcademicBatch] End... ");
        runningFutureObject(futureObject, ACADEMIC_BATCH);
        executorShutdown(executor, ACADEMIC_BATCH);
        // Same post-wait code assignment as in otherBatch.
        for (ExaminationResult result : results) {
            if (anonymousEvent.contains(result.getEvaluationSequenceDetail().getId())) {
                result.setExamUniqueCode(generateExamUniqueCode(uniqueCodeList));
                uniqueCodeList.add(result.getExamUniqueCode());
            }
        }
        JOB_LOGGER.info("[AcademicBatch] Completed student academic event list mapping. size :: {} ", results.size());
        return status;
    }

    /**
     * Exam result creation
     *
     * @param model          Contains event student id, admissionId etc
     * @param uniqueCodeList All unique code list
     * @param results        All exam results
     */
    private void createExaminationResults(StudentEventMappingModel model, List<String> uniqueCodeList, List<ExaminationResult> results) {
        // Related entities are new objects carrying only ids, so the result refers to those rows
        // by id.
        ExaminationResult examinationResult = new ExaminationResult();
        Admission admission = new Admission();
        admission.setId(model.getAdmissionId());
        examinationResult.setAdmission(admission);

        EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
        evaluationSequenceDetail.setId(model.getEventId());
        examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);

        // Without a course variant id the result is left with no course variant.
        if (model.getCourseVariantId() != null) {
            CourseVariant courseVariant = new CourseVariant();
            courseVariant.setId(model.getCourseVariantId());
            examinationResult.setCourseVariant(courseVariant);
        }

        Section section = new Section();
        section.setId(model.getSectionId());
        examinationResult.setSection(section);

        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
        period.setId(model.getPeriodId());
        examinationResult.setPeriod(period);

        // Defaults for a fresh mapping: not a revaluation, marked attended and shown in the
        // marksheet; carry-forward is copied from the model.
        examinationResult.setWhetherRevaluation(Boolean.FALSE);
        examinationResult.setWhetherExamAttended(Boolean.TRUE);
        examinationResult.setWhetherShowInMarksheet(Boolean.TRUE);
        examinationResult.setIsCarryforward(model.getIsCarryforward());
        // Both callers run this on worker threads, so results must be the synchronized list passed
        // down from executeInternal.
        results.add(examinationResult);
    }

    /**
     * Generating unique code
     *
     * @param uniqueCodeList All unique code list
     * @return Only not match with existing all unique code
     */
    private String generateExamUniqueCode(List<String> uniqueCodeList) {
        int Low = 10000000;
        int High = 99999999;
        String randNumber = null;
        do {
            // nextInt(89999999) gives 0 to 89999998, so codes run from 10000000 to 99999998 and
            // always have eight digits; 99999999 itself is never produced. Draws repeat while the
            // value is already in uniqueCodeList.
            randNumber = String.valueOf(RANDOM.nextInt(High - Low) + Low);
        } while (uniqueCodeList.contains(randNumber));
        return randNumber;
    }

    /**
     * Chopped all list in sub list by given size
     *
     * @param list  Object
     * @param count Maximum size of each sub list
     * @return All sub list
     */
    private List<List<ExaminationResult>> chopped(List<ExaminationResult> list, int count) {
        List<List<ExaminationResult>> parts = new ArrayList<>();
        try {
            // Example: N = 2500 and count 1000 give subList ranges 0 to 1000, 1000 to 2000 and
            // 2000 to 2500; Math.min keeps the last bound at N. Each part is copied into a new
            // ArrayList, so it stays valid after the source list is cleared. count must be
            // positive for the loop to advance.
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            // On an exception, the parts built so far are returned.
            JOB_LOGGER.info("Error on chopped : ", e);
        }
        return parts;
    }

    /**
     * Chopped all list in sub list by given size
     *
     * @param list  Object
     * @param count Maximum size of each sub list
     * @return All sub list
     */
    private List<List<Long>> choppedAdmission(List<Long> list, int count) {
        List<List<Long>> parts = new ArrayList<>();
        try {
            // Same chunking as chopped, applied to admission ids.
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.info("Error on chopped : ", e);
        }
        return parts;
    }

    /**
     * To shutdown the executor
     *
     * @param executor   of threads
     * @param methodName Method name for log
     */
    private void executorShutdown(ExecutorService executor, String methodName) {
        try {
            // shutdown stops new submissions without waiting; callers have already waited on all
            // futures through runningFutureObject.
            executor.shutdown();
            JOB_LOGGER.info("{} excutorShutDown Successfully... ", methodName);
        } catch (Exception e) {
            JOB_LOGGER.info("{} [Error] :: Academic record termination", methodName, e);
        }
    }

    /**
     * Waits for the submitted tasks to finish
     *
     * @param futureObject Storing running thread
     * @param methodName   Method name for log
     */
    private void runningFutureObject(List<Future> futureObject, String methodName) {
        JOB_LOGGER.info("{} futureObject Started... :: {} ", methodName, futureObject.size());
        futureObject.forEach(future -> {
            // Futures already done are skipped; get blocks until each remaining task ends. An
            // InterruptedException or ExecutionException is logged, and the loop goes on to the
            // next future.
            if (!future.isDone()) {
                try {
                    future.get();
                } catch (InterruptedException | ExecutionException e) {
                    JOB_LOGGER.info("{} futureObject : ", methodName, e.getMessage());
                }
            }
        });
        JOB_LOGGER.info("{} futureObject End... ", methodName);
    }

    /**
     * Checking whether group id exists or not
     *
     * @param evaluationGroupSequenceService to access the services
     * @param evalSeqDetailsIds              To check data is exist or not in db
     * @return TRUE if record exists
     */
    private Boolean isGroupExists(EvaluationGroupSequenceService evaluationGroupSequenceService, Set<Long> evalSeqDetailsIds) {
        // The set is copied into a list for the service call; it holds every event id from the
        // academic passes so far.
        return evaluationGroupSequenceService.isEvaluationGroupIdExists(new ArrayList<>(evalSeqDetailsIds));
    }
}
