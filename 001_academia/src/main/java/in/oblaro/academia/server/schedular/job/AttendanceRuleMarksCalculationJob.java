/*
 * Sets examination marks from attendance for one scheduled run. It writes a start log entry and
 * reads the job's time setting. It loads the examination results due for this calculation and
 * collects their distinct event ids and admission ids. It fetches attendance percentages keyed by
 * admission and course variant, and the attendance rule ranges per event. Results are then handled
 * in chunks of 500: marks for each chunk are computed in place by pool tasks, one per result, and
 * the chunk is then saved in sub-batches of 100, also on the pool. Save failures are rethrown so
 * the run ends through logJobException, while errors in computing a single result's marks are only
 * logged.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.service.AttendanceRuleMarksCalculationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not overlap two runs of this job, so two runs never update the same results
 * concurrently.
 */
@DisallowConcurrentExecution
public class AttendanceRuleMarksCalculationJob extends AbstractAcademiaJob {

	public static final long PAGE_NO = 1;
	public static final long RECORD_PER_PAGE = 2500;
	/**
	 * Chunk size for computing marks; saving inside each chunk uses a separate, fixed sub-batch
	 * size of 100.
	 */
	public static final int CHOPPED_SIZE = 500;
	/**
	 * A named logger is used rather than one tied to the class, so this job's output goes to
	 * whatever that logger name is configured to.
	 */
	public static final Logger LOGGER = LogManager.getLogger("AttendanceRuleMarksCalculationLogger");
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String ATTENDANCE_RULE_MARKS_CALCULATION_SERVICE = "attendanceRuleMarksCalculationService";
	private static final String KEY_VALUE_DETAILS_SERVICE = "keyValueDetailsService";
	private static final String STUDENT_COURSE_ATTENDANCE_DETAIL_SERVICE = "studentCourseAttendanceDetailService";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The entry returned by this start-of-run call is passed to the final success or
			// failure logging call.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			KeyValueDetailsService keyValueDetailsService = getKeyValueDetailsService();
			// If no key-value record exists for the job name, a null time value is passed on to
			// the result query.
			KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
			AttendanceRuleMarksCalculationService service = getService();
			StudentCourseAttendanceDetailService studentCourseAttendanceDetailService = getStudentCourseAttendanceDetailService();
			LOGGER.info("Attendance Rule Marks Calculation Job Started...");
			List<ExaminationResult> resultList = getExaminationResultList(null, keyValueDetails, service);

			if (resultList != null && !resultList.isEmpty()) {
				LOGGER.info("ExaminationResult List Size :: " + resultList.size());
				// Synchronized sets are needed because the parallel stream adds from several
				// threads; duplicates collapse, so three results for one admission give one
				// admission id.
				Set<Long> eventIds = Collections.synchronizedSet(new HashSet<>(0));
				Set<Long> admissionIds = Collections.synchronizedSet(new HashSet<>(0));
				resultList.parallelStream().forEach(er -> {
					eventIds.add(er.getEvaluationSequenceDetail().getId());
					admissionIds.add(er.getAdmission().getId());
				});
				LOGGER.info("eventIds List Size :: " + eventIds.size());
				LOGGER.info("admissionIds List Size :: " + admissionIds.size());
				LOGGER.info(" all eventIds List  {}:: " + eventIds);
				LOGGER.info(" all admissionIds List {} :: " + admissionIds);
				// Keys of this map are compared with strings of the form
				// admissionId_courseVariantId built in batchProcessingOfMarkUpdation.
				Map<String, Double> attendancePercentageMap = studentCourseAttendanceDetailService.getAttendanceCalculation(new ArrayList<>(admissionIds));
				LOGGER.info("attendancePercentageMap Map Size :: " + attendancePercentageMap.size());
				Map<Long, List<AttendanceRuleModel>> attendanceRuleRangemap = service.getAllAttendanceRuleRange(eventIds);
				LOGGER.info("attendanceRuleRangemap Map Size :: " + attendanceRuleRangemap.size());
				updateCalculationAsPerRule(resultList, attendancePercentageMap, attendanceRuleRangemap, service);
			}
			LOGGER.info("Attendance Rule Marks Calculation Job completed");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			LOGGER.info("[" + jobName + "] Main Exception :: " + exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

	/**
	 * Splits the chunk into sub-lists of 100 and saves each on a pool thread. It waits for all
	 * tasks, shuts the executor down, and then throws the first recorded failure wrapped, so the
	 * caller stops before the next chunk.
	 */
	private void updateExaminationResulList(List<ExaminationResult> resultList, AttendanceRuleMarksCalculationService service) {

		List<List<ExaminationResult>> choppedList = chopped(resultList, 100);
		ExecutorService executor = ThreadPool.getExecutor();

		List<Future> futureObject = new ArrayList<Future>();
		int counter = choppedList.size();
		// A synchronized list because save tasks record failures from pool threads.
		List<Exception> failures = Collections.synchronizedList(new ArrayList<Exception>());
		LOGGER.info("updateExaminationResulList started");
		
		for (List<ExaminationResult> examinationResultList : choppedList) {
			LOGGER.info("updateExaminationResulList size :: " + examinationResultList.size());
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					try {
							service.updateAll(examinationResultList);
							LOGGER.info("[updateExaminationResulList] SuccessFully :: ");
	                    }

	                 catch (Exception e) {
						LOGGER.info("[updateExaminationResulList] Exception :: ", e);
						failures.add(e);
						e.printStackTrace();
					}
				}
			};

			futureObject.add(executor.submit(newJob));
		}
		// Waiting must come before the failure check; otherwise tasks still running could add
		// failures after the list was read.
		futureObjectOperation(futureObject);
		executorShutdown(executor);
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Saving examination results failed", failures.get(0));
		}
		LOGGER.info("updateExaminationResulList completed");
	}

	private StudentCourseAttendanceDetailService getStudentCourseAttendanceDetailService() {
		return (StudentCourseAttendanceDetailService) ServerApplicationContextUtil
				.getBeanById(STUDENT_COURSE_ATTENDANCE_DETAIL_SERVICE);
	}

	/**
	 * Each chunk is fully computed and then saved before the next chunk starts, so the chunks are
	 * handled one after another.
	 */
	private void updateCalculationAsPerRule(List<ExaminationResult> list, Map<String, Double> attendanceMap,
			Map<Long, List<AttendanceRuleModel>> attendanceRulemap, AttendanceRuleMarksCalculationService service) {
		LOGGER.info(" UpdateCalculationAsPerRule started... ");
		List<List<ExaminationResult>> choppedList = chopped(list, CHOPPED_SIZE);
		for (List<ExaminationResult> examinationResultList : choppedList) {
			LOGGER.info(" UpdateCalculationAsPerRule choppedList loop started... ");
			batchProcessingOfMarkUpdation(attendanceMap, attendanceRulemap, examinationResultList);
			updateExaminationResulList(examinationResultList, service);
			LOGGER.info(" UpdateCalculationAsPerRule choppedList loop Completed... ");
		}
		LOGGER.info(" UpdateCalculationAsPerRule completed... ");

	}

	/**
	 * Submits one task per result that updates that ExaminationResult in place. A result is
	 * skipped when there is no attendance entry for its key or no rules for its event. A task's
	 * exception is logged and dropped, and that result is still passed to the save step
	 * afterwards.
	 */
	private void batchProcessingOfMarkUpdation(Map<String, Double> attendanceMap,
			Map<Long, List<AttendanceRuleModel>> attendanceRulemap,
			List<ExaminationResult> examinationResultList) {
		LOGGER.info(" batchProcessingOfMarkUpdation Started... ");
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future> futureObject = new ArrayList<Future>();
		int counter = examinationResultList.size();

		for (ExaminationResult model : examinationResultList) {

			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					try {
						// E.g. admission 12 and course variant 5 give the key "12_5".
						String key = model.getAdmission().getId() + "_" + model.getCourseVariant().getId();
						LOGGER.info(" batchProcessingOfMarkUpdation Key ... " + key);
						if (attendanceMap.containsKey(key)) {
							Double attendacePercentage = attendanceMap.get(key);
							LOGGER.info(" attendacePercentage  ... " + attendacePercentage);
							LOGGER.info("attendanceRulemap keys: {} " + attendanceRulemap.keySet() + " event Id: {} "
									+ (model.getEvaluationSequenceDetail().getId()));
							if (attendanceRulemap.containsKey(model.getEvaluationSequenceDetail().getId())) {
								LOGGER.info(" attendanceRulemap containsKey for ... "
										+ model.getEvaluationSequenceDetail().getId());
								updateMarksAsPerPercentage(attendanceRulemap,
										model.getEvaluationSequenceDetail().getId(), attendacePercentage, model);

							}
						}

					} catch (Exception e) {
						LOGGER.info("[ExamResultCreationForOther] Exception :: ", e);
						e.printStackTrace();
					}
				}
			};

			futureObject.add(executor.submit(newJob));
		}

		futureObjectOperation(futureObject);
		executorShutdown(executor);
		LOGGER.info(" batchProcessingOfMarkUpdation completed... ");
	}

	/**
	 * shutdown stops new submissions but lets already submitted tasks finish; the waiting itself
	 * happens in futureObjectOperation before this is called.
	 */
	private void executorShutdown(ExecutorService executor) {
		try {
			LOGGER.info("updateCalculationAsPerRule : excutorShutDown ");
			executor.shutdown();
		} catch (Exception e) {
			LOGGER.info("updateCalculationAsPerRule interrupted  :: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Waits on every future in order, since get blocks until the task ends. An interrupt is noted,
	 * and waiting goes on until the future is done; the thread's interrupt flag is set again only
	 * after all futures have finished. Task failures surfacing as ExecutionException are logged,
	 * not rethrown.
	 */
	private void futureObjectOperation(List<Future> futureObject) {
		// A one-element array so the lambda can record the interrupt, because captured locals must
		// be effectively final.
		final boolean[] interrupted = { false };
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e) {
					LOGGER.info("updateCalculationAsPerRule :: futureObject : " + e);
					interrupted[0] = true;
				} catch (ExecutionException e) {
					LOGGER.info("updateCalculationAsPerRule :: futureObject : " + e);
					e.printStackTrace();
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Uses the first rule range whose bounds contain the percentage. For example, with ranges 0–74
	 * giving 0 marks and 75–100 giving 5 marks, a percentage of 80 gives final marks 5, and with
	 * event weightage 20 the effective marks are 5 × 20 / 100 = 1.0. If no range matches, or the
	 * matching range has null marks, the result is left unchanged.
	 */
	private void updateMarksAsPerPercentage(Map<Long, List<AttendanceRuleModel>> attendanceRulemap, Long key,
			Double attendacePercentage, ExaminationResult result) {
		List<AttendanceRuleModel> attendanceRang = attendanceRulemap.get(key);
		LOGGER.info(" updateMarksAsPerPercentage Started... ");
		for (AttendanceRuleModel range : attendanceRang) {
			// Both bounds are inclusive, so in the example above 74.5 falls into neither range and
			// the result keeps its old marks.
			if (attendacePercentage >= range.getRangeFrom() && attendacePercentage <= range.getRangeTo()) {
				Double marks = range.getMarks();

				LOGGER.info(" AdmissionId :: " + result.getAdmission().getId() + " CourseVariant :: "
						+ result.getCourseVariant().getId() + " Marks :: " + marks + " rangeFrom :: "
						+ range.getRangeFrom() + " ,rangeTo :: " + range.getRangeTo() + " ,percentage :: "
						+ attendacePercentage);

				if (marks != null ) {
					result.setFinalMarks(marks);
					result.setTotalMarksGiven(marks);
					Double effectiveMarks = (result.getFinalMarks() * range.getEventWeightage()) / 100.0;
					result.setEffectiveMarks(effectiveMarks);
					result.setExamResultStatus("RESULT_ENTERED");
					result.setWhetherExamAttended(true);
					result.setCalculationDone(false);
					result.setMarkEntryDate(new Date());

					// Marks equal to the event minimum pass: with minimum 2, final marks of 2 give
					// PASS and 1.5 gives FAIL.
					if (range.getEventMinMarks() > result.getFinalMarks()) {
						result.setStatus(ExamResultStatusEnum.FAIL.toValue());
					} else {
						result.setStatus(ExamResultStatusEnum.PASS.toValue());
					}
				}
				// Stops at the first matching range even when its marks are null, so later
				// overlapping ranges are never tried.
				break;
			}

		}
		LOGGER.info(" updateMarksAsPerPercentage Completed... ");

	}

	/**
	 * Copies each sub-list into a new ArrayList, so the parts do not depend on the source list
	 * afterwards. For example, 1201 items with count 500 give parts of 500, 500 and 201, and an
	 * empty list gives no parts. An exception is logged and the parts built so far are returned.
	 */
	private List<List<ExaminationResult>> chopped(List<ExaminationResult> list, int count) {
		List<List<ExaminationResult>> parts = new ArrayList<>();
		try {
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<ExaminationResult>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			LOGGER.info("Error on chopped");
			e.printStackTrace();
		}

		return parts;
	}

	private List<ExaminationResult> getExaminationResultList(DataListCriteria dataListCriteria,
			KeyValueDetails keyValueDetails, AttendanceRuleMarksCalculationService service) {
		// The time value is null when no key-value record was found for the job.
		return service.getAllStudentForAttendanceRuleMarksCalculation(keyValueDetails != null ? keyValueDetails.getTimeValue() : null, dataListCriteria);
	}

	private KeyValueDetailsService getKeyValueDetailsService() {
		return (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById(KEY_VALUE_DETAILS_SERVICE);
	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}

	private AttendanceRuleMarksCalculationService getService() {
		return (AttendanceRuleMarksCalculationService) ServerApplicationContextUtil.getBeanById(ATTENDANCE_RULE_MARKS_CALCULATION_SERVICE);
	}

	private DataListCriteria getDataListCriteria() {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(PAGE_NO);
		dataListCriteria.setRecordPerPage(RECORD_PER_PAGE);
		return dataListCriteria;
	}

}
