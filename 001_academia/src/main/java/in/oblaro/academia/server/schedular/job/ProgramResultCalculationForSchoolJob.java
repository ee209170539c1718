/*
 * Recomputes school results in two passes: SGPA for the records from the first selection,
 * processed in chunks of BATCH_COUNT, then the program result for the records from the second
 * selection. For each SGPA chunk it loads plan ranks, period ranks and course enrollments for the
 * chunk's students, groups them in shared maps keyed "admissionId-periodId", and submits one task
 * per record to the thread pool; each task reads from those maps. Each pass waits on its futures,
 * with a one-minute limit per future, before shutting its executor down. The work only runs when
 * at least one academy location matches the school terminology. The time value stored against the
 * job code is passed to both selection queries.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalculationOfCgpaSgpaService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Program ResultCalculation Generation For All CGPA available School
 *
 */
@DisallowConcurrentExecution
public class ProgramResultCalculationForSchoolJob extends AbstractAcademiaJob {

	/**
	 * A separate named logger, so that the SGPA and CGPA progress and errors are written to their
	 * own log.
	 */
	private static final Logger CGPA_SGPA_JOB_LOGGER = LogManager.getLogger("CGPASGPAJobLogger");

	// No of the record process batch
	public static final int BATCH_COUNT = 5000;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
		// This may be null; in that case null is passed as the time value to both selection
		// queries.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		AcademyLocationService academyLocationService = (AcademyLocationService) ServerApplicationContextUtil.getBeanById("academyLocationService");
		// These lookups run before the try block, so anything they throw escapes executeInternal
		// without a job exception log entry.
		List<String> terminologyList = academyLocationService.findALByTerminology(TerminologyEnum.SCHOOL.getCodeName());
		CGPA_SGPA_JOB_LOGGER.info("[School terminology List]:: " + terminologyList);
		try {
			Date startedTime = null;
			ExecutorService executor = null;
			int counter = 0;
			List<Future<String>> futureResultList = new ArrayList<>();
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// Formatting and then parsing the date drops the milliseconds, so startedTime holds
			// whole seconds. The end time below is truncated the same way, which keeps the
			// difference a whole number of seconds.
			startedTime = formatter.parse(formatter.format(startDate));
			CGPA_SGPA_JOB_LOGGER.info("[Job Started]:: " + formatter.format(startDate));
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// When no academy location matches, both passes are skipped, but the job is still
			// logged as completed.
			if (!terminologyList.isEmpty()) {
				// These maps are created once, outside the chunk loop, so they accumulate across
				// chunks; tasks of later chunks also see entries added for earlier chunks.
				Map<String, List<EvaluationPlanRank>> planRankDetailListMap = new HashMap<>(0);
				Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap = new HashMap<>(0);
				Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap = new HashMap<>(0);
				CalculationOfCgpaSgpaService calculationOfCgpaSgpaService = (CalculationOfCgpaSgpaService) ServerApplicationContextUtil.getBeanById("calculationOfCgpaSgpaService");
				/**
				 * Call SGPA mark sheet calculation
				 */

				List<EvaluationRuleGrid> evaluationRuleGridForSGPA = calculationOfCgpaSgpaService.findAllStudentForSGPAAndCGPACalculation((keyValueDetails != null ? keyValueDetails.getTimeValue() : null), true,
						true); // isSchool
				// The SGPA selection passes true as its second argument and the CGPA selection
				// below passes false; both pass true as the third argument, which is marked
				// isSchool.
				CGPA_SGPA_JOB_LOGGER.info("[SGPA : Number of Student's Records to Update]:: " + evaluationRuleGridForSGPA.size());
				if (evaluationRuleGridForSGPA != null && !evaluationRuleGridForSGPA.isEmpty()) {
					// Each chunk is a separate copy of the selected records, so one chunk's
					// collections can be released once the chunk is done.
					for (List<EvaluationRuleGrid> choppedEvaluationRuleGridForSGPA : choppedMarksheet(evaluationRuleGridForSGPA, BATCH_COUNT)) {
						CGPA_SGPA_JOB_LOGGER.info("[SGPA Chopped Data : Number of Student's Records to Update]:: " + choppedEvaluationRuleGridForSGPA.size());
						// Keyed by student id, so repeated records for one student collapse to one
						// entry; only the key set is used, as the distinct student ids for the
						// three lookups below.
						Map<Long, EvaluationRuleGrid> basicDetails = new HashMap<>();
						for (EvaluationRuleGrid model : choppedEvaluationRuleGridForSGPA) {
							basicDetails.put(model.getStudentId(), model);
						}
						List<EvaluationPlanRank> evaluationPlanRanksList = calculationOfCgpaSgpaService.findAllPeriodRecordsForSGPACalculation(null, null, basicDetails.keySet());
						CGPA_SGPA_JOB_LOGGER.info("[Total EvaluationPlanRank Records to Update ]:: " + evaluationPlanRanksList.size());

						List<EvaluationPeriodRank> evaluationPeriodRanks = calculationOfCgpaSgpaService.findByPeriodStudent(null, null, basicDetails.keySet());
						CGPA_SGPA_JOB_LOGGER.info("[Total EvaluationPeriodRank Records to Update ]:: " + evaluationPeriodRanks.size());

						List<StudentCourseEnrollment> studentCourseEnrollments = calculationOfCgpaSgpaService.findAllEnrollmentByPeriodStudent(null, null, basicDetails.keySet(), null);
						CGPA_SGPA_JOB_LOGGER.info("[Total StudentCourseEnrollment Records to Update ]:: " + studentCourseEnrollments.size());

						// When the period considers only promotional courses, plan ranks whose
						// course is explicitly excluded from promotion are skipped. A null
						// includeinPromotion value, or a rank with no course variant, keeps the
						// rank.
						for (EvaluationPlanRank model : evaluationPlanRanksList) {
							if (model.getPeriod().getConsiderOnlyPromotionalCourses() && model.getCourseVariant() != null && model.getCourseVariant().getCourse().getIncludeinPromotion() != null
									&& !Boolean.TRUE.equals(model.getCourseVariant().getCourse().getIncludeinPromotion())) {
								continue;
							}
							// The key joins admission id and period id, for example "42-7", so
							// each admission's ranks are grouped per period for the SGPA
							// calculation.
							if (planRankDetailListMap.containsKey(model.getAdmission().getId() + "-" + model.getPeriod().getId())) {
								planRankDetailListMap.get(model.getAdmission().getId() + "-" + model.getPeriod().getId()).add(model);
							} else {
								List<EvaluationPlanRank> newList = new ArrayList<>();
								newList.add(model);
								planRankDetailListMap.put(model.getAdmission().getId() + "-" + model.getPeriod().getId(), newList);
							}
						}
						for (EvaluationPeriodRank model : evaluationPeriodRanks) {
							if (periodRankDetailListMap.containsKey(model.getAdmission().getId() + "-" + model.getPeriod().getId())) {
								periodRankDetailListMap.get(model.getAdmission().getId() + "-" + model.getPeriod().getId()).add(model);
							} else {
								List<EvaluationPeriodRank> newList = new ArrayList<>();
								newList.add(model);
								periodRankDetailListMap.put(model.getAdmission().getId() + "-" + model.getPeriod().getId(), newList);
							}
						}
						// The same promotional-course rule as for plan ranks, here read through
						// the enrollment's period configuration; enrollments are grouped under the
						// same "admissionId-periodId" key.
						for (StudentCourseEnrollment model : studentCourseEnrollments) {
							if (model.getProgramBatchPeriodConfiguration().getConsiderOnlyPromotionalCourses() && model.getCourseVariant().getCourse().getIncludeinPromotion() != null
									&& !model.getCourseVariant().getCourse().getIncludeinPromotion()) {
								continue;
							}
							if (courseEntrollmentDetailMap.containsKey(model.getAdmission().getId() + "-" + model.getProgramBatchPeriodConfiguration().getId())) {
								courseEntrollmentDetailMap.get(model.getAdmission().getId() + "-" + model.getProgramBatchPeriodConfiguration().getId()).add(model);
							} else {
								List<StudentCourseEnrollment> newList = new ArrayList<>();
								newList.add(model);
								courseEntrollmentDetailMap.put(model.getAdmission().getId() + "-" + model.getProgramBatchPeriodConfiguration().getId(), newList);
							}
						}
						// A pool is obtained for each chunk and shut down after that chunk's
						// futures have been waited on.
						executor = ThreadPool.getExecutor();
						counter = choppedEvaluationRuleGridForSGPA.size();
						futureResultList = new ArrayList<>();
						for (EvaluationRuleGrid evaluationRuleGrid : choppedEvaluationRuleGridForSGPA) {
							// counter-- gives the first task the chunk size, the next task one
							// less, and so on down to 1 for the last task.
							Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
								@Override
								public String call() {
									try {
										// Each call gets its own new empty list, while all tasks
										// share the three grouped maps.
										calculationOfCgpaSgpaService.calculationOfSGPA(evaluationRuleGrid, new ArrayList<>(), planRankDetailListMap, periodRankDetailListMap,
												courseEntrollmentDetailMap);
									} catch (Exception exception) {
										exception.printStackTrace();
										CGPA_SGPA_JOB_LOGGER.info("[Error in calculation Of SGPA ]:: " + " AdmissionId " + evaluationRuleGrid.getAdmissionId() + " Admission Code "
												+ evaluationRuleGrid.getAdmissionCode() + " PeriodId " + evaluationRuleGrid.getPeriodId());
										CGPA_SGPA_JOB_LOGGER.info("[SGPA Errors ]:: /n" + exception.getMessage());
									}
									return "Success";
								}
							};
							futureResultList.add(executor.submit(newJob));
						}
						// Futures are waited on in submission order, each for up to one minute; a
						// timeout or failure is only logged, and the loop moves on to the next
						// future.
						for (Future<String> future : futureResultList) {
							furtureList(future);
						}
						executor.shutdown();
					}

				} else {
					CGPA_SGPA_JOB_LOGGER.info("No Records Found SGPA:: ");
				}
				// The CGPA pass is not chunked and builds no maps; each task passes only its own
				// record to calculationOfProgramResultJob.
				List<EvaluationRuleGrid> evaluationRuleGridForCGPA = calculationOfCgpaSgpaService.findAllStudentForSGPAAndCGPACalculation((keyValueDetails != null ? keyValueDetails.getTimeValue() : null), false, true); // isSchool
				CGPA_SGPA_JOB_LOGGER.info("[Info : Number of Student's Records to update]:: " + evaluationRuleGridForCGPA.size());
				if (evaluationRuleGridForCGPA != null && !evaluationRuleGridForCGPA.isEmpty()) {
					executor = ThreadPool.getExecutor();
					counter = evaluationRuleGridForCGPA.size();
					futureResultList = new ArrayList<>();
					for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGridForCGPA) {
						Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
							@Override
							public String call() {
								try {
									calculationOfCgpaSgpaService.calculationOfProgramResultJob(evaluationRuleGrid);
								} catch (Exception e) {
									// As in the SGPA pass, the error is logged with the record's
									// admission and period identifiers, and the task still returns
									// "Success".
									CGPA_SGPA_JOB_LOGGER.info("[Error in calculation Of ]:: " + " AdmissionId " + evaluationRuleGrid.getAdmissionId() + " Admission Code "
											+ evaluationRuleGrid.getAdmissionCode() + " PeriodId " + evaluationRuleGrid.getPeriodId());
									CGPA_SGPA_JOB_LOGGER.info("[Errors ]:: /n" + e.getMessage());
								}
								return "Success";
							}
						};
						futureResultList.add(executor.submit(newJob));
					}
					for (Future<String> future : futureResultList) {
						furtureList(future);
					}
					executor.shutdown();
				} else {
					CGPA_SGPA_JOB_LOGGER.info("No Records Found CGPA:: ");
				}
			}
			// Logged as completed even when individual record calculations failed, because those
			// failures were caught inside the tasks.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			Date endTime = formatter.parse(formatter.format(new Date()));
			// Calculate difference in milliseconds
			Long timeDifference = endTime.getTime() - startedTime.getTime();
			// Example: a difference of 3,725,000 ms gives (3725000/60000)%60 = 62%60 = 2 minutes
			// and (3725000/1000)%60 = 5 seconds. Whole hours are dropped by the modulo.
			CGPA_SGPA_JOB_LOGGER.info("[Job Completed in ]:: " + ((timeDifference / (1000 * 60)) % 60) + " Minutes " + ((timeDifference / (1000)) % 60) + " Seconds");
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Blocks until the task finishes or one minute passes. Both a timeout and an execution failure
	 * are logged without being rethrown, so the caller continues with the next future.
	 */
	private void furtureList(Future<String> future) {

		try {
			future.get(1, TimeUnit.MINUTES);
		} catch (TimeoutException timeoutException) {
			timeoutException.printStackTrace();
			CGPA_SGPA_JOB_LOGGER.info(" [Time Out Exception] :: Issue in Program Result Calculation, " + " Exception message :: " + timeoutException);

		} catch (Exception exception) {
			exception.printStackTrace();
			CGPA_SGPA_JOB_LOGGER.info("Issue in Program Result Calculation" + exception);
		}

	}

	/**
	 * It will be parts the given list into based on batch count
	 */
	private List<List<EvaluationRuleGrid>> choppedMarksheet(List<EvaluationRuleGrid> list, int count) {

		// Chunks are copied into new lists rather than kept as subList views of the input.
		// Example: 11 records with count 5 give subList(0,5), (5,10) and (10,11); an empty input
		// gives no chunks. count must be positive, because with zero i never advances.
		List<List<EvaluationRuleGrid>> parts = new ArrayList<List<EvaluationRuleGrid>>();
		try {
			// Size of a list
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				// sub List of given size
				parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			CGPA_SGPA_JOB_LOGGER.info("Error on chopped");
			e.printStackTrace();
		}
		list = null;
		return parts;
	}
}
