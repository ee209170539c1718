/*
 * Recomputes SGPA, CGPA and FGPA either for one admission in one period or for sets of admissions
 * and periods. Each entry method first loads the SGPA rule-grid rows and the grace-mark admissions
 * for each period. It then loads plan ranks, period ranks and course enrollments and groups them
 * into maps keyed by id pairs, which every SGPA job then reads. Each phase submits one job per
 * rule-grid row to an executor from ThreadPool, waits for every future and shuts the executor
 * down, so SGPA ends before CGPA rows are loaded and CGPA ends before FGPA starts. A failure
 * inside one job is only logged; any exception outside the jobs makes the entry method return
 * false.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.CalculationOfCgpaSgpaService;
import in.oblaro.academia.server.service.StudentwiseCalculationofSgpaCgpaService;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentWiseCalculationofSgpaCgpaService")
public class StudentwiseCalculationofSgpaCgpaServiceImpl implements StudentwiseCalculationofSgpaCgpaService {

    // Inject repositories or DAOs to interact with the database
    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    @Autowired
    private CalculationOfCgpaSgpaService calculationOfCgpaSgpaService;
    @Autowired
    private AdmissionDAO admissionDAO;
    /**
     * A fixed logger name is used instead of the class name, so this output follows whatever
     * logging configuration is bound to that name.
     */
    private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findStudentIdByAdmissionId(Long admissionId) {
        return admissionDAO.findStudentIdByAdmissionId(admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, List<EvaluationPlanRank>> findAllByAdmissionAndPeriod(Long admissionId, Long periodId) {
        // Rows with a null admission or period are dropped before grouping, because building their
        // key would throw. A rank with admission 12 and period 3 lands under "12-3" together with
        // every other rank for that pair.
        List<EvaluationPlanRank> list = evaluationPlanRankDAO.findAllByAdmissionAndPeriod(admissionId, periodId);
        return list.stream()
                .filter(model -> model.getAdmission() != null && model.getPeriod() != null)
                .collect(Collectors.groupingBy(this::planRankDetailListMapKey));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRuleGrid> findStudentDetailsForSGPACalculation(Long admissionId, Long periodId, Boolean isProgramResultCalculation) {
        return evaluationPlanRankDAO.findStudentDetailsForSGPACalculation(admissionId, periodId, false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, List<EvaluationPeriodRank>> findByPeriodId(Long periodId, List<Long> admissionIds) {
        // Grouped the same way as plan ranks: by admission id and period id joined with a dash,
        // skipping rows that lack either.
        List<EvaluationPeriodRank> list = evaluationPeriodRankDAO.findByPeriodId(periodId, admissionIds);
        return list.stream()
                .filter(model -> model.getAdmission() != null && model.getPeriod() != null)
                .collect(Collectors.groupingBy(this::periodRankDetailListMapKey));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, List<StudentCourseEnrollment>> findAllEnrollmentByAdmissionAndPeriod(Long admissionId,
                                                                                            Long periodId) {
        List<StudentCourseEnrollment> list = studentCourseEnrollmentDAO.
                findAllEnrollmentByAdmissionAndPeriod(admissionId, periodId);

        // Enrollments are keyed by admission id and program-batch-period configuration id rather
        // than by period, so admission 12 with configuration 40 gives "12-40".
        return list.stream()
                .filter(enroll -> enroll.getProgramBatchPeriodConfiguration() != null && enroll.getAdmission() != null)
                .collect(Collectors.groupingBy(this::courseEntrollmentDetailMapKey));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRuleGrid> findStudentDetailsForCGPACalculation(Long studentId, Boolean isProgramResultCalculation) {
        return evaluationPlanRankDAO.findStudentDetailsForCGPACalculation(studentId, false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean calculationOfStudentwiseSgpaCgpa(ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
        try {
            LOGGER.info("Calculation of SGPA & CGPA Started.");
            // The period id is read later from the same model; both ids go unchanged into the DAO
            // queries.
            Long admissionId = examStudentSpecificCalculationModel.getAdmissionId();
            Long studentId;
            // A student id given in the model takes precedence; otherwise it is looked up from the
            // admission. It is needed only for the CGPA query further down.
            if (examStudentSpecificCalculationModel.getStudentId() != null) {
                studentId = examStudentSpecificCalculationModel.getStudentId();
                LOGGER.info("Student ID fetched from model: {}", studentId);
            } else {
                studentId = admissionDAO.findStudentIdByAdmissionId(admissionId);
                LOGGER.info("Student ID fetched from DAO using admissionId {}: {}", admissionId, studentId);
            }
            Long periodId = examStudentSpecificCalculationModel.getPeriodId();
            // The maps start empty and stay empty when there are no SGPA rows, in which case the
            // SGPA executor submits no jobs.
            Map<String, List<EvaluationPlanRank>> planRankDetailListMap = new HashMap<>(0);
            Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap = new HashMap<>(0);
            Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap = new HashMap<>(0);
            // These rows drive the SGPA phase: one job is submitted per row, and their distinct
            // periods decide which grace lookups run.
            List<EvaluationRuleGrid> evaluationRuleGridForSGPA = evaluationPlanRankDAO.findStudentDetailsForSGPACalculation(admissionId, periodId, false);
            // Grace admissions are loaded as in the multi-admission path: one lookup per distinct
            // period among the SGPA rows.
            Map<Long, List<Long>> graceAdmissionIds = getGraceAdmissionIdsMap(calculationOfCgpaSgpaService, evaluationRuleGridForSGPA);
            // The three rank and enrollment queries run only when there is at least one SGPA row,
            // since without rows no job would read them.
            if (!evaluationRuleGridForSGPA.isEmpty()) {
                List<EvaluationPlanRank> evaluationPlanRanksList = evaluationPlanRankDAO.findAllByAdmissionAndPeriod(admissionId, periodId);
                LOGGER.info("[Total EvaluationPlanRank Records to Update ]:: {}", evaluationPlanRanksList.size());
                // The single admission is wrapped in a list so that the list-based period-rank
                // query can be reused.
                List<Long> admissionIds = Arrays.asList(admissionId);
                List<EvaluationPeriodRank> evaluationPeriodRanks = evaluationPeriodRankDAO.findByPeriodId(periodId, admissionIds);
                LOGGER.info("[Total EvaluationPeriodRank Records to Update ]:: {}", evaluationPeriodRanks.size());
                List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.
                        findAllEnrollmentByAdmissionAndPeriod(admissionId, periodId);
                LOGGER.info("[Total StudentCourseEnrollment Records to Update ]:: {}", studentCourseEnrollments.size());

                // All three maps are filled before any SGPA job is submitted, and the jobs then
                // share them as they run.
                updatePlanRankDetailListMap(planRankDetailListMap, evaluationPlanRanksList);
                updatePeriodRankDetailListMap(periodRankDetailListMap, evaluationPeriodRanks);
                updateCourseEntrollmentDetailMap(courseEntrollmentDetailMap, studentCourseEnrollments);
            }
            LOGGER.info("[SGPA] : Start {}", planRankDetailListMap.size());
            // This call returns only after every SGPA job has ended and the executor is shut down,
            // so the CGPA query below runs after all SGPA work is done.
            calculationOfSGPAExecutors(planRankDetailListMap, periodRankDetailListMap,
                    courseEntrollmentDetailMap, evaluationRuleGridForSGPA, graceAdmissionIds);
            LOGGER.info("[SGPA] : End");
            // CGPA rows are looked up by student, not by admission, so they can cover more than
            // the one admission handled above.
            List<EvaluationRuleGrid> evaluationRuleGridForCGPA = evaluationPlanRankDAO.findStudentDetailsForCGPACalculation(studentId, false);
            LOGGER.info("[CGPA] : Number of Student's Records to update]:: {}", evaluationRuleGridForCGPA.size());
            // The Set removes duplicates when a student appears in several rows, so each student
            // is passed once to the transfer-batch lookup.
            Set<Long> consolidatedStudentIds = evaluationRuleGridForCGPA.stream()
                    .map(EvaluationRuleGrid::getStudentId)
                    .collect(Collectors.toSet());
            // The same batch id set is handed to every CGPA job and every FGPA job.
            Set<Long> batchIds = calculationOfCgpaSgpaService.findAllTransferBatchData(consolidatedStudentIds);
            LOGGER.info("[CGPA] : Start {}", evaluationRuleGridForCGPA.size());
            calculationOfCGPAExecutor(evaluationRuleGridForCGPA, batchIds);
            LOGGER.info("[CGPA] : End");
            LOGGER.info("[FGPA] : Start {}", evaluationRuleGridForCGPA.size());
            // FGPA runs only after the CGPA executor has waited for all its jobs and shut down.
            calculationOfFGPAExecutor(calculationOfCgpaSgpaService, evaluationRuleGridForCGPA, batchIds);
            LOGGER.info("[FGPA] : End");
            // True is returned even if individual jobs logged errors, because each job catches its
            // own exceptions inside run().
            return true;
        } catch (Exception e) {
            LOGGER.info("[Errors ]:: /n {}", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the FGPA step once per CGPA row, using the same submit, wait and shut-down pattern as
     * the CGPA and SGPA executors.
     */
    private void calculationOfFGPAExecutor(CalculationOfCgpaSgpaService cgpaSgpaService,
                                           List<EvaluationRuleGrid> evaluationRuleGridForCGPA,
                                           Set<Long> batchIds)
            throws InterruptedException {
        List<Future<?>> futureObject = new ArrayList<>();
        ExecutorService executor = ThreadPool.getExecutor();
        // The counter starts at the row count and is decremented per job, so three rows give
        // ThreadJob the values 3, 2 and 1 in submission order.
        int counter = evaluationRuleGridForCGPA.size();
        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForCGPA) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // The exception is caught here so that one failing row ends its own job
                        // normally and the other rows still run.
                        calculationOfCgpaSgpaService.calculationOfFGPA(evaluationRuleGrid, batchIds);
                    } catch (Exception e) {
                        LOGGER.info("[FGPA Errors ]:: /n {}", e.getMessage());
                        e.printStackTrace();
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        // Waiting comes before shutdown so that every submitted job has finished before the
        // executor is shut down and its timeout applies.
        executeFutureObject(futureObject);
        shutdownExecutor(executor);
    }

    /**
     * One CGPA job is submitted per rule-grid row, each receiving the shared batch id set.
     */
    @Override
    public void calculationOfCGPAExecutor(List<EvaluationRuleGrid>
                                                  evaluationRuleGridForCGPA,
                                          Set<Long> batchIds)
            throws InterruptedException {
        List<Future<?>> futureObject = new ArrayList<>();
        ExecutorService executor = ThreadPool.getExecutor();
        int counter = evaluationRuleGridForCGPA.size();
        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForCGPA) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // A failure is logged with its stack trace and does not stop the jobs for
                        // other rows.
                        calculationOfCgpaSgpaService.calculationOfCGPA(evaluationRuleGrid,
                                batchIds);
                    } catch (Exception e) {
                        LOGGER.info("[CGPA Errors ]:: ", e);
                        e.printStackTrace();
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        executeFutureObject(futureObject);
        shutdownExecutor(executor);
    }

    /**
     * One SGPA job is submitted per rule-grid row. All jobs read the same three detail maps and
     * the grace map, and none of those maps is copied per job.
     */
    @Override
    public void calculationOfSGPAExecutors(
            Map<String, List<EvaluationPlanRank>> planRankDetailListMap,
            Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap,
            Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap,
            List<EvaluationRuleGrid> evaluationRuleGridForSGPA,
            Map<Long, List<Long>> graceAdmissionIds)
            throws InterruptedException {
        List<Future<?>> futureObject = new ArrayList<>();
        ExecutorService executor = ThreadPool.getExecutor();
        int counter = evaluationRuleGridForSGPA.size();
        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForSGPA) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // Each row gets the grace list for its own period. In both entry methods
                        // the grace map is built from this same row list, so every row's period
                        // has a key.
                        calculationOfCgpaSgpaService.calculationOfSGPA(evaluationRuleGrid,
                                graceAdmissionIds.get(evaluationRuleGrid.getPeriodId()),
                                planRankDetailListMap, periodRankDetailListMap, courseEntrollmentDetailMap);
                    } catch (Exception e) {
                        LOGGER.info("[SGPA Errors ]:: ", e);
                        e.printStackTrace();
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        executeFutureObject(futureObject);
        shutdownExecutor(executor);
    }

    /**
     * Groups the enrollments by admission and configuration and merges the groups into the
     * caller's map.
     */
    @Override
    public void updateCourseEntrollmentDetailMap(Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap,
                                                 List<StudentCourseEnrollment> studentCourseEnrollments) {
        Map<String, List<StudentCourseEnrollment>> map = studentCourseEnrollments.stream()
                .filter(enroll -> enroll.getProgramBatchPeriodConfiguration() != null && enroll.getAdmission() != null)
                .collect(Collectors.groupingBy(this::courseEntrollmentDetailMapKey));

        // putAll replaces the list under an existing key rather than appending to it, and an empty
        // grouping leaves the target map as it was.
        if (map != null && !map.isEmpty()) {
            courseEntrollmentDetailMap.putAll(map);
        }
    }

    /**
     * Both ids are read without null checks, so callers filter out enrollments missing either
     * object before they call this.
     */
    private String courseEntrollmentDetailMapKey(StudentCourseEnrollment model) {
        return model.getAdmission().getId() + "-" + model.getProgramBatchPeriodConfiguration().getId();
    }

    /**
     * Same merge as for enrollments: the caller's map gains, or has replaced, one list per
     * "admission-period" key.
     */
    @Override
    public void updatePeriodRankDetailListMap(Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap,
                                              List<EvaluationPeriodRank> evaluationPeriodRanks) {
        Map<String, List<EvaluationPeriodRank>> map = evaluationPeriodRanks
                .stream()
                .filter(model -> model.getAdmission() != null && model.getPeriod() != null)
                .collect(Collectors.groupingBy(this::periodRankDetailListMapKey));

        if (map != null && !map.isEmpty()) {
            periodRankDetailListMap.putAll(map);
        }
    }

    /**
     * The admission and the period must both be non-null; the filter in each caller ensures this.
     */
    private String periodRankDetailListMapKey(EvaluationPeriodRank model) {
        return model.getAdmission().getId() + "-" + model.getPeriod().getId();
    }

    /**
     * Same merge for plan ranks, with keys built from admission id and period id.
     */
    @Override
    public void updatePlanRankDetailListMap(Map<String, List<EvaluationPlanRank>> planRankDetailListMap,
                                            List<EvaluationPlanRank> evaluationPlanRanksList) {
        Map<String, List<EvaluationPlanRank>> map = evaluationPlanRanksList.stream()
                .filter(model -> model.getAdmission() != null && model.getPeriod() != null)
                .collect(Collectors.groupingBy(this::planRankDetailListMapKey));

        if (map != null && !map.isEmpty()) {
            planRankDetailListMap.putAll(map);
        }
    }

    /**
     * Same format as the period-rank key, so "12-3" names the same admission and period in both
     * maps.
     */
    private String planRankDetailListMapKey(EvaluationPlanRank model) {
        return model.getAdmission().getId() + "-" + model.getPeriod().getId();
    }

    /**
     * Builds a map from period id to the grace-mark admissions of that period, making one service
     * call per distinct period.
     */
    private Map<Long, List<Long>> getGraceAdmissionIdsMap(CalculationOfCgpaSgpaService calculationOfCgpaSgpaService,
                                                          List<EvaluationRuleGrid> evaluationRuleGridForSGPA) {
        Map<Long, List<Long>> graceAdmissionIds = new HashMap<>();
        // The stream is sequential, so each put happens before the next row is filtered; rows with
        // periods 5, 5 and 7 lead to two lookups, not three. The key is stored even when the
        // lookup returns null.
        evaluationRuleGridForSGPA.stream().filter(evaluationRuleGrid ->
                        !graceAdmissionIds.containsKey(evaluationRuleGrid.getPeriodId()))
                .forEach(evaluationRuleGrid -> {
                    List<Long> list = graceAdmissionIds.put(evaluationRuleGrid.getPeriodId(),
                            calculationOfCgpaSgpaService.findAllGraceMarksObtainedStudent(evaluationRuleGrid.getPeriodId()));
                });
        return graceAdmissionIds;
    }

    /**
     * Waits for every submitted job to finish.
     */
    private void executeFutureObject(List<Future<?>> futureObject) {
        // The interrupt is held back so that waiting on the remaining jobs is not cut short.
        boolean interrupted = false;
        for (Future<?> future : futureObject) {
            while (true) {
                try {
                    // get() blocks until that job has finished; the loop then moves on to the next
                    // future.
                    future.get();
                    break;
                } catch (InterruptedException e) {
                    // The interrupt is remembered and the loop goes on waiting for this and the
                    // remaining futures; the flag is restored once all have ended.
                    interrupted = true;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // A job that ended with an exception is reported and skipped; the remaining
                    // futures are still awaited.
                    break;
                }
            }
        }
        // Setting the flag again lets code further up see that an interrupt arrived while these
        // jobs were awaited.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shuts down the executor service gracefully, logging if it takes too long.
     */
    private void shutdownExecutor(ExecutorService executor) throws InterruptedException {
        // shutdown() lets queued and running tasks finish but refuses new ones; awaitTermination
        // then waits up to two minutes.
        executor.shutdown();
        if (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
            LOGGER.warn("Executor did not terminate in the specified time.");
            // shutdownNow() interrupts the running tasks and returns the queued ones that never
            // started; only their count is logged.
            List<Runnable> droppedTasks = executor.shutdownNow();
            LOGGER.warn("Executor was abruptly shut down. {} tasks will not be executed.", droppedTasks.size());
        }
    }

    /**
     * Follows the single-admission flow, but every query takes the sets of admission ids and
     * period ids, so all pairs are handled in one pass.
     */
    @Override
    public boolean calculationOfMulitpleStudentwiseSgpaCgpa(ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
        try {
            LOGGER.info("Calculation of SGPA & CGPA Started.");
            // Both sets are passed unchanged to the SGPA rule-grid query and to the three rank and
            // enrollment queries.
            Set<Long> admissionIds = examStudentSpecificCalculationModel.getAdmissionIdList();
            Set<Long> periodIds = examStudentSpecificCalculationModel.getPeriodIdList();
            Map<String, List<EvaluationPlanRank>> planRankDetailListMap = new HashMap<>(0);
            Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap = new HashMap<>(0);
            Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap = new HashMap<>(0);
            List<EvaluationRuleGrid> evaluationRuleGridForSGPA = evaluationPlanRankDAO.findStudentDetailsForSGPACalculationByAdmissionIds(admissionIds, periodIds, false);
            // As in the single-admission path, grace admissions are loaded here: one lookup per
            // distinct period among the SGPA rows.
            Map<Long, List<Long>> graceAdmissionIds = getGraceAdmissionIdsMap(calculationOfCgpaSgpaService, evaluationRuleGridForSGPA);
            // As in the single path, the rank and enrollment queries are skipped when there are no
            // SGPA rows.
            if (!evaluationRuleGridForSGPA.isEmpty()) {
                List<EvaluationPlanRank> evaluationPlanRanksList = evaluationPlanRankDAO.
                        findAllByAdmissionAndPeriodbyIds(admissionIds, periodIds);
                LOGGER.info("[Total EvaluationPlanRank Records to Update ]:: {}", evaluationPlanRanksList.size());
                List<EvaluationPeriodRank> evaluationPeriodRanks = evaluationPeriodRankDAO.
                        findByPeriodIds(periodIds, admissionIds);
                LOGGER.info("[Total EvaluationPeriodRank Records to Update ]:: {}", evaluationPeriodRanks.size());
                List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.
                        findAllEnrollmentByAdmissionAndPeriodIds(admissionIds, periodIds);
                LOGGER.info("[Total StudentCourseEnrollment Records to Update ]:: {}", studentCourseEnrollments.size());

                updatePlanRankDetailListMap(planRankDetailListMap, evaluationPlanRanksList);
                updatePeriodRankDetailListMap(periodRankDetailListMap, evaluationPeriodRanks);
                updateCourseEntrollmentDetailMap(courseEntrollmentDetailMap, studentCourseEnrollments);
            }
            LOGGER.info("[SGPA] : Start {}", planRankDetailListMap.size());
            calculationOfSGPAExecutors(planRankDetailListMap, periodRankDetailListMap,
                    courseEntrollmentDetailMap, evaluationRuleGridForSGPA, graceAdmissionIds);
            LOGGER.info("[SGPA] : End");
            // Admission ids are turned into student ids here because CGPA rows are looked up per
            // student.
            Set<Long> studentIds = admissionDAO.findStudentIdByAdmissionIdbyIds(admissionIds);
            List<EvaluationRuleGrid> evaluationRuleGridForCGPA = evaluationPlanRankDAO.findStudentDetailsForCGPACalculationbyIds(studentIds, false);
            LOGGER.info("[CGPA] : Number of Student's Records to update]:: {}", evaluationRuleGridForCGPA.size());
            Set<Long> consolidatedStudentIds = evaluationRuleGridForCGPA.stream()
                    .map(EvaluationRuleGrid::getStudentId)
                    .collect(Collectors.toSet());
            // Distinct students from the CGPA rows determine the transfer batch ids shared by the
            // CGPA and FGPA phases.
            Set<Long> batchIds = calculationOfCgpaSgpaService.findAllTransferBatchData(consolidatedStudentIds);
            LOGGER.info("[CGPA] : Start {}", evaluationRuleGridForCGPA.size());
            calculationOfCGPAExecutor(evaluationRuleGridForCGPA, batchIds);
            LOGGER.info("[CGPA] : End");
            LOGGER.info("[FGPA] : Start {}", evaluationRuleGridForCGPA.size());
            calculationOfFGPAExecutor(calculationOfCgpaSgpaService, evaluationRuleGridForCGPA, batchIds);
            LOGGER.info("[FGPA] : End");
            // True means the phases ran through, not that every job succeeded, since job errors
            // are only logged.
            return true;
        } catch (Exception e) {
            LOGGER.info("[Errors ]:: /n {}", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
