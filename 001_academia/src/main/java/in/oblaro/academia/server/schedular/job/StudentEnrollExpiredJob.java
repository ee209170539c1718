/*
 * Deactivates students whose enrolment validity has run out, as a Quartz job. Active students due
 * to expire are split into batches of 200, and each batch runs on the executor from ThreadPool.
 * For each batch, the student service updates and returns the expired students, and an expiry
 * event is raised for each of their admissions. For their inactive admission ids, a status event
 * and a push of the linked program-batch-student ids to the integration service start as further
 * tasks on the same executor. The job waits for all batch tasks, logs completion and duration, and
 * finally shuts the executor down.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This job is used to find the students whose activation expired and make them inactive.
 */
public class StudentEnrollExpiredJob extends AbstractAcademiaJob {

	private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Example: 450 students give batches of 200, 200 and 50.
	 */
	private static final int BATCH_SIZE = 200;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String jobClassName = this.getClass().getName();
		UserTriggeredEventProcessorService userTriggeredEventProcessorService = ServerApplicationContextUtil
				.getBeanById("userTriggeredEventProcessorService");
		QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		ExecutorService executor = ThreadPool.getExecutor();

		try {
			// Formatting and parsing back with a seconds pattern drops the milliseconds, so the
			// duration below is measured in whole seconds.
			Date startedTime = formatter.parse(formatter.format(startDate));
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentService studentService = ServerApplicationContextUtil.getBeanById("studentService");
			AdmissionService admissionService = ServerApplicationContextUtil.getBeanById("admissionService");
			AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService = ServerApplicationContextUtil
					.getBeanById("academiaFreshsalesIntegrationService");

			UPDATE_STATUS_JOB_LOGGER.debug("Update Status of Expire Students Job starts executing on {}", startDate);

			List<Student> activeStudentBulkList = studentService.getActiveStudentToBeExpire();
			UPDATE_STATUS_JOB_LOGGER.debug("Found {} active students to process", activeStudentBulkList.size());

			List<List<Student>> studentBatches = getStudentBatches(activeStudentBulkList);
			UPDATE_STATUS_JOB_LOGGER.debug("Student list split into {} batches", studentBatches.size());

			List<CompletableFuture<Void>> allBatchFutures = new ArrayList<>();
			for (List<Student> batch : studentBatches) {
				// Each batch catches its own exceptions, so a failing batch is only logged, the
				// other batches still run and allOf still completes normally.
				CompletableFuture<Void> batchFuture = CompletableFuture.runAsync(() -> {
					try {
						List<Student> expiredStudents = studentService.findExpiresStudentsAndUpdateTheirStatus(batch);
						Set<Long> admissionIds = new HashSet<>();
						for (Student student : expiredStudents) {
							// The set removes admission ids repeated across the students of the
							// batch before they are sent.
							admissionIds.addAll(student.getInactiveAdmissionIds());
							// Raised for every admission the student holds, not only the inactive
							// ones collected above.
							student.getAdmissions().forEach(admission -> {
								Object[] contextData = { admission.getId() };
								userTriggeredEventProcessorService.processEvent("STUDENT_VALIDITY_EXPIRED",
										contextData);
							});
						}
						if (!admissionIds.isEmpty()) {
							List<Long> admissionIdList = new ArrayList<>(admissionIds);
							// These two tasks are submitted before their batch task returns, so
							// they are already queued when the shutdown in finally runs, and
							// shutdown still lets queued tasks run.
							CompletableFuture.runAsync(() -> {
								try {
									admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList,
											"CREATE_UPDATED_STUDENT_STATUS_EVENT");
								} catch (Exception sqsException) {
									ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] SQS Event Failed",
											sqsException);
								}
							}, executor);

							CompletableFuture.runAsync(() -> {
								try {
									List<Long> studentPBSIds = admissionService.getStudentPBSIds(admissionIdList);
									if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
										ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
												"[STUDENT] [ERP] Triggering Freshsales update for expired enrollments");
										academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(
												null, new HashSet<>(studentPBSIds));
									}
								} catch (Exception freshsalesException) {
									ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] Freshsales Sync Failed",
											freshsalesException);
								}
							}, executor);
						}
					} catch (Exception batchException) {
						UPDATE_STATUS_JOB_LOGGER.error("[STUDENT] [ERP] Error processing student batch",
								batchException);
					}
				}, executor);
				allBatchFutures.add(batchFuture);
			}
			CompletableFuture<Void> allWork = CompletableFuture
					.allOf(allBatchFutures.toArray(new CompletableFuture[0]));
			// Waits for the batch tasks only; the nested status and sync tasks may still be
			// running when completion is logged.
			allWork.get();

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			Date endTime = formatter.parse(formatter.format(new Date()));
			long timeDifference = endTime.getTime() - startedTime.getTime();
			// Example: 125,000 ms gives 125,000 / 60,000 % 60 = 2 minutes and 125 % 60 = 5
			// seconds; the minutes wrap at 60.
			UPDATE_STATUS_JOB_LOGGER.debug("Job completed in {} minutes {} seconds",
					(timeDifference / (1000 * 60) % 60), (timeDifference / 1000 % 60));
		} catch (Exception e) {
			UPDATE_STATUS_JOB_LOGGER.error("UpdateStatusOfExpireStudents encountered an exception: ", e);
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		} finally {
			executor.shutdown();
			try {
				// Waits up to 120 seconds for the queued nested tasks; if interrupted, the
				// executor is stopped at once with shutdownNow.
				executor.awaitTermination(120, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				executor.shutdownNow();
			}
		}
	}

    /**
     * Each batch is copied out of its subList view so it no longer depends on the source list; an
     * empty list yields no batches, and allOf over no futures then completes at once.
     */
    public List<List<Student>> getStudentBatches(List<Student> activeStudentBulkList) {
        List<List<Student>> batches = new ArrayList<>();
        for (int i = 0; i < activeStudentBulkList.size(); i += BATCH_SIZE) {
            int end = Math.min(i + BATCH_SIZE, activeStudentBulkList.size());
            List<Student> batch = activeStudentBulkList.subList(i, end);
            batches.add(new ArrayList<>(batch));
        }
        return batches;
    }
}
